/*
 * A stand-in for the game server's table play, with robot players: one table of three chairs
 * dealing real hands from the 84-tile deck (条, 筒, 中发白) and playing them by the protocol the
 * client reads (main 200, subs 100-110; scene 0 / 101). Rules are judged with the app's GameLogic.
 * Chairs that asked for the scene (or sent game messages) are humans; the others are robots that
 * discard what they draw, claim a hu when they have one and take a gang or peng offered on a
 * discard. All work runs on one scheduler thread.
 */
package stubs.server;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.GameLogic;
import com.qp.sparrowkwx_douiyd.game.assist.ChiHuRight;
import com.qp.sparrowkwx_douiyd.game.assist.tagGangCardResult;
import com.qp.sparrowkwx_douiyd.game.assist.tagWeaveItem;

import define.DF;

public class GameTable
{
	public interface Seat
	{
		void send(int chair, int main, int sub, byte[] body);
		void setUserStatus(int chair, int status);
		void addScore(int chair, long score);
	}

	public static final int MDM_GF_FRAME = 100, SUB_GF_GAME_STATUS = 100, SUB_GF_GAME_SCENE = 101, MDM_GF_GAME = 200;
	public static final int GS_FREE = 0, GS_PLAYING = 101;
	public static long s_lRobotDelay = 600;
	/** 非空时按它摆牌墙(从尾部发牌)，不洗牌 */
	public static int[] s_Deck;
	static final int N = 3, NONE = 65535;
	static final int[] DECK_INDEX = { 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 31, 32, 33 };

	final int m_nTableID;
	final Seat m_Seat;
	final ScheduledExecutorService m_Timer;
	final Random m_Random = new Random();

	boolean[] m_bHuman = new boolean[N];
	boolean m_bPlaying;
	int m_nGeneration;
	int m_nBanker = 0;
	int m_nCurrent = NONE;
	int[] m_Wall = new int[84];
	int m_nLeftCount;
	int[][] m_CardIndex;
	tagWeaveItem[][] m_Weave;
	int[] m_nWeaveCount;
	int[][] m_Discard;
	int[] m_nDiscardCount;
	int[] m_nHear; // 听牌状态
	int[][] m_Covered;
	int[] m_nCoveredCount;
	long[] m_lGangScore;
	int m_nSendCard; // 当前用户刚摸的牌
	boolean m_bGangDraw; // 杠后补牌
	int m_nOutUser = NONE, m_nOutCard; // 等待响应的出牌
	int[] m_nUserAction = new int[N]; // 给出的操作
	int[] m_nPerform = new int[N]; // 响应的操作，-1 未响应
	int[] m_nTurnAction = new int[N]; // 自己回合可做的操作

