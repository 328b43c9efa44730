/*
 * Plays whole rounds through GameActivity. sit() starts PlatformServer, logs in as player01,
 * enters the first server's room, shows the game scene and sits at chair 0 of the given table.
 * Each test then acts through the surface view, the operate buttons and the chat popups.
 * GameTable.s_Deck and s_lRobotDelay are static settings that tests change and close() restores,
 * together with the connection and dialogs, so one test's table does not carry into the next.
 * waitFor() polls while moving the main looper's clock forward, and tap() turns a card value into
 * a touch on that card's rectangle.
 */
package com.qp.sparrowkwx_douiyd.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.card.CCardControl;
import com.qp.sparrowkwx_douiyd.game.card.CUserCard;
import com.qp.sparrowkwx_douiyd.game.card.tagSelectCardInfo;
import com.qp.sparrowkwx_douiyd.scene.room.RoomActivity;
import com.qp.sparrowkwx_douiyd.scene.server.ServerActivity;
import frameengine.GameEngine;
import frameengine.RoomEngine;
import host.Host;
import main.AppMain;
import stubs.server.GameTable;
import stubs.server.PlatformServer;

/** The game table from GameActivity: log in, enter the room, sit and play against the stand-in's robots. */
@RunWith(RobolectricTestRunner.class)
public class GameClientActivityTest
{
	/**
	 * Set by sit(), which every test calls first: the host activity, the game client it shows, and
	 * that client's view.
	 */
	GameActivity a;
	GameClientActivity g;
	GameClientView v;

