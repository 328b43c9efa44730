/*
 * Drives the app's top-level screen flow. A welcome screen loads options and sounds in the
 * background; after loading, a touch swaps in a body container that hosts one scene child activity
 * at a time. onShowScene maps a scene number to a child activity class, starts or reuses it under
 * that number as its id, and puts its window into the body. That activity becomes the scene
 * controller that receives UI messages. Back-key handling, network and system notices and update
 * prompts all pick their target scene from the current scene number. An update download runs on
 * its own thread and reports progress to the menu scene through the main handler.
 */
package com.qp.sparrowkwx_douiyd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.GameClientActivity;
import com.qp.sparrowkwx_douiyd.scene.menu.MenuActivity;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.Chat;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.OptionMenu;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.PlazzBankView;
import com.qp.sparrowkwx_douiyd.scene.register.RegisterActivity;
import com.qp.sparrowkwx_douiyd.scene.room.RoomActivity;
import com.qp.sparrowkwx_douiyd.scene.server.ServerActivity;

import control.SocketMissionAnalysis;

import interface_ex.ISceneControl;
import interface_ex.option.IOptionControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import main.AppMain;

import utility.Util;

/**
 * 说 明：启动界面(加载配置，点击进入菜单)，各场景作为子Activity显示在app_body中
 */
public class GameActivity extends AppMain
{
	private static final String TAG = "GameActivity";
	// 场景 2..6 对应的子Activity
	private static final Class<?>[] SCENES = { MenuActivity.class, RegisterActivity.class, ServerActivity.class,
			RoomActivity.class, GameClientActivity.class };

	/**
	 * Holds the current scene's window. It is null until the first touch after loading, which is
	 * why onNetError checks it before switching scenes.
	 */
	private ViewGroup m_Body;
	/**
	 * Starts on the welcome scene, which has no entry in SCENES. Only onShowScene changes it, and
	 * back, system and update handling branch on it.
	 */
	private int m_nCurScene = GDF.SCENE_WELCOME;
	/**
	 * These three popups are created on first use and reused on later calls.
	 */
	private PlazzBankView m_BankView;
	private OptionMenu m_OptionMenu;
	private Chat m_Chat;

	public static GameActivity getAppActivity()
	{
		return (GameActivity) instance;
	}

