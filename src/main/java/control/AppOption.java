/*
 * Holds game-wide settings and audio. onInitConfig turns the screen size into a device-type code,
 * loads the sound and music switches, volumes and an extra int from the "gameoption" preferences,
 * raises the system music stream to its maximum and switches brightness to manual. onSaveConfig
 * writes the same keys back and restores the recorded system volume. The switches gate playback
 * through MusicHelp and SoundHelp, and brightness is read and written on AppMain's window as 0 to
 * 100. onInitConfig must run first, since it creates both players and most audio methods use them
 * without null checks.
 */
package control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import help.MusicHelp;
import help.SoundHelp;

import interface_ex.option.IOptionControl;

import main.AppMain;

import utility.Util;

/**
 * 游戏配置处理类(音效、声音等暂存到prefences中)
 */
public class AppOption implements IOptionControl {

    public static final String TAG = "AppOption";
    // 保存游戏状态的键值
    public static final String KEY_SOUND = "Sound";
    public static final String KEY_MUSIC = "Music";
    // 保存游戏音量的键值
    public static final String KEY_VOLIME_MUSIC = "VolimeMusic";
    public static final String KEY_VOLIME_SOUND = "VolumeSound";
    // 保存其他游戏配置的键值
    public static final String KEY_OTHER = "Other";

    /**
     * 19, 18, 17 or 0 from onInitConfig's size thresholds, or any value passed to setDeviceType.
     */
    byte cbDeviceType;// 设备类型
    public int nSceneWidth;// 场景宽度
    public int nSceneHeight;// 场景高度
    boolean bSound;// 声音开关
    boolean bMusic;// 音乐开关
    long lGameVersion;// 游戏版本;
    long lAppVersion;// 应用版本;
    int nKindID;// 记录游戏的kindID;
    /**
     * Taken from Util.getDeviceID() when the object is built; setMachineID can replace it.
     */
    String szMachineID = Util.getDeviceID();
    String szPhoneNum = "";
    public String szName = "";

    MusicHelp backgroundmusic;// 背景音乐播放器
    SoundHelp soundhelp;// 游戏音效播放器


    /**
     * Snapshots written by onActivityPause and read back by onActivityResum.
     */
    boolean bRecordSound;// 记录当前声音开关;
    boolean bRecordMusic;// 记录当前音乐开关;

    int nViewCount;// 记录View的个数
    /**
     * nMaxVoice and m_nSystemMusic are captured in onInitConfig so onSaveConfig can put the system
     * volume back.
     */
    int nMaxVoice;// 手机可调的最大音量
    int m_nSystemMusic;// 记录系统播放音量;
    int m_nCurMusic;// 记录当前游戏音量;

    /**
     * 游戏其他配置
     */
    int nOtherConfig;

    public void onInitConfig(Activity activity) {
        // 取得游戏窗口大小
        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        nSceneWidth = d.getWidth();// 场景宽度
        nSceneHeight = d.getHeight();// 场景高度
        // Both sides must meet a tier, so the order matters; e.g. 854x480 gives 19, while a
        // portrait 480x800 fails the first test on width and gives 18.
        if (nSceneWidth >= 800 && nSceneHeight >= 480) {
            cbDeviceType = 19;
        } else if (nSceneWidth >= 480 && nSceneHeight >= 320) {
            cbDeviceType = 18;
        } else if (nSceneWidth >= 320 && nSceneHeight >= 240) {
            cbDeviceType = 17;
        } else {
            cbDeviceType = 0;
        }
        // 取得音乐播放器
        backgroundmusic = new MusicHelp();
        soundhelp = new SoundHelp();
        // 读取配置文件
        SharedPreferences info = activity.getSharedPreferences("gameoption",
                Activity.MODE_PRIVATE);
        // On first run both switches default to true and both volumes to 100.
        bSound = info.getBoolean(AppOption.KEY_SOUND, true);
        bMusic = info.getBoolean(AppOption.KEY_MUSIC, true);
        nOtherConfig = info.getInt(AppOption.KEY_OTHER, 0);

        int nMusicVolime = info.getInt(AppOption.KEY_VOLIME_MUSIC, 100);// 默认为100%
        int nSoundVolume = info.getInt(AppOption.KEY_VOLIME_SOUND, 100);
        AudioManager mAudioManager = (AudioManager) activity
                .getBaseContext().getSystemService(Context.AUDIO_SERVICE);

        nMaxVoice = mAudioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The current system level is recorded before being forced to the maximum; game loudness
        // is then set only through the helper volumes.
        m_nSystemMusic = mAudioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // 设置为手机可调节最大音量
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nMaxVoice, 0);

        soundhelp.setVolume(nSoundVolume);// 设置为记录的音量
        backgroundmusic.setVolume(nMusicVolime);

