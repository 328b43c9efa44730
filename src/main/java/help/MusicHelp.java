/*
 * Plays one background track at a time with a MediaPlayer. The volume is kept as a percentage from
 * 0 to 100 and is applied whenever it is set and on each load.
 */
package help;

import android.media.MediaPlayer;

import main.AppMain;

/**
 * 背景音乐(MediaPlayer)，音量为百分比。
 */
public class MusicHelp
{
	private MediaPlayer m_Player;
	private int m_nVolume = 100;

	public void setVolume(int percent)
	{
		// The value is clamped: 150 becomes 100 and -5 becomes 0. A value of 50 is applied to the
		// player as 0.5f.
		m_nVolume = Math.max(0, Math.min(100, percent));
		if (m_Player != null)
			m_Player.setVolume(m_nVolume / 100f, m_nVolume / 100f);
	}

	public int getVolume()
	{
		return m_nVolume;
	}

	public boolean hasmusic()
	{
		return m_Player != null;
	}

	public void LoadMusic(int raw, boolean loop)
	{
		// The previous player is released before a new one replaces it.
		if (m_Player != null)
			m_Player.release();
		// If create() returns null, hasmusic() reports false and Play and Pause do nothing.
		m_Player = MediaPlayer.create(AppMain.getInstance(), raw);
		if (m_Player != null)
		{
			m_Player.setLooping(loop);
			setVolume(m_nVolume);
		}
	}

	public void Play()
	{
		if (m_Player != null && !m_Player.isPlaying())
			m_Player.start();
	}

	public void Pause()
	{
		if (m_Player != null && m_Player.isPlaying())
			m_Player.pause();
	}
}
