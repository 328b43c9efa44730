/*
 * Writable side of IOption: setters for the music and sound switches and volumes, light, versions,
 * kind id, machine, phone, app name and view count. It also has background-music playback control
 * and game sounds, each loaded from a raw resource under a key and played by that key.
 */
package interface_ex.option;

/**
 * 说 明：游戏配置控制接口
 */
public interface IOptionControl extends IOption
{
	public boolean setMusic(boolean boff);

	public boolean setSound(boolean boff);

	public boolean setLight(int nlight);

	public boolean setMusicVoice(int voice);

	public boolean setSoundVoice(int voice);

	public boolean setGameVersion(long gameversion);

	public boolean setAppVersion(long appversion);

	public boolean setKindID(int id);

	public void setMachineID(String szmachine);

	public void setPhoneNum(String szphone);

	public void setAppName(String szname);

	public void setViewCount(int cout);

	public void PlayBackGroundMusic(int raw, boolean bRound);

	public void PauseBackGroundMusic();

	public void ContinueBackGroundMusic();

	public void LoadGameSound(int raw, int key);

	public void PlayGameSound(int key);

	public void setDeviceType(byte deviecType);

	public void setOtherConfig(int nOtherConfig);
}