	public GameTable(int tableId, Seat seat)
	{
		m_nTableID = tableId;
		m_Seat = seat;
		m_Timer = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "GameTable-" + tableId);
			t.setDaemon(true);
			return t;
		});
	}

	public void start()
	{
		run(0, this::onStart);
	}

	public void sendScene(final int chair)
	{
		run(0, () -> {
			m_bHuman[chair] = true;
			onSendScene(chair);
		});
	}

	public void onGame(final int chair, final int sub, final byte[] body)
	{
		run(0, () -> {
			m_bHuman[chair] = true;
			onGameMessage(chair, sub, body);
		});
	}

	public void stop()
	{
		run(0, () -> {
			m_nGeneration++;
			m_bPlaying = false;
			m_nCurrent = NONE;
			m_bHuman = new boolean[N];
		});
	}

	void run(long delay, final Runnable r)
	{
		m_Timer.schedule(() -> {
			synchronized (GameTable.this)
			{
				try
				{
					r.run();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
			}
		}, delay, TimeUnit.MILLISECONDS);
	}

	// 机器人动作：手局改变后作废
	void robot(final int chair, final Runnable r)
	{
		final int gen = m_nGeneration;
		run(s_lRobotDelay, () -> {
			if (gen == m_nGeneration && m_bPlaying)
				r.run();
		});
	}

	void send(int chair, int sub, Out o)
	{
		if (m_bHuman[chair])
			m_Seat.send(chair, MDM_GF_GAME, sub, o.bytes());
	}

	void sendAll(int sub, Out o)
	{
		for (int i = 0; i < N; i++)
			send(i, sub, o);
	}

	// ------------------------------------------------------------------ 开局
	void onStart()
	{
		m_nGeneration++;
		m_bPlaying = true;
		m_CardIndex = new int[N][34];
		m_Weave = new tagWeaveItem[N][4];
		for (int i = 0; i < N; i++)
			for (int j = 0; j < 4; j++)
				m_Weave[i][j] = new tagWeaveItem();
		m_nWeaveCount = new int[N];
		m_Discard = new int[N][60];
		m_nDiscardCount = new int[N];
		m_nHear = new int[N];
		m_Covered = new int[N][14];
		m_nCoveredCount = new int[N];
		m_lGangScore = new long[N];
		m_nOutUser = NONE;
		m_nUserAction = new int[N];
		m_nTurnAction = new int[N];
		m_bGangDraw = false;
		int n = 0;
		for (int idx : DECK_INDEX)
			for (int k = 0; k < 4; k++)
				m_Wall[n++] = GameLogic.switchToCardData(idx);
		onShuffle(m_Wall);
		m_nLeftCount = 84;
		for (int i = 0; i < N; i++)
			for (int k = 0; k < 13; k++)
				m_CardIndex[i][GameLogic.switchToCardIndex(m_Wall[--m_nLeftCount])]++;
		m_nSendCard = m_Wall[--m_nLeftCount];
		m_CardIndex[m_nBanker][GameLogic.switchToCardIndex(m_nSendCard)]++;
		m_nCurrent = m_nBanker;
		m_nTurnAction[m_nBanker] = turnAction(m_nBanker);
		for (int i = 0; i < N; i++)
			m_Seat.setUserStatus(i, DF.US_PLAY);
		long sice = (1 + m_Random.nextInt(6)) << 8 | (1 + m_Random.nextInt(6));
		for (int i = 0; i < N; i++)
		{
			Out o = new Out().dw(sice).w(m_nBanker).w(m_nCurrent).w(NONE).b(i == m_nBanker ? m_nTurnAction[i] : 0);
			int[] cards = new int[42];
			GameLogic.switchToCardData(m_CardIndex[i], cards);
			for (int c : cards)
				o.b(c);
			o.b(0).w(0).w(0).zero(6);
			send(i, 100, o);
		}
		onTurn(m_nBanker);
	}

	// 洗牌：从数组尾部发牌
	protected void onShuffle(int[] wall)
	{
		if (s_Deck != null)
			System.arraycopy(s_Deck, 0, wall, 0, wall.length);
		else
			GameLogic.randCardData(wall, wall.length, wall);
	}

	int turnAction(int chair)
	{
		int action = 0;
		if (m_nHear[chair] == 0 && GameLogic.analyseGangCard(m_CardIndex[chair], m_Weave[chair], m_nWeaveCount[chair], new tagGangCardResult()) != 0)
			action |= GDF.WIK_GANG;
		int[] hand = m_CardIndex[chair].clone();
		hand[GameLogic.switchToCardIndex(m_nSendCard)]--;
		if (GameLogic.analyseChiHuCard(hand, m_Weave[chair], m_nWeaveCount[chair], m_nSendCard, new ChiHuRight()) != 0)
			action |= GDF.WIK_CHI_HU;
		return action;
	}

	// 当前用户的回合：机器人自摸则胡，否则打出摸到的牌
	void onTurn(final int chair)
	{
		if (m_bHuman[chair])
			return;
		robot(chair, () -> {
			if (m_nCurrent != chair)
				return;
			if ((m_nTurnAction[chair] & GDF.WIK_CHI_HU) != 0)
			{
				gameEnd(new int[] { chair }, chair, m_nSendCard);
				return;
			}
			int card = m_nSendCard;
			if (card == 0 || m_CardIndex[chair][GameLogic.switchToCardIndex(card)] == 0)
				card = robotDiscard(chair);
			outCard(chair, card);
		});
	}

	int robotDiscard(int chair)
	{
		int[] index = m_CardIndex[chair];
		for (int i = 33; i >= 0; i--)
			if (index[i] == 1)
				return GameLogic.switchToCardData(i);
		for (int i = 33; i >= 0; i--)
			if (index[i] > 0)
				return GameLogic.switchToCardData(i);
		return 0;
	}

	// ------------------------------------------------------------------ 出牌与响应
	void outCard(int chair, int card)
	{
		if (m_nCurrent != chair || !GameLogic.removeCard(m_CardIndex[chair], card))
			return;
		m_nCurrent = NONE;
		m_nSendCard = 0;
		m_bGangDraw = false;
		m_nTurnAction[chair] = 0;
		m_Discard[chair][m_nDiscardCount[chair]++] = card;
		m_nOutUser = chair;
		m_nOutCard = card;
		sendAll(101, new Out().w(chair).b(card));
		boolean wait = false;
		for (int i = 0; i < N; i++)
		{
			m_nPerform[i] = 0;
			m_nUserAction[i] = 0;
			if (i == chair)
				continue;
			int count = m_CardIndex[i][GameLogic.switchToCardIndex(card)];
			int action = 0;
			if (m_nHear[i] == 0 && m_nLeftCount > 0)
				action |= (count >= 2 ? GDF.WIK_PENG : 0) | (count == 3 ? GDF.WIK_GANG : 0);
			if (GameLogic.analyseChiHuCard(m_CardIndex[i], m_Weave[i], m_nWeaveCount[i], card, new ChiHuRight()) != 0)
				action |= GDF.WIK_CHI_HU;
			if (action == 0)
				continue;
			m_nUserAction[i] = action;
			if (m_bHuman[i])
			{
				m_nPerform[i] = -1;
				wait = true;
				send(i, 104, new Out().w(chair).b(action).b(card));
			}
			else
				m_nPerform[i] = action; // 机器人：胡、杠、碰都要（resolve 里胡先于杠，杠先于碰）
		}
		if (!wait)
			resolve();
	}

	void resolve()
	{
		for (int i = 0; i < N; i++)
			if (m_nPerform[i] == -1)
				return;
		int provider = m_nOutUser, card = m_nOutCard;
		int[] winners = new int[N];
		int nWin = 0;
		for (int k = 1; k < N; k++)
		{
			int i = (provider + N - k) % N;
			if ((m_nPerform[i] & GDF.WIK_CHI_HU) != 0)
				winners[nWin++] = i;
		}
		if (nWin > 0)
		{
			int[] w = new int[nWin];
			System.arraycopy(winners, 0, w, 0, nWin);
			gameEnd(w, provider, card);
			return;
		}
		for (int i = 0; i < N; i++)
		{
			if ((m_nPerform[i] & (GDF.WIK_PENG | GDF.WIK_GANG)) == 0)
				continue;
			int code = (m_nPerform[i] & GDF.WIK_GANG) != 0 ? GDF.WIK_GANG : GDF.WIK_PENG;
			int idx = GameLogic.switchToCardIndex(card);
			m_CardIndex[i][idx] -= code == GDF.WIK_GANG ? 3 : 2;
			tagWeaveItem wi = m_Weave[i][m_nWeaveCount[i]++];
			wi.nWeaveKind = code;
			wi.nCenterCard = card;
			wi.nPublicCard = 1;
			wi.nProvideUser = provider;
			GameLogic.getWeaveCard(code, card, wi.nCardData);
			m_nDiscardCount[provider]--;
			m_nOutUser = NONE;
			sendAll(105, new Out().w(i).w(provider).b(code).b(card).b(card).b(card));
			if (code == GDF.WIK_GANG)
			{
				long[] score = new long[N];
				score[i] = 2;
				score[provider] = -2;
				gangScore(i, score);
				sendCard(i, true);
			}
			else
			{
				m_nCurrent = i;
				m_nTurnAction[i] = 0;
				onTurn(i);
			}
			return;
		}
		m_nOutUser = NONE;
		sendCard((provider + N - 1) % N, false);
	}

	void gangScore(int chair, long[] score)
	{
		Out o = new Out();
		for (int i = 0; i < N; i++)
		{
			m_lGangScore[i] += score[i];
			o.l(score[i]);
		}
		o.zero(3 * 34).w(chair);
		sendAll(109, o);
	}

	void sendCard(int chair, boolean tail)
	{
		if (m_nLeftCount == 0)
		{
			gameEnd(new int[0], NONE, 0);
			return;
		}
		int card = m_Wall[--m_nLeftCount];
		m_CardIndex[chair][GameLogic.switchToCardIndex(card)]++;
		m_nSendCard = card;
		m_bGangDraw = tail;
		m_nCurrent = chair;
		m_nTurnAction[chair] = turnAction(chair);
		for (int i = 0; i < N; i++)
			send(i, 102, new Out().b(i == chair ? card : 0).b(i == chair ? m_nTurnAction[chair] : 0).w(chair).w(NONE).w(chair).b(tail ? 1 : 0));
		onTurn(chair);
	}

	// ------------------------------------------------------------------ 玩家消息
	void onGameMessage(int chair, int sub, byte[] body)
	{
		if (!m_bPlaying)
			return;
		switch (sub)
		{
		case 1: // 出牌
			outCard(chair, body[0] & 0xff);
			break;
		case 2: // 听牌（亮倒），盖住的牌随后不能再动
			if (m_nCurrent != chair || m_nHear[chair] != 0)
				return;
			m_nHear[chair] = body[0] & 0xff;
			m_nCoveredCount[chair] = Math.min(body[15] & 0xff, 14);
			Out o = new Out().w(chair);
			for (int i = 0; i < N; i++)
				for (int j = 0; j < 34; j++)
					o.b(i == chair ? m_CardIndex[i][j] : 0);
			for (int i = 0; i < 14; i++)
			{
				m_Covered[chair][i] = i < m_nCoveredCount[chair] ? body[1 + i] & 0xff : 0;
				o.b(m_Covered[chair][i]);
			}
			o.b(m_nCoveredCount[chair]);
			sendAll(103, o);
			break;
		case 3: // 操作
			onOperate(chair, body[0] & 0xff, body[1] & 0xff);
			break;
		}
	}

	void onOperate(int chair, int code, int card)
	{
		if (m_nCurrent == NONE && m_nOutUser != NONE && m_nPerform[chair] == -1)
		{
			m_nPerform[chair] = code & m_nUserAction[chair];
			resolve();
			return;
		}
		if (m_nCurrent != chair)
			return;
		if ((code & GDF.WIK_CHI_HU) != 0 && (m_nTurnAction[chair] & GDF.WIK_CHI_HU) != 0)
		{
			gameEnd(new int[] { chair }, chair, m_nSendCard);
			return;
		}
		if ((code & GDF.WIK_GANG) == 0 || card == 0)
			return;
		int idx = GameLogic.switchToCardIndex(card);
		long[] score = new long[N];
		if (m_CardIndex[chair][idx] == 4)
		{
			tagWeaveItem wi = m_Weave[chair][m_nWeaveCount[chair]++];
			wi.nWeaveKind = GDF.WIK_GANG;
			wi.nCenterCard = card;
			wi.nPublicCard = 0;
			wi.nProvideUser = chair;
			GameLogic.getWeaveCard(GDF.WIK_GANG, card, wi.nCardData);
			m_CardIndex[chair][idx] = 0;
			for (int i = 0; i < N; i++)
				score[i] = i == chair ? 2 * (N - 1) : -2;
		}
		else
		{
			tagWeaveItem wi = null;
			for (int i = 0; i < m_nWeaveCount[chair]; i++)
				if (m_Weave[chair][i].nWeaveKind == GDF.WIK_PENG && m_Weave[chair][i].nCenterCard == card)
					wi = m_Weave[chair][i];
			if (wi == null || m_CardIndex[chair][idx] != 1)
				return;
			wi.nWeaveKind = GDF.WIK_GANG;
			wi.nCardData[3] = card;
			m_CardIndex[chair][idx] = 0;
			for (int i = 0; i < N; i++)
				score[i] = i == chair ? N - 1 : -1;
		}
		m_nCurrent = NONE;
		sendAll(105, new Out().w(chair).w(chair).b(GDF.WIK_GANG).b(card).b(card).b(card));
		gangScore(chair, score);
		sendCard(chair, true);
	}

	// ------------------------------------------------------------------ 结束
	void gameEnd(int[] winners, int provider, int card)
	{
		m_bPlaying = false;
		m_nGeneration++;
		m_nCurrent = NONE;
		long[] score = m_lGangScore.clone();
		int[] kind = new int[N];
		ChiHuRight all = new ChiHuRight();
		long rights = 0;
		int fan = 0;
		for (int w : winners)
		{
			ChiHuRight chr = new ChiHuRight();
			int[] hand = m_CardIndex[w].clone();
			if (w == provider)
				hand[GameLogic.switchToCardIndex(card)]--;
			GameLogic.analyseChiHuCard(hand, m_Weave[w], m_nWeaveCount[w], card, chr);
			if (w == provider)
				chr.orAssign(GDF.CHR_ZI_MO);
			else
				m_CardIndex[w][GameLogic.switchToCardIndex(card)]++;
			if (m_nHear[w] != 0)
				chr.orAssign(GDF.CHR_LIANG_DAO);
			if (m_bGangDraw && w == provider)
				chr.orAssign(GDF.CHR_GAMG_KAI);
			if (m_nLeftCount == 0)
				chr.orAssign(GDF.CHR_HAI_DI);
			kind[w] = GDF.WIK_CHI_HU;
			int times = 1;
			for (int k = 0; k < FAN_RIGHT.length; k++)
				if (!chr.and(FAN_RIGHT[k]).isEmpty())
				{
					times *= FAN_TIMES[k];
					rights |= FAN_RIGHT[k];
				}
			fan = Math.max(fan, times);
			for (int i = 0; i < N; i++)
			{
				if (i == w || (w != provider && i != provider))
					continue;
				score[i] -= times;
				score[w] += times;
			}
		}
		Out o = new Out().l(0).w(provider).b(card);
		for (int i = 0; i < N; i++)
			o.dw(kind[i]);
		o.dw(rights).dw(0).dw(0).b(0).b(Math.min(fan, 255)).b(winners.length > 1 ? 1 : 0);
		for (int i = 0; i < N; i++)
			o.l(score[i]);
		int[][] cards = new int[N][14];
		for (int i = 0; i < N; i++)
			o.b(GameLogic.switchToCardData(m_CardIndex[i], cards[i]));
		for (int i = 0; i < N; i++)
			for (int c : cards[i])
				o.b(c);
		for (int i = 0; i < N; i++)
			o.b(m_nWeaveCount[i]);
		weaves(o);
		sendAll(106, o);
		for (int i = 0; i < N; i++)
		{
			m_Seat.addScore(i, score[i]);
			m_Seat.setUserStatus(i, DF.US_SIT);
		}
		if (winners.length == 1)
			m_nBanker = winners[0];
		else if (winners.length > 1)
			m_nBanker = provider;
	}

	static final long[] FAN_RIGHT = { GDF.CHR_PING_HU, GDF.CHR_PENG_PENG, GDF.CHR_QI_DUI, GDF.CHR_LONG_QI_DUI, GDF.CHR_ZI_MO,
			GDF.CHR_LIANG_DAO, GDF.CHR_GAMG_KAI, GDF.CHR_HAI_DI };
	static final int[] FAN_TIMES = { 1, 2, 4, 8, 1, 2, 2, 2 };

	void weaves(Out o)
	{
		for (int i = 0; i < N; i++)
			for (int j = 0; j < 4; j++)
			{
				tagWeaveItem wi = m_Weave[i][j];
				o.b(wi.nWeaveKind).b(wi.nCenterCard).b(wi.nPublicCard).w(wi.nProvideUser);
				for (int k = 0; k < 4; k++)
					o.b(wi.nCardData[k]);
			}
	}

	// ------------------------------------------------------------------ 场景
	void onSendScene(int chair)
	{
		boolean play = m_bPlaying && m_CardIndex != null;
		m_Seat.send(chair, MDM_GF_FRAME, SUB_GF_GAME_STATUS, new byte[] { (byte) (play ? GS_PLAYING : GS_FREE), 0 });
		if (!play)
		{
			m_Seat.send(chair, MDM_GF_FRAME, SUB_GF_GAME_SCENE, new Out().l(1).w(m_nBanker).zero(3).bytes());
			return;
		}
		boolean respond = m_nCurrent == NONE && m_nOutUser != NONE;
		int action = m_nCurrent == chair ? m_nTurnAction[chair] : respond && m_nPerform[chair] == -1 ? m_nUserAction[chair] : 0;
		Out o = new Out().l(1).w(m_nBanker).w(m_nCurrent).w(NONE).b(0).b(respond ? m_nOutCard : m_nSendCard).b(action);
		for (int i = 0; i < N; i++)
			o.b(m_nHear[i]);
		o.b(m_nLeftCount).zero(3).w(respond ? m_nOutUser : NONE).b(respond ? m_nOutCard : 0);
		for (int i = 0; i < N; i++)
			o.b(m_nDiscardCount[i] - (respond && i == m_nOutUser ? 1 : 0));
		for (int i = 0; i < N; i++)
			for (int j = 0; j < 60; j++)
				o.b(m_Discard[i][j]);
		int[] hand = m_CardIndex[chair].clone();
		for (int i = 0; i < m_nCoveredCount[chair]; i++)
			hand[GameLogic.switchToCardIndex(m_Covered[chair][i])]--;
		int[] cards = new int[14];
		o.b(GameLogic.switchToCardData(hand, cards));
		for (int c : cards)
			o.b(c);
		o.b(m_nCurrent == chair ? m_nSendCard : 0);
		for (int j = 0; j < 34; j++)
			o.b(m_CardIndex[chair][j]);
		for (int j = 0; j < 14; j++)
			o.b(m_Covered[chair][j]);
		for (int i = 0; i < N; i++)
			o.b(m_nWeaveCount[i]);
		weaves(o);
		o.w(0).w(0).zero(6);
		m_Seat.send(chair, MDM_GF_FRAME, SUB_GF_GAME_SCENE, o.bytes());
	}

	// 小端写入（包内的大厅与房间也用它）
	static class Out
	{
		byte[] m_Buf = new byte[512];
		int m_nLen;

		Out b(int v)
		{
			zero(1);
			m_Buf[m_nLen - 1] = (byte) v;
			return this;
		}

		Out w(int v)
		{
			return b(v).b(v >> 8);
		}

		Out dw(long v)
		{
			return w((int) v).w((int) (v >> 16));
		}

		Out l(long v)
		{
			return dw(v).dw(v >> 32);
		}

		Out zero(int n)
		{
			m_nLen += n;
			if (m_nLen > m_Buf.length)
				m_Buf = java.util.Arrays.copyOf(m_Buf, m_nLen * 2);
			return this;
		}

		byte[] bytes()
		{
			byte[] r = new byte[m_nLen];
			System.arraycopy(m_Buf, 0, r, 0, m_nLen);
			return r;
		}
	}
}
