package com.qp.sparrowkwx_douiyd.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmd.User.CMD_GR_S_UserChat;
import cmd.User.CMD_GR_S_UserExpression;
import cmd.User.CMD_GR_UserStatus;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.game.card.CCardControl;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.Chat;
import control.KernelHost;
import frameengine.GameEngine;
import frameengine.RoomEngine;
import interface_ex.kernel.IKernelControl;
import interface_ex.net.ICmd;
import interface_ex.option.IOptionControl;
import interface_ex.user.IUserItem;
import stubs.server.GameTable;
import tag.UserStatus;

/** The game table (jobs 7 and 8): the client plays the stand-in's table through GameEngine, the network replaced by calls. */
@RunWith(RobolectricTestRunner.class)
public class GameClientActivityTest
{
	static final int ME = 0;
	final int[] m_Status = new int[3];
	final long[] m_Score = new long[3];
	final List<Integer> m_Sent = Collections.synchronizedList(new ArrayList<Integer>());
	final List<String> m_Chat = new ArrayList<String>();
	final IUserItem[] m_Users = new IUserItem[3];
	int[] m_Deck;
	int m_nStatus, m_nEnds;
	GameTable m_Table;
	GameClientActivity m_Game;

	static Object def(Class<?> t)
	{
		if (t == boolean.class)
			return false;
		if (t == int.class)
			return 0;
		return t == long.class ? (Object) 0L : t == byte.class ? (Object) (byte) 0 : null;
	}

