/*
 * Loads sound effects into a SoundPool under keys chosen by the caller, and plays them at one
 * percentage volume shared by all effects.
 */
package help;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import main.AppMain;

/**
 * 游戏音效(SoundPool)，按游戏音效编号加载与播放，音量为百分比。
 */
public class SoundHelp
{
	private SoundPool m_SoundPool;
	private HashMap<Integer, Integer> m_SoundMap = new HashMap<Integer, Integer>();
	private int m_nVolume = 100;

	@SuppressWarnings("deprecation")
	public SoundHelp()
	{
		// The pool allows up to 8 simultaneous streams on the music stream.
		m_SoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	public void setVolume(int percent)
	{
		m_nVolume = Math.max(0, Math.min(100, percent));
	}

	public int getVolume()
	{
		return m_nVolume;
	}

	public void loadSfx(int raw, int key)
	{
		// Loading a key that is already used replaces its mapping.
		m_SoundMap.put(key, m_SoundPool.load(AppMain.getInstance(), raw, 1));
	}

	public void play(int key)
	{
		Integer id = m_SoundMap.get(key);
		// A key that was never loaded is ignored.
		if (id != null)
		{
			float volume = m_nVolume / 100f;
			// Plays at priority 1, with no loop, at normal rate.
			m_SoundPool.play(id, volume, volume, 1, 0, 1f);
		}
	}
}