	@Override
	public void onInitDisplay()
	{
		// requestWindowFeature only takes effect before a content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onStartApp()
	{
		setContentView(R.layout.welcome);
		// 网络数据经消息1转到UI线程后由它分发给各引擎
		m_SocketMisson = new SocketMissionAnalysis();
		m_bConfigComplete = false;
		// Hands the welcome layout's loading label and progress bar to the base-class loader.
		// These ids exist only in that layout, so setContentView must come first.
		onStartConfigAsyncTask((TextView) findViewById(R.id.welcome_loading_info),
				(ProgressBar) findViewById(R.id.welcome_loading));
	}

	// 后台线程：只设置配置，不碰界面
	@Override
	public void onAsyncTaskLoad(int newProgress)
	{
		IOptionControl option = getOptionControl();
		option.setAppName(GDF.GAME_NAME);
		option.setKindID(GDF.KIND_ID);
		option.setAppVersion(GDF.APP_VERSION);
		option.setGameVersion(GDF.GAME_VERSION);
		option.setViewCount(GDF.VIEW_COUNT);
		option.setMachineID(Util.getDeviceID());
		// OptionMenu's static XY flag is taken from the CONFIG_XY_SOUND bit of the stored config,
		// before any sound is loaded.
		OptionMenu.m_bXYSound = (option.getOtherConfig() & GDF.CONFIG_XY_SOUND) != 0;

		option.LoadGameSound(R.raw.click, GDF.SOUND_CLICK);
		option.LoadGameSound(R.raw.game_start, GDF.SOUND_GAME_START);
		option.LoadGameSound(R.raw.game_end, GDF.SOUND_GAME_END);
		option.LoadGameSound(R.raw.game_warn, GDF.SOUND_GAME_WARN);
		option.LoadGameSound(R.raw.msg_tip, GDF.SOUND_MSG_TIP);
		// Four runs of ten message sounds: m, w and their xy versions.
		onLoadSound(option, R.raw.msg_m_0, GDF.SOUND_MSG_M_0, 10);
		onLoadSound(option, R.raw.msg_w_0, GDF.SOUND_MSG_W_0, 10);
		onLoadSound(option, R.raw.xy_msg_m_0, GDF.SOUND_MSG_M_0_XY, 10);
		onLoadSound(option, R.raw.xy_msg_w_0, GDF.SOUND_MSG_W_0_XY, 10);
		// 女声
		onLoadSound(option, R.raw.game_g_card_t_1, GDF.SOUND_G_C_T_1, 9);
		onLoadSound(option, R.raw.game_g_card_s_1, GDF.SOUND_G_C_S_1, 9);
		onLoadSound(option, R.raw.game_g_card_f_5, GDF.SOUND_G_C_F_5, 3);
		onLoadAction(option, R.raw.game_g_action_gang, GDF.SOUND_G_ACTION_TING);
		onLoadSound(option, R.raw.xy_game_g_card_t_1, GDF.SOUND_G_C_T_1_XY, 9);
		onLoadSound(option, R.raw.xy_game_g_card_s_1, GDF.SOUND_G_C_S_1_XY, 9);
		// 襄阳话女声的红中(f_7)资源名为 xy_game_g_card_f_8
		onLoadSound(option, R.raw.xy_game_g_card_f_5, GDF.SOUND_G_C_F_5_XY, 3);
		onLoadAction(option, R.raw.xy_game_g_action_gang, GDF.SOUND_G_ACTION_TING_XY);
		// 男声
		onLoadSound(option, R.raw.game_b_card_t_1, GDF.SOUND_B_C_T_1, 9);
		onLoadSound(option, R.raw.game_b_card_s_1, GDF.SOUND_B_C_S_1, 9);
		onLoadSound(option, R.raw.game_b_card_f_5, GDF.SOUND_B_C_F_5, 3);
		onLoadAction(option, R.raw.game_b_action_gang, GDF.SOUND_B_ACTION_TING);
		onLoadSound(option, R.raw.xy_game_b_card_t_1, GDF.SOUND_B_C_T_1_XY, 9);
		onLoadSound(option, R.raw.xy_game_b_card_s_1, GDF.SOUND_B_C_S_1_XY, 9);
		onLoadSound(option, R.raw.xy_game_b_card_f_5, GDF.SOUND_B_C_F_5_XY, 3);
		onLoadAction(option, R.raw.xy_game_b_action_gang, GDF.SOUND_B_ACTION_TING_XY);
		option.PlayBackGroundMusic(R.raw.background, true);
	}

	// 连续的资源对应连续的音效编号
	private static void onLoadSound(IOptionControl option, int raw, int sound, int count)
	{
		// Example: a count of 9 maps raw..raw+8 to sound..sound+8, stepping both together.
		for (int i = 0; i < count; i++)
			option.LoadGameSound(raw + i, sound + i);
	}

	// 资源顺序 gang,hu,peng,ting；编号顺序 ting,peng,gang,hu
	private static void onLoadAction(IOptionControl option, int rawGang, int soundTing)
	{
		// Example: rawGang+1 (hu) lands on soundTing+3, and rawGang+3 (ting) lands on soundTing
		// itself.
		option.LoadGameSound(rawGang, soundTing + 2);
		option.LoadGameSound(rawGang + 1, soundTing + 3);
		option.LoadGameSound(rawGang + 2, soundTing + 1);
		option.LoadGameSound(rawGang + 3, soundTing);
	}

	/**
	 * Nothing to do here, because the welcome screen waits for a touch instead.
	 */
	@Override
	public void onConfigComplete(TextView textView, ProgressBar progressBar)
	{
	}

	// 加载完成后点击屏幕继续
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only an ACTION_UP on the welcome scene after config finishes leaves that scene.
		// setContentView drops the welcome layout, so m_Body must be looked up in the new layout
		// before onShowScene needs it.
		if (m_nCurScene == GDF.SCENE_WELCOME && isConfigComplete() && event.getAction() == MotionEvent.ACTION_UP)
		{
			setContentView(R.layout.appmain);
			m_Body = (ViewGroup) findViewById(R.id.app_body);
			onShowScene(GDF.SCENE_MENU);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onShowScene(int iSceneInfo)
	{
		Util.i(TAG, "onShowScene:" + iSceneInfo);
		// The outgoing scene gets onCancelScene before the next one starts.
		if (m_SceneControl != null)
			m_SceneControl.onCancelScene();
		// 同一id再次启动时保留原有子Activity
		String id = String.valueOf(iSceneInfo);
		// The scene number minus SCENE_MENU indexes SCENES, so SCENE_MENU gives MenuActivity at
		// index 0. A number outside the five scenes throws ArrayIndexOutOfBoundsException.
		Window window = getLocalActivityManager().startActivity(id,
				new Intent(this, SCENES[iSceneInfo - GDF.SCENE_MENU]));
		// Only one scene window stays in the body, because the previous decor view is detached
		// first.
		m_Body.removeAllViews();
		m_Body.addView(window.getDecorView(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_nCurScene = iSceneInfo;
		// The child activity must implement ISceneControl or the cast fails. onSceneInit runs on
		// every show, including when the activity is reused.
		m_SceneControl = (ISceneControl) getLocalActivityManager().getActivity(id);
		m_SceneControl.onSceneInit();
	}

	@Override
	public void UI_HandleMessage(Message msg)
	{
		// Main-thread messages go to the current scene and are dropped before the first scene
		// exists.
		if (m_SceneControl != null)
			m_SceneControl.onUIMessage(msg);
	}

	@Override
	public boolean onKeyDownDispose(int keyCode, KeyEvent event)
	{
		// Only the first press navigates, not key repeats. Returning true consumes it, and any
		// other key falls through to false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			onKeyBack();
			return true;
		}
		return false;
	}

	// 返回：菜单交给菜单页处理(消息4)，注册/服务器列表回菜单，房间回服务器列表，游戏中询问离开
	public void onKeyBack()
	{
		switch (m_nCurScene)
		{
		case GDF.SCENE_MENU:
			// The message is taken from the main handler's pool but passed straight to the menu,
			// not queued.
			m_SceneControl.onUIMessage(m_MainHandler.obtainMessage(4));
			break;
		case GDF.SCENE_REGISTER:
		case GDF.SCENE_SERVER:
			onShowScene(GDF.SCENE_MENU);
			break;
		case GDF.SCENE_ROOM:
			// The order is fixed: drop the room connection, show the server list, then send the
			// login request.
			getKernelControl().intemitConnect();
			onShowScene(GDF.SCENE_SERVER);
			onLogonAgain();
			break;
		case GDF.SCENE_GAME:
			OnQueryGame();
			break;
		default:
			// The welcome scene lands here and asks whether to quit the app.
			OnQueryApp();
			break;
		}
	}

	// 房间登录断开了登录服务：回到服务器列表时用内核的帐号重新登录，喇叭经由它收发
	private void onLogonAgain()
	{
		sendUIMessage(3, 0, GDF.PortLogin, GDF.UrlLogin);
	}

	private void onShowQuery(String szMessage, DialogInterface.OnClickListener ok)
	{
		// Any open alert is closed first, so m_AlertDialog refers to a single dialog.
		dismissAlertDialog();
		m_AlertDialog = new AlertDialog.Builder(this).setTitle(GDF.GAME_NAME).setMessage(szMessage)
				.setPositiveButton("确定", ok).setNegativeButton("取消", null).setIcon(getIconResID()).create();
		m_AlertDialog.show();
	}

	public void OnQueryApp()
	{
		onShowQuery("确定要退出游戏吗？", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		});
	}

	public void OnQueryGame()
	{
		onShowQuery("确定要离开游戏吗？", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				getKernel().PerformStandupAction(true);
				onShowScene(GDF.SCENE_ROOM);
			}
		});
	}

