/*
 * Shows a settings popup that edits the shared option control directly. It offers a music slider
 * where 0 also turns music off, a sound-effect slider, a voice on/off button, and a button that
 * toggles a sound-type bit inside the other-config value. The popup is built once and reloaded
 * from the option control on every show. Changes take effect immediately, and the configuration is
 * saved when the popup is dismissed.
 */
package com.qp.sparrowkwx_douiyd.scene.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;

import interface_ex.option.IOptionControl;

/**
 * 设置：音乐音量(0为关闭)、音效音量、语音开关、普通话/襄阳话；关闭时保存配置
 */
public class OptionMenu implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PopupWindow.OnDismissListener
{
	// 襄阳话语音(配置位 GDF.CONFIG_XY_SOUND)
	public static boolean m_bXYSound = false;

	PopupWindow m_PopupWindow;
	Activity m_Activity;
	SeekBar m_MusicBar;
	SeekBar m_SoundBar;
	View m_btVoice;
	View m_btSoundType;

	public void onShowOptionMenu(Activity activity, View parent)
	{
		m_Activity = activity;
		if (m_PopupWindow == null)
		{
			View view = activity.getLayoutInflater().inflate(R.layout.option_menu, null);
			m_MusicBar = (SeekBar) view.findViewById(R.id.option_music_seekbar);
			m_SoundBar = (SeekBar) view.findViewById(R.id.option_sound_seekbar);
			m_btVoice = view.findViewById(R.id.option_bt_voice);
			m_btSoundType = view.findViewById(R.id.option_bt_sound_type);
			m_MusicBar.setMax(100);
			m_SoundBar.setMax(100);
			m_btVoice.setOnClickListener(this);
			m_btSoundType.setOnClickListener(this);
			m_PopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			m_PopupWindow.setBackgroundDrawable(new BitmapDrawable());
			m_PopupWindow.setOutsideTouchable(true);
			m_PopupWindow.setOnDismissListener(this);
		}
		IOptionControl option = GameActivity.getOptionControl();
		// Listeners are detached while the bars are set from stored values, so restoring the
		// positions does not write them back to the option control.
		m_MusicBar.setOnSeekBarChangeListener(null);
		m_SoundBar.setOnSeekBarChangeListener(null);
		// When music is off, the slider shows 0 whatever volume is stored.
		m_MusicBar.setProgress(option.getMusic() ? option.getMusicVoice() : 0);
		m_SoundBar.setProgress(option.getSoundVoice());
		m_MusicBar.setOnSeekBarChangeListener(this);
		m_SoundBar.setOnSeekBarChangeListener(this);
		onUpdateButton();
		m_PopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Makes the button images match the current state; it runs on every show and after every
	 * click.
	 */
	private void onUpdateButton()
	{
		m_btVoice.setBackgroundResource(GameActivity.getOption().getSound() ? R.drawable.bt_on : R.drawable.bt_off);
		m_btSoundType.setBackgroundResource(m_bXYSound ? R.drawable.bt_xyhua : R.drawable.bt_pthua);
	}

	@Override
	public void onClick(View v)
	{
		IOptionControl option = GameActivity.getOptionControl();
		if (v == m_btVoice)
		{
			option.setSound(!option.getSound());
		}
		else if (v == m_btSoundType)
		{
			m_bXYSound = !m_bXYSound;
			int config = option.getOtherConfig();
			// Sets or clears only the CONFIG_XY_SOUND bit and leaves all other config bits
			// unchanged; the static flag and the stored bit are flipped together.
			option.setOtherConfig(m_bXYSound ? config | (int) GDF.CONFIG_XY_SOUND : config & ~(int) GDF.CONFIG_XY_SOUND);
		}
		// A click sound is requested after either button, once the new state has been applied.
		option.PlayGameSound(GDF.SOUND_CLICK);
		onUpdateButton();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		IOptionControl option = GameActivity.getOptionControl();
		if (seekBar == m_MusicBar)
		{
			// Dragging music to 0 also switches music off, and any positive value switches it back
			// on.
			option.setMusicVoice(progress);
			option.setMusic(progress > 0);
		}
		else
		{
			option.setSoundVoice(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onDismiss()
	{
		// Settings are saved only here, once per dismissal, whether the popup closes by an outside
		// touch or by any other means.
		GameActivity.getOptionControl().onSaveConfig(m_Activity);
	}
}