        // 取消自动更改亮度
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

    }

    public void onSaveConfig(Activity activity) {
        // 读取配置文件
        SharedPreferences info = AppMain.getInstance().getSharedPreferences(
                "gameoption", Activity.MODE_PRIVATE);
        SharedPreferences.Editor info_editor = info.edit();
        info_editor.putBoolean(AppOption.KEY_SOUND, bSound);
        info_editor.putBoolean(AppOption.KEY_MUSIC, bMusic);
        info_editor.putInt(AppOption.KEY_VOLIME_MUSIC,
                backgroundmusic.getVolume());
        info_editor.putInt(AppOption.KEY_VOLIME_SOUND, soundhelp.getVolume());
        info_editor.putInt(AppOption.KEY_OTHER, nOtherConfig);
        // commit() writes synchronously; its success result is not checked.
        info_editor.commit();// 保存游戏状态;

        // 恢复系统播放音量
        if (nMaxVoice != m_nSystemMusic) {
            AudioManager mAudioManager = (AudioManager) activity
                    .getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    m_nSystemMusic, 0);
        }
    }

    @Override
    public int getWidth() {
        return this.nSceneWidth;
    }

    @Override
    public int getHeight() {
        return this.nSceneHeight;
    }

    @Override
    public byte getDeviceType() {
        return this.cbDeviceType;
    }

    @Override
    public boolean setMusic(boolean boff) {
        boolean bresult = false;
        this.bMusic = boff;

        if (backgroundmusic != null) {
            if (backgroundmusic.hasmusic()) {
                if (this.bMusic) {
                    backgroundmusic.Play();
                } else {
                    backgroundmusic.Pause();
                }
            }

            bresult = true;
        }

        return bresult;
    }

    @Override
    public boolean setSound(boolean boff) {
        this.bSound = boff;
        return true;
    }

    @Override
    public boolean setLight(int nlight) {
        WindowManager.LayoutParams lp = AppMain.getInstance()
                .getWindow().getAttributes();
        // Maps 0 to 100 onto window brightness with a floor of 0.1, e.g. 60 gives 0.6 and 5 gives
        // 0.1.
        lp.screenBrightness = Math.max(0.1f, nlight / 100.0f);
        Util.i(TAG, "setLight:" + lp.screenBrightness);
        AppMain.getInstance().getWindow().setAttributes(lp);
        return true;
    }

    @Override
    public boolean setMusicVoice(int voice) {
        backgroundmusic.setVolume(voice);
        return true;
    }

    @Override
    public boolean setSoundVoice(int voice) {
        soundhelp.setVolume(voice);
        return true;
    }

    @Override
    public boolean getMusic() {
        return this.bMusic;
    }

    @Override
    public boolean getSound() {
        return this.bSound;
    }

    @Override
    public int getLight() {

        WindowManager.LayoutParams lp = AppMain.getInstance()
                .getWindow().getAttributes();
        int nlight = 0;
        // A negative value means the window has no brightness override and is reported as 100. At
        // or below 0.1 reads as 0, so setLight(10) reads back 0; 0.6 reads back 60.
        if (lp.screenBrightness < 0f) {
            nlight = 100;
        } else if (lp.screenBrightness <= 0.1f) {
            nlight = 0;
        } else {
            nlight = (int) Math.min(lp.screenBrightness * 100f, 100f);
        }
        Util.i(TAG, "getLight:" + lp.screenBrightness);
        return nlight;
    }

    @Override
    public int getMusicVoice() {
        return backgroundmusic.getVolume();
    }

    @Override
    public int getSoundVoice() {
        return soundhelp.getVolume();
    }

    @Override
    public long getGameVersion() {
        return this.lGameVersion;
    }

    @Override
    public long getAppVersion() {
        return this.lAppVersion;
    }

    @Override
    public boolean setGameVersion(long gameversion) {
        this.lGameVersion = gameversion;
        return true;
    }

    @Override
    public boolean setAppVersion(long appversion) {
        this.lAppVersion = appversion;
        return true;
    }

    @Override
    public String getMachineID() {
        return this.szMachineID;
    }

    @Override
    public int getKindId() {
        return this.nKindID;
    }

    @Override
    public boolean setKindID(int id) {
        this.nKindID = id;
        return true;
    }

    @Override
    public String getPhoneNum() {
        return this.szPhoneNum;
    }

    @Override
    public void setMachineID(String szmachine) {
        this.szMachineID = szmachine;
    }

    @Override
    public void setPhoneNum(String szphone) {
        this.szPhoneNum = szphone;
    }

    @Override
    public String getAppName() {
        return this.szName;
    }

    @Override
    public void setAppName(String szname) {
        this.szName = szname;
    }

    @Override
    public int getViewCount() {
        return this.nViewCount;
    }

    @Override
    public void setViewCount(int cout) {
        this.nViewCount = cout;
    }

    @Override
    public void PlayBackGroundMusic(int raw, boolean bRound) {
        backgroundmusic.LoadMusic(raw, bRound);
        if (this.bMusic) {
            backgroundmusic.Play();
        }
    }

    @Override
    public void PauseBackGroundMusic() {
        // Pauses regardless of the music switch.
        backgroundmusic.Pause();
    }

    @Override
    public void ContinueBackGroundMusic() {
        // Resumes only when the switch is on, so a paused track stays silent while music is off.
        if (this.bMusic) {
            backgroundmusic.Play();
        }
    }

    @Override
    public void LoadGameSound(int raw, int key) {
        soundhelp.loadSfx(raw, key);
    }

    @Override
    public void PlayGameSound(int key) {
        // Keys are the ones given to LoadGameSound; nothing plays while the switch is off.
        if (this.bSound) {
            this.soundhelp.play(key);
        }
    }

    @Override
    public void setDeviceType(byte deviecType) {
        this.cbDeviceType = deviecType;
    }

    @Override
    public void onActivityPause() {
        // The switches are recorded before setMusic(false) and setSound(false) overwrite them;
        // reversing the order would lose the user's choice.
        bRecordSound = bSound;
        bRecordMusic = bMusic;
        setMusic(false);
        setSound(false);
    }

    @Override
    public void onActivityResum() {
        // Calling this without a prior onActivityPause turns both off, since the record fields
        // start false. setMusic resumes playback only if music is loaded.
        bSound = bRecordSound;
        bMusic = bRecordMusic;
        setMusic(bMusic);
        setSound(bSound);
    }

    @Override
    public int getOtherConfig() {
        return this.nOtherConfig;
    }

    @Override
    public void setOtherConfig(int nOtherConfig) {
        this.nOtherConfig = nOtherConfig;
        Util.i(TAG, "设置其他配置:" + nOtherConfig);
    }
}