	private View onGetParent(View parent)
	{
		// Popups anchor to the given view, or to this window's decor view when null is passed.
		return parent != null ? parent : getWindow().getDecorView();
	}

	public void onShowOptionMenu(View parent)
	{
		if (m_OptionMenu == null)
			m_OptionMenu = new OptionMenu();
		m_OptionMenu.onShowOptionMenu(this, onGetParent(parent));
	}

	// 大厅与房间共用一个保险柜界面(经由用户服务)
	public void onShowPlazzBank(View parent)
	{
		if (m_BankView == null)
			m_BankView = new PlazzBankView();
		m_BankView.onShowBankView(this, onGetParent(parent));
	}

	public void onShowBank(View parent)
	{
		onShowPlazzBank(parent);
	}

	public void onShowChatControl(View parent)
	{
		if (m_Chat == null)
			m_Chat = new Chat();
		m_Chat.onShowChat(this, onGetParent(parent));
	}

	@Override
	public void onNetError(int iErrorType, int term1, Object term2)
	{
		// Always closes the progress dialog and shows the alert, but returns to the menu only once
		// the body exists. On the welcome screen the alert appears alone.
		Util.e(TAG, "onNetError:" + iErrorType + "," + term1);
		dismissProgressDialog();
		onShowAlertDialog(GDF.GAME_NAME, "网络连接已断开[" + term1 + "]，请重新登录！");
		if (m_Body != null)
			onShowScene(GDF.SCENE_MENU);
	}