	@SuppressWarnings("unchecked")
	<T> T proxy(Class<T> c, final java.util.function.BiFunction<String, Object[], Object> f)
	{
		return (T) Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[] { c }, (p, m, a) -> {
			Object r = m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : f.apply(m.getName(), a);
			return r != null ? r : def(m.getReturnType());
		});
	}

	@Before
	public void sit()
	{
		for (int i = 0; i < 3; i++)
		{
			final int chair = i;
			m_Users[i] = proxy(IUserItem.class, (n, a) -> n.equals("GetUserID") ? (Object) (chair + 1L) : n.equals("GetChairID") ? (Object) chair
					: n.equals("GetNickName") ? "P" + chair : n.equals("GetGender") ? (Object) 1 : n.equals("GetUserStatus") ? (Object) m_Status[chair] : null);
		}
		IKernelControl kernel = proxy(IKernelControl.class, (n, a) -> {
			switch (n)
			{
			case "sendSocketData":
				byte[] b = new byte[64];
				int len = ((ICmd) a[2]).WriteToByteArray(b, 0);
				m_Sent.add((Integer) a[1]);
				m_Table.onGame(ME, (Integer) a[1], Arrays.copyOf(b, len));
				return true;
			case "sendGameOption":
				m_Table.sendScene(ME);
				return true;
			case "sendUserReady": // 机器人总是已准备
				m_Status[ME] = 3;
				m_Table.start();
				return true;
			case "sendUserChatMessage":
				m_Chat.add((String) a[1]);
				return true;
			case "sendUserExpression":
				m_Chat.add("#" + a[1]);
				return true;
			case "onEventUserStatus":
				((UserStatus) a[1]).nTableID = 65535;
				return m_Users[ME];
			case "getMeUserItem":
				return m_Users[ME];
			case "searchUserByUserID":
				return m_Users[(int) (long) (Long) a[0] - 1];
			case "getTableUserItem":
				return m_Users[(Integer) a[1]];
			}
			return null;
		});
		KernelHost.start();
		KernelHost.use(kernel, proxy(IOptionControl.class, (n, a) -> n.equals("getWidth") ? (Object) 800 : n.equals("getHeight") ? (Object) 480 : null));
		GameTable.s_lRobotDelay = 1;
		final Handler ui = new Handler(Looper.getMainLooper());
		m_Table = new GameTable(0, new GameTable.Seat()
		{
			public void send(int chair, final int main, final int sub, final byte[] body)
			{
				ui.post(() -> {
					GameEngine e = GameEngine.getInstance();
					if (main == 100 && sub == 100)
						m_nStatus = body[0] & 0xff;
					else if (main == 100)
						e.onSceneMessage(e.onSceneAnalysis(m_nStatus, body));
					else
					{
						m_nEnds += sub == 106 ? 1 : 0;
						e.onGameMessage(sub, e.onGameAnalysis(sub, body));
					}
				});
			}

			public void setUserStatus(int chair, int status)
			{
				m_Status[chair] = status;
			}

			public void addScore(int chair, long score)
			{
				m_Score[chair] += score;
			}
		})
		{
			protected void onShuffle(int[] wall)
			{
				if (m_Deck == null)
					super.onShuffle(wall);
				else
					System.arraycopy(m_Deck, 0, wall, 0, wall.length);
			}
		};
		m_Game = Robolectric.buildActivity(GameClientActivity.class).setup().get();
		m_Game.gameclientView.m_SurfaceView.surfaceChanged(null, 0, 800, 480);
		CMD_GR_UserStatus cmd = new CMD_GR_UserStatus();
		cmd.dwUserID = 1;
		cmd.UserStatus.nStatus = 2;
		RoomEngine.getInstance().onUserStatus(cmd);
		idleUntil(() -> m_Game.gameclientView.m_btStart.getVisibility() == View.VISIBLE);
	}

	void idleUntil(BooleanSupplier done)
	{
		for (int i = 0; i < 3000 && !done.getAsBoolean(); i++)
		{
			try
			{
				Thread.sleep(1);
			}
			catch (InterruptedException e)
			{
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	void tap(int card)
	{
		CCardControl hand = m_Game.gameclientView.getHandCardControl();
		int i = 0;
		while (hand.m_CardItemArray[i].nCardData != card)
			i++;
		Rect r = hand.m_rcCard[i + 13 - hand.m_nCardCount];
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			m_Game.gameclientView.m_SurfaceView.onTouchEvent(MotionEvent.obtain(0, 0, action, r.centerX(), r.centerY(), 0));
	}

	// 自家(庄): 四张一条、两张一筒、二三四筒、三张红中、六筒、九筒；杠后摸九条，下家打一筒，碰后明牌盖红中，下家再打六筒放炮
	static int[] scriptedDeck()
	{
		int[] me = { 0x11, 0x11, 0x11, 0x11, 0x21, 0x21, 0x22, 0x23, 0x24, 0x35, 0x35, 0x35, 0x26 };
		int[] c1 = { 0x12, 0x15, 0x18, 0x22, 0x25, 0x28, 0x36, 0x37, 0x13, 0x17, 0x24, 0x27, 0x36 };
		int[] c2 = { 0x12, 0x15, 0x18, 0x22, 0x25, 0x28, 0x36, 0x37, 0x14, 0x16, 0x23, 0x27, 0x37 };
		int[] tail = { 0x29, 0x19, 0x21, 0x26 };
		int[] wall = new int[84];
		int[] left = new int[34];
		for (int i = 9; i < 27; i++)
			left[i] = 4;
		left[31] = left[32] = left[33] = 4;
		int n = 84;
		for (int[] part : new int[][] { me, c1, c2, tail })
			for (int c : part)
			{
				wall[--n] = c;
				left[GameLogic.switchToCardIndex(c)]--;
			}
		for (int i = 0; i < 34; i++)
			while (left[i]-- > 0)
				wall[--n] = GameLogic.switchToCardData(i);
		return wall;
	}

	@Test
	public void handDealtGangPengListenCoveredWonScoredThenTrusteePlaysNext()
	{
		m_Deck = scriptedDeck();
		COperateControl ops = m_Game.gameclientView.m_OperateControl;
		CCardControl hand = m_Game.gameclientView.getHandCardControl();
		m_Game.gameclientView.m_btStart.performClick();
		idleUntil(() -> m_Game.m_nLeftCardCount == 44 && (m_Game.m_nActionMask & 0x10) != 0);
		assertEquals(13, hand.m_nCardCount);
		ops.m_btGang.performClick(); // 暗杠一条，杠后补牌
		idleUntil(() -> m_Game.m_nCurrentUser == ME && hand.getCurrentCard() == 0x19);
		assertEquals(1, m_Game.m_nWeaveCount[ME]);
		tap(0x19);
		idleUntil(() -> (m_Game.m_nActionMask & 0x08) != 0);
		ops.m_btPeng.performClick();
		idleUntil(() -> m_Game.m_nWeaveCount[ME] == 2 && (m_Game.m_nActionMask & 0x20) != 0);
		ops.m_btMing.performClick(); // 明牌：盖住红中再完成
		tap(0x35);
		m_Game.gameclientView.m_btFinish.performClick();
		assertEquals(3, m_Game.m_nSelectCount[ME]);
		tap(0x29);
		idleUntil(() -> m_Game.m_GameEndScoreView.getVisibility() == View.VISIBLE);
		assertTrue(m_Sent.containsAll(Arrays.asList(2, 6, 3, 1)));
		assertEquals("捉炮", m_Game.m_GameEndScoreView.m_txt_Flag[0].getText().toString());
		assertTrue(m_Score[ME] > 0 && m_Score[2] < 0);

		m_Deck = null;
		m_Game.m_GameEndScoreView.findViewWithTag(CGameEndScoreView.IDI_CONTINUE).performClick();
		m_Game.gameclientView.m_GameTopControl.m_btGameTrustee.performClick();
		int sent = m_Sent.size(); // 托管：自己不动手，客户端按时钟出牌
		idleUntil(() -> Collections.frequency(m_Sent.subList(sent, m_Sent.size()), 1) >= 2 || m_nEnds == 2);
		assertTrue(m_Game.m_bTrustee || m_nEnds == 2);
	}

	@Test
	public void chatPhrasesTextAndExpressionsAreSentAndShown()
	{
		new Chat().onShowChat(m_Game, m_Game.gameclientView);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.chat_normal_list)).performItemClick(null, 0, 0);
		((GridView) popup.findViewById(R.id.chat_grid)).performItemClick(null, 5, 5);
		assertEquals(Arrays.asList(m_Game.getString(R.string.chatitem_00), "#5"), m_Chat);
		// 房间把聊天与表情转发给桌上的人：自己的短语、他人的文字、他人的表情
		GameEngine engine = GameEngine.getInstance();
		CMD_GR_S_UserChat chat = new CMD_GR_S_UserChat();
		chat.dwSendUserID = 1;
		chat.szChatString = m_Chat.get(0);
		engine.onUserChat(chat);
		chat.dwSendUserID = 2;
		chat.szChatString = "你好";
		engine.onUserChat(chat);
		CMD_GR_S_UserExpression exp = new CMD_GR_S_UserExpression();
		exp.dwSendUserID = 3;
		exp.wItemIndex = 5;
		engine.onUserExpression(exp);
		TextView[] shown = m_Game.gameclientView.UserChatInfo;
		assertEquals(m_Chat.get(0), shown[1].getText().toString());
		assertEquals("你好", shown[engine.SwitchViewChairID(1)].getText().toString());
		assertEquals("#5", shown[engine.SwitchViewChairID(2)].getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.INVISIBLE, m_Game.gameclientView.UserChat[1].getVisibility());
	}
}
