/*
 * Runs the platform flows end to end: login, registration, updates, server list, horn, room
 * seating, banks, profile changes, system messages and lost connections. launch() starts
 * PlatformServer and GameActivity. Helpers fill in scene views and click their buttons, and each
 * step is confirmed with waitFor() on the shown scene, the latest toast or alert text, or kernel
 * and engine state. Accounts a test registers get names built from System.nanoTime(), so repeated
 * runs do not reuse a name.
 */
package frameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.GameClientActivity;
import com.qp.sparrowkwx_douiyd.scene.dialog.Horn;
import com.qp.sparrowkwx_douiyd.scene.menu.MenuActivity;
import com.qp.sparrowkwx_douiyd.scene.register.RegisterActivity;
import com.qp.sparrowkwx_douiyd.scene.room.RoomActivity;
import com.qp.sparrowkwx_douiyd.scene.server.ServerActivity;

import host.Host;
import interface_ex.bank.IBank;
import interface_ex.user.IUserItem;

import java.io.File;
import java.util.function.BooleanSupplier;

import main.AppMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PlatformServer;
import usermodify.CustomFaceManage;
import usermodify.UserModifyControl;

/** The platform's flows driven from GameActivity against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformFlowTest
{
	GameActivity a;

	void launch() throws Exception
	{
		PlatformServer.start();
		Host.prepare();
		a = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor(AppMain::isConfigComplete);
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** 旧连接不再向下一个测试的界面报告错误 */
	@After
	public void close()
	{
		AppMain.getKernelControl().intemitConnect();
		UserModifyControl.getInstance().onCloseModifySever();
		GameEngine.setGameClientEngine(null);
		AppMain.dismissAlertDialog();
		AppMain.dismissProgressDialog();
	}

	/**
	 * Runs the main looper's pending tasks, then sleeps 20 ms of real time for other threads. 300
	 * rounds give about 6 s before the final assertion fails.
	 */
	static void waitFor(BooleanSupplier done) throws Exception
	{
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	Object scene()
	{
		return a.getLocalActivityManager().getCurrentActivity();
	}

	View view(int id)
	{
		return ((android.app.Activity) scene()).findViewById(id);
	}

	void text(View root, int id, String value)
	{
		((EditText) root.findViewById(id)).setText(value);
	}

	void login(String acc, String pass)
	{
		View pager = view(R.id.login_info);
		pager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		text(pager, R.id.text_accounts, acc);
		text(pager, R.id.text_password, pass);
		pager.findViewById(R.id.bt_login).performClick();
	}

	void loginOk(String acc, String pass) throws Exception
	{
		launch();
		login(acc, pass);
		waitFor(() -> scene() instanceof ServerActivity);
	}

	static IUserItem me()
	{
		return AppMain.getKernel().getMeUserItem();
	}

	static boolean toast(String text)
	{
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static String alert()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns an empty string when no dialog exists, so waits comparing text stay false
		// instead of throwing.
		return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	void enterRoom() throws Exception
	{
		((GridView) view(R.id.server_gridview)).performItemClick(null, 0, 0);
		// The room is ready once its name label shows 玩家一, player01's nickname. Every server table
		// must also be listed.
		waitFor(() -> scene() instanceof RoomActivity && "玩家一".equals(((TextView) view(R.id.room_txt_name)).getText().toString()));
		assertEquals(PlatformServer.TABLE_COUNT, RoomEngine.getInstance().getRoomTableCount());
	}

	@Test
	public void loginWrongPasswordAndEmptyFields() throws Exception
	{
		launch();
		login("player01", "");
		// The empty password is caught at once: the toast is checked without waiting.
		assertTrue(toast("请输入您的密码！"));
		login("player01", "bad");
		waitFor(() -> toast("密码错误，请重新输入！"));
		// A wrong password keeps the menu scene.
		assertTrue(scene() instanceof MenuActivity);
		login("player01", "123456");
		waitFor(() -> scene() instanceof ServerActivity);
		assertEquals("玩家一", me().GetNickName());
		// The account that logged in successfully heads the stored account list.
		assertEquals("player01", AppMain.getKernel().getAccountList().get(0).m_szAccounts);
	}

	@Test
	public void registerThenLogIn() throws Exception
	{
		// A six-digit suffix from nanoTime gives each run a fresh account name.
		String acc = "reg" + System.nanoTime() % 1000000;
		launch();
		a.onShowScene(GDF.SCENE_REGISTER);
		View form = ((android.app.Activity) scene()).getWindow().getDecorView();
		text(form, R.id.register_accounts, acc);
		text(form, R.id.register_password, "pw1234");
		text(form, R.id.register_phone_num, "13800138000");
		((RegisterActivity) scene()).onItemClick(null, null, 3, 0);
		view(R.id.register_girl).performClick();
		view(R.id.bt_register_in).performClick();
		waitFor(() -> scene() instanceof ServerActivity);
		assertEquals(acc, me().GetNickName());
		assertEquals(8, me().GetFaceID());
		// Returning to the menu and logging in again checks the new account's password.
		a.onShowScene(GDF.SCENE_MENU);
		login(acc, "pw1234");
		waitFor(() -> scene() instanceof ServerActivity && me().GetNickName().equals(acc));
	}

	@Test
	public void updateNoticeAndDownload() throws Exception
	{
		// One above the app's version makes the server announce an update. The finally block
		// restores it so later tests log in without the prompt.
		PlatformServer.s_lVersion = GDF.APP_VERSION + 1;
		try
		{
			loginOk("player01", "123456");
			waitFor(() -> alert().equals("发现新版本，是否现在更新？"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			File file = new File(a.getFilesDir(), "update.apk");
			// 32 × 1024 = 32768 bytes, the whole update file.
			waitFor(() -> file.length() == 32 * 1024);
			waitFor(() -> scene() instanceof MenuActivity && ((TextView) view(R.id.menu_loading_text)).getText().toString().startsWith("下载完成"));
		}
		finally
		{
			PlatformServer.s_lVersion = GDF.APP_VERSION;
		}
	}

	@Test
	public void serverListAndHornAfterARoom() throws Exception
	{
		loginOk("player01", "123456");
		assertEquals("新手房", ServerEngine.getInstance().getNormalServerItemList().get(0).szServerName);
		assertEquals(PlatformServer.ROOM_PORT, ServerEngine.getInstance().getNormalServerItemList().get(0).nServerPort);
		enterRoom();
		IUserItem inRoom = me();
		a.onKeyBack();
		// Leaving the room replaces the kernel's own user item, so the wait compares object
		// identity.
		waitFor(() -> scene() instanceof ServerActivity && me() != inRoom);
		Horn.ShowHorn();
		AlertDialog horn = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) horn.findViewById(R.id.horn_dialog_msg)).setText("大家好");
		horn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView record = (ListView) view(R.id.horn_record_list);
		// Horn records read nickname, then "：", then the message.
		waitFor(() -> record.getAdapter().getCount() > 0 && "玩家一：大家好".equals(record.getAdapter().getItem(0)));
		Horn.ShowHorn();
		// A cancelled horn dialog must not stop the next ShowHorn() from showing one.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		Horn.ShowHorn();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void roomSitReadyFastSitAndBack() throws Exception
	{
		loginOk("player01", "123456");
		enterRoom();
		a.onShowScene(GDF.SCENE_GAME);
		RoomEngine.getInstance().onSitDown(2, 1);
		// Room, kernel and game engine must all agree on table 2, chair 1.
		waitFor(() -> me().GetTableID() == 2 && me().GetChairID() == 1 && GameEngine.getInstance().getMeChairID() == 1);
		assertEquals(me().GetUserID(), RoomEngine.getInstance().getRoomItemList().get(2).userID[1]);
		// Chair 1 maps to view 1.
		assertEquals(1, GameEngine.getInstance().SwitchViewChairID(1));
		AppMain.getKernel().sendUserReady(null, 0);
		// After the ready, users appear at chairs 0 and 2, the other seats.
		waitFor(() -> GameEngine.getInstance().getClientUserItem(0) != null && GameEngine.getInstance().getClientUserItem(2) != null);

		a.onKeyBack();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> scene() instanceof RoomActivity && me().GetTableID() == 65535);
		// Leaving also empties chair 0 of table 2.
		assertNull(AppMain.getKernel().getTableUserItem(2, 0));

		view(R.id.bt_room_fastin).performClick();
		// Fast sit switches to the game scene right away; the seat arrives later.
		assertTrue(scene() instanceof GameClientActivity);
		waitFor(() -> me().GetTableID() != 65535);
		a.onKeyBack();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> scene() instanceof RoomActivity);
		GridView grid = (GridView) view(R.id.room_gridview);
		grid.setSelection(8);
		// setSelection followed by a fixed 800x200 measure and layout gives the grid a first
		// visible position, which must be at or past GDF.VIEW_COUNT.
		grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 800, 200);
		int first = grid.getFirstVisiblePosition();
		assertTrue(first >= GDF.VIEW_COUNT);
		// Marks the player at chair 0 of that visible table locally. Once scrolling reports idle,
		// the entry reads 0xffff again.
		RoomEngine.getInstance().onUpdataTableItem(first, 0, me());
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(0xffff, RoomEngine.getInstance().getRoomItemList().get(first).userID[0]);
		a.onKeyBack();
		// From the room, back goes straight to the server scene.
		assertTrue(scene() instanceof ServerActivity);
	}

	@Test
	public void plazaAndRoomBank() throws Exception
	{
		loginOk("player01", "123456");
		a.onShowPlazzBank(null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View bank = popup.getContentView();
		TextView insure = bank.findViewById(R.id.bank_text_bankscore);
		// The insure balance is shown once the query answers with a plain number.
		waitFor(() -> insure.getText().toString().matches("\\d+"));
		long before = Long.parseLong(insure.getText().toString());
		ShadowToast.reset();
		// Twenty digits exceed a long's maximum of 9223372036854775807. Both save and take reject
		// the amount: two toasts.
		text(bank, R.id.bank_text_score, "99999999999999999999");
		bank.findViewById(R.id.bt_bank_save).performClick();
		bank.findViewById(R.id.bt_bank_take).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(toast("金额输入错误!"));
		text(bank, R.id.bank_text_score, "100");
		bank.findViewById(R.id.bt_bank_save).performClick();
		waitFor(() -> insure.getText().toString().equals(before + 100 + ""));
		text(bank, R.id.bank_text_score, "30");
		text(bank, R.id.bank_text_password, "123456");
		bank.findViewById(R.id.bt_bank_take).performClick();
		// +100 then −30 leaves before + 70. The take needs the bank password; the save went
		// through without one.
		waitFor(() -> insure.getText().toString().equals(before + 70 + ""));
		UserModifyControl modify = UserModifyControl.getInstance();
		// Modify-server calls run on a new thread, because Android forbids network I/O on the main
		// thread. 1,000,000 exceeds the balance.
		new Thread(() -> {
			modify.onConnectModifySever(GDF.UrlLogin, GDF.PortLogin);
			modify.onModifyUserTransferScore((byte) 1, "玩家二", 1000000, "123456");
		}).start();
		waitFor(() -> toast("操作失败:保险柜余额不足，转账失败！"));

		enterRoom();
		IBank room = AppMain.getBankControl();
		room.PerformQueryInfo();
		// The room bank reports the same before + 70. Saving 50 gives +120, taking 20 gives +100,
		// and the confirmed transfer of 10 gives +90.
		waitFor(() -> room.getUserInsure() == before + 70);
		room.PerformSaveScore(50);
		waitFor(() -> room.getUserInsure() == before + 120 && me().GetUserInsure() == before + 120);
		room.PerformTakeScore(20, "123456");
		waitFor(() -> room.getUserInsure() == before + 100);
		room.PerformTransferScore(1, "玩家二", 10, "123456");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> room.getUserInsure() == before + 90);
		// Taking 1,000,000 fails with an alert and leaves +90.
		room.PerformTakeScore(1000000, "123456");
		waitFor(() -> alert().equals("保险柜余额不足，取出失败！"));
		assertEquals(before + 90, room.getUserInsure());
	}

	@Test
	public void nicknameGenderAndCustomFace() throws Exception
	{
		String acc = "face" + System.nanoTime() % 1000000;
		launch();
		// Registers through RegisterEngine directly, without the form.
		RegisterEngine.getInstance().onRegister(acc, acc, "pw1234", "13800138000", 1, 0, GDF.UrlLogin, GDF.PortLogin);
		waitFor(() -> scene() instanceof ServerActivity);
		long id = me().GetUserID();
		UserModifyControl modify = UserModifyControl.getInstance();
		// A 48x48 bitmap in one color, so any pixel can be checked after the round trip.
		Bitmap face = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		face.eraseColor(0xff336699);
		new Thread(() -> {
			modify.onConnectModifySever(GDF.UrlLogin, GDF.PortLogin);
			modify.onModifyUserNickName("新昵称", (byte) 0, id, "pw1234");
		}).start();
		waitFor(() -> toast("资料修改成功！"));
		new Thread(() -> {
			modify.onConnectModifySever(GDF.UrlLogin, GDF.PortLogin);
			modify.onModifyUserFace(face, id, "", "pw1234");
		}).start();
		waitFor(() -> toast("头像上传成功！"));

		a.onShowScene(GDF.SCENE_MENU);
		login(acc, "pw1234");
		// A fresh login must show the new nickname, gender 0 sent with it, and custom ID 1, the ID
		// getBitmap is asked for below.
		waitFor(() -> me().GetNickName().equals("新昵称") && me().GetGender() == 0 && me().GetCustomID() == 1);
		// The face address is UrlUpdate with everything from /Download/ on replaced by
		// /CustomFace.
		CustomFaceManage.getInstance().onInit(GDF.UrlUpdate.replaceFirst("/Download/.*", "/CustomFace"));
		// The first call returns null; the bitmap only arrives on a later call.
		assertNull(CustomFaceManage.getInstance().getBitmap(id, 1));
		waitFor(() -> {
			Bitmap bitmap = CustomFaceManage.getInstance().getBitmap(id, 1);
			return bitmap != null && bitmap.getPixel(5, 5) == 0xff336699;
		});
	}

	@Test
	public void systemMessageAndLostConnection() throws Exception
	{
		loginOk("player01", "123456");
		enterRoom();
		PlatformServer.systemMessage(1, "服务器将维护");
		// Room system messages are shown as a toast prefixed GR系统消息:.
		waitFor(() -> toast("GR系统消息:服务器将维护"));
		PlatformServer.disconnectAll();
		// Dropping every connection returns to the menu with an alert starting 网络连接已断开.
		waitFor(() -> scene() instanceof MenuActivity && alert().startsWith("网络连接已断开"));
	}
}