	@Override
	public void onSystemMessage(int code, String message)
	{
		// Room and game scenes show the text in their own views; every other scene uses a long
		// toast.
		switch (m_nCurScene)
		{
		case GDF.SCENE_ROOM:
			RoomActivity.getInstance().onSystemMessage(message);
			break;
		case GDF.SCENE_GAME:
			GameClientActivity.getInstance().onSystemMessage(message);
			break;
		default:
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			break;
		}
	}

	// 游戏被关闭：回到房间
	@Override
	public void onSystemCloseGame(String szMessage)
	{
		onShowAlertDialog(GDF.GAME_NAME, szMessage);
		// The alert shows in any scene, but only the game scene returns to the room.
		if (m_nCurScene == GDF.SCENE_GAME)
			onShowScene(GDF.SCENE_ROOM);
	}

	// 房间被关闭：断开房间连接，回到服务器列表
	@Override
	public void onSystemCloseRoom(String szMessage)
	{
		// The room link is cut in every scene before the alert. Only the room and game scenes go
		// back to the server list and log in again.
		getKernelControl().intemitConnect();
		onShowAlertDialog(GDF.GAME_NAME, szMessage);
		if (m_nCurScene == GDF.SCENE_ROOM || m_nCurScene == GDF.SCENE_GAME)
		{
			onShowScene(GDF.SCENE_SERVER);
			onLogonAgain();
		}
	}

	@Override
	public void onQueryUpdate(final boolean bforce)
	{
		dismissAlertDialog();
		// A forced update leaves no way forward: the negative button quits, and
		// setCancelable(false) blocks back and outside dismissal. An optional update just closes
		// on cancel.
		m_AlertDialog = new AlertDialog.Builder(this).setTitle(GDF.GAME_NAME)
				.setMessage(bforce ? "发现新版本，必须更新后才能继续游戏！" : "发现新版本，是否现在更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						onDownLoadUpdate();
					}
				}).setNegativeButton(bforce ? "退出" : "取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (bforce)
							finish();
					}
				}).setCancelable(!bforce).setIcon(getIconResID()).create();
		m_AlertDialog.show();
	}

	// 下载进度交给菜单：wParam 已下载字节，lParam 总字节，pContext 完成时为文件，失败时为提示文字
	private void onDownLoadUpdate()
	{
		// Progress goes to the menu scene, so that scene is shown first if needed. Its activity is
		// then looked up by the same id onShowScene used.
		if (m_nCurScene != GDF.SCENE_MENU)
			onShowScene(GDF.SCENE_MENU);
		final ISceneControl menu = (ISceneControl) getLocalActivityManager().getActivity(String.valueOf(GDF.SCENE_MENU));
		// Saved in app-private storage. FileOutputStream truncates, so each download replaces the
		// previous file.
		final File file = new File(getFilesDir(), "update.apk");
		new Thread("DownLoadUpdate")
		{
			// Bytes read so far, and the reported length, which is -1 when the server gives none.
			int nRead, nTotal;

			void post(final Object context)
			{
				// The counters are copied into finals, so each posted message keeps the values
				// from the time of posting.
				final int read = nRead, total = nTotal;
				m_MainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						menu.onUIMessage(MenuActivity.IDI_DOWN_LOAD, read, total, context);
					}
				});
			}

			@Override
			public void run()
			{
				Object result = file;
				try
				{
					URLConnection conn = new URL(GDF.UrlUpdate).openConnection();
					nTotal = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					// Each chunk of up to 8192 bytes posts progress with a null context. The loop
					// ends when read returns -1 at end of stream.
					for (int n; (n = in.read(buf)) > 0;)
					{
						out.write(buf, 0, n);
						nRead += n;
						post(null);
					}
					out.close();
					in.close();
				}
				catch (Exception e)
				{
					Util.e(TAG, "下载失败:" + e);
					result = "下载失败，请稍后再试！";
				}
				post(result);
			}
		}.start();
	}

	@Override
	public int getIconResID()
	{
		return R.drawable.ic_launcher;
	}
}
