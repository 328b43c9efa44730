/*
 * Robolectric tests of GameActivity: loading and option setup at startup, option popup settings
 * surviving a relaunch, and how system messages, UI messages and the back key move between scenes.
 * launch prepares Host, builds the activity and idles the main looper until AppMain reports its
 * config complete. tap, scene and back are the input and inspection helpers. Scenes are child
 * activities of the LocalActivityManager, so the current scene is read from there.
 */
package com.qp.sparrowkwx_douiyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.scene.menu.MenuActivity;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.OptionMenu;
import com.qp.sparrowkwx_douiyd.scene.register.RegisterActivity;
import com.qp.sparrowkwx_douiyd.scene.server.ServerActivity;

import host.Host;
import interface_ex.option.IOption;
import main.AppMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher's screens: loading, options menu, system messages and keys. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	/** Launches the app and idles the main looper until the loading task has finished. */
	public static GameActivity launch() throws InterruptedException
	{
		Host.prepare();
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Up to 1000 rounds of 20 ms, twenty seconds in all, after which launch returns anyway;
		// callers assert completion where they need it.
		for (int i = 0; i < 1000 && !AppMain.isConfigComplete(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return activity;
	}

	static void tap(GameActivity activity)
	{
		// A single ACTION_UP at (10, 10) acts as a tap.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	static Object scene(GameActivity activity)
	{
		return activity.getLocalActivityManager().getCurrentActivity();
	}

	static void back(GameActivity activity)
	{
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void loadingSetsOptionsShowsProgressAndTapOpensMenu() throws Exception
	{
		GameActivity activity = launch();
		assertTrue(AppMain.isConfigComplete());
		// When loading ends, progress is 100 and the text reads 加载完成！-点击屏幕继续, load complete, tap
		// to continue.
		assertEquals(100, ((ProgressBar) activity.findViewById(R.id.welcome_loading)).getProgress());
		assertEquals("加载完成！-点击屏幕继续", ((TextView) activity.findViewById(R.id.welcome_loading_info)).getText().toString());
		IOption option = AppMain.getOption();
		// Loading must copy the GDF constants into the option store.
		assertEquals(GDF.GAME_NAME, option.getAppName());
		assertEquals(GDF.KIND_ID, option.getKindId());
		assertEquals(GDF.APP_VERSION, option.getAppVersion());
		assertEquals(GDF.VIEW_COUNT, option.getViewCount());
		tap(activity);
		// The tap after loading moves to MenuActivity.
		assertTrue(scene(activity) instanceof MenuActivity);
	}

	@Test
	public void optionMenuSavesAndNextStartRestores() throws Exception
	{
		GameActivity activity = launch();
		tap(activity);
		activity.onShowOptionMenu(null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View menu = popup.getContentView();
		// Two button taps, then music set to 30 and sound to 60; after dismissing, these values
		// must survive a second launch.
		menu.findViewById(R.id.option_bt_voice).performClick();
		menu.findViewById(R.id.option_bt_sound_type).performClick();
		((SeekBar) menu.findViewById(R.id.option_music_seekbar)).setProgress(30);
		((SeekBar) menu.findViewById(R.id.option_sound_seekbar)).setProgress(60);
		popup.dismiss();

		// The flag is cleared by hand, so finding it true after the relaunch shows that the
		// restore set it.
		OptionMenu.m_bXYSound = false;
		launch();
		IOption option = AppMain.getOption();
		// After the two taps, sound must be off, music on, the volumes 30 and 60, and m_bXYSound
		// true.
		assertFalse(option.getSound());
		assertTrue(option.getMusic());
		assertEquals(30, option.getMusicVoice());
		assertEquals(60, option.getSoundVoice());
		assertTrue(OptionMenu.m_bXYSound);
	}

	@Test
	public void systemMessagesNetErrorBackKeysAndQuit() throws Exception
	{
		GameActivity activity = launch();
		tap(activity);
		// Message type 1 shows its text as a toast.
		AppMain.getKernelControl().onSystemMessage(0, 1, "系统维护");
		assertEquals("系统维护", ShadowToast.getTextOfLatestToast());

		activity.onShowScene(GDF.SCENE_ROOM);
		// Type 0x100 in the room scene shows its text in an alert and leaves ServerActivity
		// current.
		AppMain.getKernelControl().onSystemMessage(0, 0x100, "房间关闭");
		assertEquals("房间关闭", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(scene(activity) instanceof ServerActivity);

		activity.onShowScene(GDF.SCENE_ROOM);
		// Back in the room scene keeps ServerActivity. UI message 2, 3, 3 then switches to
		// MenuActivity and shows a dialog.
		back(activity);
		assertTrue(scene(activity) instanceof ServerActivity);
		AppMain.sendUIMessage(2, 3, 3, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scene(activity) instanceof MenuActivity);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		activity.onShowScene(GDF.SCENE_REGISTER);
		assertTrue(scene(activity) instanceof RegisterActivity);
		// Back from register returns to the menu. Back from the menu only opens a quit dialog, and
		// its positive button finishes the activity.
		back(activity);
		assertTrue(scene(activity) instanceof MenuActivity);
		back(activity);
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(activity.isFinishing());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
