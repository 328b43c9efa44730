/*
 * Declares the game configuration that the rest of the program reads: device, version and app
 * data, screen size, sound and music switches and volumes, and other settings. AppMain calls
 * onInitConfig while loading, the pause and resume hooks around activity pauses, and onSaveConfig
 * on destroy.
 */
package interface_ex.option;

import android.app.Activity;

////////////////////////////////////////////////////////////////////////
/**
 * 说 明：游戏配置接口
 */
////////////////////////////////////////////////////////////////////////
public interface IOption
{

	public abstract byte getDeviceType();

	public abstract long getGameVersion();

	public abstract String getAppName();

	public abstract long getAppVersion();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract boolean getSound();

	public abstract boolean getMusic();

	public abstract int getSoundVoice();

	public abstract int getMusicVoice();

	public abstract int getLight();

	public abstract int getOtherConfig();

	public abstract int getKindId();

	public abstract String getMachineID();

	public abstract int getViewCount();

	public abstract String getPhoneNum();

	public abstract void onSaveConfig(Activity activity);

	public abstract void onInitConfig(Activity activity);

	public abstract void onActivityPause();

	/**
	 * AppMain calls this only after onActivityPause has run.
	 */
	public abstract void onActivityResum();
}