	/**
	 * Polls up to 1500 rounds. Each round sleeps 2 ms of real time so other threads can run, then
	 * advances the main looper's clock by 100 ms, so timed work comes due without real waiting (up
	 * to 150 s of looper time). The final assertion fails the test if the condition never became
	 * true.
	 */
	void waitFor(BooleanSupplier done) throws Exception
	{
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(2);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * The activity that GameActivity's LocalActivityManager currently shows; the scene checks
	 * compare its type.
	 */
	Object scene()
	{
		return a.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Requires that player01/123456 logs in and that the first server in the grid has tables. If
	 * any step never arrives, its wait fails the test.
	 */
	void sit(int table) throws Exception
	{
		PlatformServer.start();
		Host.prepare();
		a = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor(AppMain::isConfigComplete);
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		View login = ((Activity) scene()).findViewById(R.id.login_info);
		// The login view gets a fixed 800x480 measure before its account and password fields are
		// looked up inside it.
		login.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		((EditText) login.findViewById(R.id.text_accounts)).setText("player01");
		((EditText) login.findViewById(R.id.text_password)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		waitFor(() -> scene() instanceof ServerActivity);
		((GridView) ((Activity) scene()).findViewById(R.id.server_gridview)).performItemClick(null, 0, 0);
		// A table count above zero means the room's table list is in before the player sits down.
		waitFor(() -> scene() instanceof RoomActivity && RoomEngine.getInstance().getRoomTableCount() > 0);
		a.onShowScene(GDF.SCENE_GAME);
		RoomEngine.getInstance().onSitDown(table, 0);
		// g and v are read only after both the scene switch and onSitDown, so they belong to this
		// seating.
		g = GameClientActivity.getInstance();
		v = g.gameclientView;
		waitFor(() -> v.m_btStart.getVisibility() == View.VISIBLE);
		// Gives the surface the configured screen size; tap() later reads card rectangles laid out
		// on this surface.
		v.m_SurfaceView.surfaceChanged(null, 0, AppMain.getOption().getWidth(), AppMain.getOption().getHeight());
	}

	/**
	 * GameTable's fields are static and outlive the test instance. Resetting them here keeps a
	 * scripted deck or a short robot delay out of the next test.
	 */
	@After
	public void close()
	{
		GameTable.s_Deck = null;
		GameTable.s_lRobotDelay = 600;
		AppMain.getKernelControl().intemitConnect();
		GameEngine.setGameClientEngine(null);
		AppMain.dismissAlertDialog();
		AppMain.dismissProgressDialog();
	}

	/**
	 * Precondition: the card is in the hand. Otherwise the scan below runs past the end of the
	 * array.
	 */
	void tap(int card)
	{
		CCardControl hand = v.getHandCardControl();
		int i = 0;
		while (hand.m_CardItemArray[i].nCardData != card)
			i++;
		// Rectangles are right-aligned over 13 slots. With 13 cards, slot i uses m_rcCard[i]. With
		// 10 cards after one weave, slot 0 uses m_rcCard[3], and a current card in slot 10 still
		// lands on m_rcCard[13].
		Rect r = hand.m_rcCard[i + 13 - hand.m_nCardCount];
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.m_SurfaceView.onTouchEvent(MotionEvent.obtain(0, 0, action, r.centerX(), r.centerY(), 0));
	}

	// 自家(庄): 四张一条、两张一筒、二三四筒、三张红中、六筒、九筒；杠后摸九条，下家打一筒，碰后明牌盖红中，下家再打六筒放炮
	static int[] scriptedDeck()
	{
		int[] me = { 0x11, 0x11, 0x11, 0x11, 0x21, 0x21, 0x22, 0x23, 0x24, 0x35, 0x35, 0x35, 0x26 };
		int[] c1 = { 0x12, 0x15, 0x18, 0x22, 0x25, 0x28, 0x36, 0x37, 0x13, 0x17, 0x24, 0x27, 0x36 };
		int[] c2 = { 0x12, 0x15, 0x18, 0x22, 0x25, 0x28, 0x36, 0x37, 0x14, 0x16, 0x23, 0x27, 0x37 };
		int[] tail = { 0x29, 0x19, 0x21, 0x26 };
		// Parts are written from slot 83 downward: me fills 83–71, c1 fills 70–58, c2 fills 57–45
		// and tail fills 44–41.
		int[] wall = new int[84];
		// Tracks how many copies of each card index remain to be placed. Indices 9–26 and 31–33
		// start at four each: 21 kinds × 4 = 84, the wall size.
		int[] left = new int[34];
		for (int i = 9; i < 27; i++)
			left[i] = 4;
		left[31] = left[32] = left[33] = 4;
		int n = 84;
		for (int[] part : new int[][] { me, c1, c2, tail })
			for (int c : part)
			{
				wall[--n] = c;
				// Each scripted card comes out of its kind's count, so the wall still holds four
				// of every kind.
				left[GameLogic.switchToCardIndex(c)]--;
			}
		// The 41 remaining cards fill slots 40 down to 0 in ascending index order, so n ends at
		// exactly 0.
		for (int i = 0; i < 34; i++)
			while (left[i]-- > 0)
				wall[--n] = GameLogic.switchToCardData(i);
		return wall;
	}

	@Test
	public void dealGangPengListenCoveredWonScoredContinueTrusteeAndLeave() throws Exception
	{
		sit(7);
		// Deck and delay are set after sitting but before start, so they apply to the round
		// started below.
		GameTable.s_lRobotDelay = 300;
		GameTable.s_Deck = scriptedDeck();
		COperateControl ops = v.m_OperateControl;
		CCardControl hand = v.getHandCardControl();
		CUserCard next = v.m_SurfaceView.m_UserCard[0]; // 下家(椅子2)在视图0
		long score = AppMain.getKernel().getMeUserItem().GetUserScore();
		v.m_btStart.performClick();
		// 44 = 84 minus three 13-card hands and one extra card for chair 0. Holding four 0x11 is
		// what offers chair 0 the gang.
		waitFor(() -> g.m_nLeftCardCount == 44 && (g.m_nActionMask & GDF.WIK_GANG) != 0);
		assertEquals(13, hand.m_nCardCount);
		assertEquals(13, next.getCardCount());
		ops.m_btGang.performClick(); // 暗杠一条，杠后补牌
		// The replacement card is tail[1], 0x19, from slot 43.
		waitFor(() -> g.m_nCurrentUser == 0 && hand.getCurrentCard() == 0x19);
		assertEquals(1, g.m_nWeaveCount[0]);
		tap(0x19);
		waitFor(() -> g.m_nCurrentUser == 2); // 下家摸牌：13张加一张当前牌
		assertTrue(next.getCardCount() == 13 && next.m_bCurrentCard);
		// Chair 2 draws tail[2], 0x21, from slot 42, and chair 0's two 0x21 make the peng
		// possible.
		waitFor(() -> (g.m_nActionMask & GDF.WIK_PENG) != 0);
		ops.m_btPeng.performClick();
		waitFor(() -> g.m_nWeaveCount[0] == 2 && (g.m_nActionMask & GDF.WIK_LISTEN) != 0);
		ops.m_btMing.performClick(); // 明牌：盖住红中再完成
		tap(0x35);
		v.m_btFinish.performClick();
		assertEquals(3, g.m_nSelectCount[0]);
		g.onOutCard(0x22, 0); // 打出后不再听牌：不发送，仍是自家回合
		assertEquals(0, g.m_nCurrentUser);
		// Discarding 0x29 leaves chair 0 waiting with a single 0x26. Chair 2 then draws tail[3],
		// 0x26, the card that settles the round.
		tap(0x29);
		waitFor(() -> g.m_nCurrentUser == 2);
		AppMain.getKernel().sendGameOption(); // 重连的场景：盖住的红中成为第三个组合
		waitFor(() -> g.m_nWeaveCount[0] == 3);
		waitFor(() -> g.m_GameEndScoreView.getVisibility() == View.VISIBLE);
		assertTrue(v.m_SurfaceView.m_WeaveCard[1][0].m_bDisplayItem); // 自家(视图1)的暗杠翻开
		assertEquals("捉炮", g.m_GameEndScoreView.m_txt_Flag[0].getText().toString());
		assertEquals("放炮", g.m_GameEndScoreView.m_txt_Flag[2].getText().toString());
		waitFor(() -> AppMain.getKernel().getMeUserItem().GetUserScore() > score);

		// The second round is dealt without a script, and the robot delay drops to 5 so trustee
		// play reaches the end of the round quickly.
		GameTable.s_Deck = null;
		GameTable.s_lRobotDelay = 5;
		g.m_GameEndScoreView.findViewWithTag(CGameEndScoreView.IDI_CONTINUE).performClick();
		// Left count below 84 means cards were dealt; a current user other than 65535 means
		// someone is due to act.
		waitFor(() -> g.m_nLeftCardCount < 84 && g.m_nCurrentUser != 65535);
		v.m_GameTopControl.m_btGameTrustee.performClick(); // 托管：客户端按时钟出牌直到本局结束
		// The start button returning marks the end of the round; trustee must be off by then.
		waitFor(() -> v.m_btStart.getVisibility() == View.VISIBLE);
		assertFalse(g.m_bTrustee);
		v.m_GameTopControl.m_btGameExit.performClick();
		// Leaving asks for confirmation; the positive button accepts it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> scene() instanceof RoomActivity && AppMain.getKernel().getMeUserItem().GetTableID() == 65535);
	}

	@Test
	public void robotPengReachesItsWeaves() throws Exception
	{
		sit(9);
		GameTable.s_Deck = scriptedDeck();
		// Slot 71 holds me[12] and slot 51 holds c2[6], so the two cards swap. Chair 0 now holds
		// the 0x36, and c1's pair is the only other 0x36 pair dealt.
		GameTable.s_Deck[71] = 0x36; // 自家的六筒换下家的发财：上家(椅子1)有一对发财
		GameTable.s_Deck[51] = 0x26;
		v.m_btStart.performClick();
		waitFor(() -> g.m_nLeftCardCount == 44 && (g.m_nActionMask & GDF.WIK_GANG) != 0);
		// Chair 0 discards 0x36 instead of taking the offered gang.
		tap(0x36);
		waitFor(() -> g.m_nWeaveCount[1] == 1);
		assertEquals(0x36, g.m_WeaveItemArray[1][0].nCenterCard);
		// View 1 is chair 0's own seat. Its discard pile stays empty because the pengged card
		// moved into chair 1's weave.
		assertEquals(0, v.m_SurfaceView.m_DiscardCard[1].getCardCount());
	}

	@Test
	public void flagsAndGangChoicesAfterEarlierOnes() throws Exception
	{
		sit(10);
		// 出牌时清除全部动作标志，之后上家(视图2)碰牌的标志仍要显示
		v.setUserAction(0xFFFF, 0);
		v.setUserAction(2, GDF.WIK_PENG);
		assertEquals(View.VISIBLE, v.m_Actionview[2].getVisibility());

		// 明牌盖住三张红中后摸到第四张，自家回合点杠：盖住的牌只在分析里计入手牌
		g.m_nCardIndex[GameLogic.switchToCardIndex(0x35)] = 1;
		g.m_nSelectCard[0] = new int[] { 0x35, 0x35, 0x35, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		g.m_nSelectCount[0] = 3;
		g.m_nCurrentUser = 0;
		// Analysis counts the three covered 0x35 with the one in hand, four in all. m_nCardIndex
		// must still read 1 afterwards.
		g.onUserAction(GDF.WIK_GANG);
		assertEquals(1, g.m_nCardIndex[GameLogic.switchToCardIndex(0x35)]);

		// 先有碰的选择(两张一筒)，再选要盖的红中：悬停一筒不选中任何一组
		CCardControl hand = v.getHandCardControl();
		hand.setCardData(new int[] { 0x21, 0x21, 0x12, 0x13, 0x14, 0x16, 0x17, 0x18, 0x19, 0x29, 0x35, 0x35, 0x35 }, 13, 0);
		// Every entry is non-null, although only the first is passed as a choice (count 1).
		tagSelectCardInfo[] sci = new tagSelectCardInfo[14];
		for (int i = 0; i < 14; i++)
			sci[i] = new tagSelectCardInfo();
		sci[0].nCardCount = 2;
		sci[0].nCardData[0] = sci[0].nCardData[1] = 0x21;
		hand.onEventUserAction(sci, 1);
		// The same entry is reused with 0x35 in its first slot as the covered group to finish.
		sci[0].nCardData[0] = 0x35;
		hand.onEventUserActionFinish(sci, 1);
		hand.setSelectGang(true);
		hand.onEventSetCursor(hand.m_rcCard[0].centerX(), hand.m_rcCard[0].centerY());
		// 14 lies past the last card slot, 13, that tap() can hit; the assertion reads it as no
		// group selected.
		assertEquals(14, hand.m_nCurSelectIndex);
	}

	@Test
	public void chatPhraseTextAndExpressionThroughTheRoom() throws Exception
	{
		sit(8);
		a.onShowChatControl(null);
		// Only this first content view is kept; the later two sends go through it after the popup
		// is reopened.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.chat_normal_list)).performItemClick(null, 0, 0);
		// View 1 is chair 0's own seat. The phrase appears there only once it has gone through the
		// room connection.
		waitFor(() -> a.getString(R.string.chatitem_00).equals(v.UserChatInfo[1].getText().toString()));
		a.onShowChatControl(null);
		((EditText) popup.findViewById(R.id.chat_txt_info)).setText("你好");
		popup.findViewById(R.id.chat_bt_send).performClick();
		waitFor(() -> "你好".equals(v.UserChatInfo[1].getText().toString()));
		a.onShowChatControl(null);
		((GridView) popup.findViewById(R.id.chat_grid)).performItemClick(null, 5, 5);
		waitFor(() -> "#5".equals(v.UserChatInfo[1].getText().toString()));
		// Six seconds of looper time is enough for the chat bubble to be hidden again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.INVISIBLE, v.UserChat[1].getVisibility());
	}
}
