/*
 * Runs the client side of a three-seat mahjong table: it turns server packets into command
 * objects, queues most of them as actions in m_ActionControl, and updates the hand, weave, discard
 * and score views as each action starts and finishes. Scene packets (a table joined mid-round) go
 * through OnEventSceneMessageAnalysis and OnEventSceneMessage; live packets go through
 * OnEventGameMessageAnalysis and OnEventGameMessage, whose onSubXxx handlers fill an action, add
 * it and call BeginUserAction. Only the head action is started; its matching onActionXxx runs from
 * onUserActionFinish, removes it and starts the next, so actions play strictly in arrival order.
 * Player input (onOutCard, onUserAction, onCardOperate, onFinishGang) sends client commands and
 * shares the per-round fields with the packet handlers, and ReleaseGameView resets them. One
 * countdown at a time is tracked, and its ticks drive timeouts and auto play.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.actionitem.ActionControl;
import com.qp.sparrowkwx_douiyd.game.actionitem.enmActionKind;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagActionActionNotify;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagActionActionResult;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagActionGameEnd;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagActionListenCard;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagActionOutCard;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagActionSendCard;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagActionStartCard;
import com.qp.sparrowkwx_douiyd.game.actionitem.tagUserAciton;
import com.qp.sparrowkwx_douiyd.game.assist.ChiHuRight;
import com.qp.sparrowkwx_douiyd.game.assist.tagGangCardResult;
import com.qp.sparrowkwx_douiyd.game.assist.tagWeaveItem;
import com.qp.sparrowkwx_douiyd.game.card.CCardControl;
import com.qp.sparrowkwx_douiyd.game.card.CUserCard;
import com.qp.sparrowkwx_douiyd.game.card.tagSelectCardInfo;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_C_GiveUpGang;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_C_Listen;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_C_ListenSuccess;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_C_OperateCard;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_C_OutCard;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_GameEnd;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_GameStart;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_GangCard;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_GiveUpGang;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_Listen;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_OperateNotify;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_OperateResult;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_OutCard;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_SendCard;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_StatusFree;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_StatusPlay;
import com.qp.sparrowkwx_douiyd.game.cmd.CMD_S_Trustee;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.Chat;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.OptionMenu;
import com.qp.sparrowkwx_douiyd.utility.UserClock;

import frameengine.GameEngine;
import frameengine.ServerEngine;

import interface_ex.IGameClientEngine;
import interface_ex.net.ICmd;
import interface_ex.user.IUserItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import utility.QPActivity;
import utility.Util;

/**
 * Serves both as the Android screen and as the engine's game-client callback; GameEngine only
 * calls in here after setGameClientEngine has registered this instance, which onCreate and
 * onResume both do.
 */
public class GameClientActivity extends QPActivity implements
		IGameClientEngine {
	public static final String TAG = "GameClientActivity";
	/**
	 * Single live instance reached through getInstance; onCreate and onResume set it and
	 * onCancelScene sets it back to null, so callers must handle a null result.
	 */
	static GameClientActivity instance;
	public static GameClientActivity getInstance() {
		return instance;
	}
	// 游戏引擎
	GameEngine gameclientEngine;
	// 游戏视图
	GameClientView gameclientView;
	// 动作队列
	ActionControl m_ActionControl = new ActionControl();

	// 定时器标识
	public static final int IDI_START_GAME = 21; // 开始游戏定时器
	/**
	 * Clock ids stay below 100 because m_ClockHandler treats any smaller msg.what as a countdown
	 * tick and everything from 100 up as a UI message.
	 */
	public static final int IDI_OPERATE_CARD = 22; // 操作定时器
	public static final int IDI_IS_READY_GAME = 23; // 是否可以开始游戏定时器
	/**
	 * Posting this id to m_ClockHandler routes to onUserActionFinish, which is how a finished
	 * action lets the queue move on.
	 */
	public static final int IDI_ACITON_FINISH = 120; // 动作结束

	/**
	 * The three chat-hide ids must stay consecutive: onUIHandlerMsg subtracts IDI_HIDE_CHAT_0 to
	 * get the seat, so 103 maps to seat 1.
	 */
	public static final int IDI_HIDE_CHAT_0 = 102;
	public static final int IDI_HIDE_CHAT_1 = 103;
	public static final int IDI_HIDE_CHAT_2 = 104;
	public static final int IDI_USER_CUSTOMFACE = 105; // 自定义头像

	/**
	 * Countdown lengths handed to UserClock.setGameClock; they are static and not final, so a
	 * change affects every clock started afterwards.
	 */
	public static int TIME_GAME_START = 30;
	public static int TIME_IS_READY_GAME = 60;
	public static int TIME_OPERATE_CARD = 30;

	/**
	 * Same values as android.view.View.VISIBLE and INVISIBLE, so they can be passed straight to
	 * setVisibility and compared with getVisibility.
	 */
	public static final int VISIBLE = 0x00000000;
	public static final int INVISIBLE = 0x00000004;

	// 游戏变量
	public int m_nTrusteeCount; // 托管用户数
	public int m_nBankerUser; // 庄家用户
	public int m_nCurrentUser; // 当前用户
	/**
	 * Id of the only clock whose ticks are acted on; 0 means none, so ticks still queued from a
	 * killed or replaced clock are dropped by the handler.
	 */
	private int m_RecordClockID;

	/**
	 * Tiles left in the wall as shown on screen; set from the start or scene packet and lowered by
	 * each dealt or drawn tile.
	 */
	public int m_nLeftCardCount;
	/**
	 * The local hand as a count per tile index, 34 slots; GameLogic converts between this form and
	 * card bytes.
	 */
	public int[] m_nCardIndex = new int[GDF.MAX_INDEX];
	/**
	 * Per chair, set once that listening player's first discard has been taken out of
	 * m_nListenIndex in BeginActionOutCard.
	 */
	public boolean[] m_bListen = new boolean[3];
	/**
	 * Per chair, the cards the player covered when declaring (m_nSelectCount holds how many); the
	 * code treats every three as one concealed triple.
	 */
	public int[] m_nSelectCard[] = new int[3][14];
	public int[] m_nSelectCount = new int[3];
	public boolean m_bApplyAndroid = false; // 是否邀请机器人
	/**
	 * Up to four weaves per chair; each slot holds a tagWeaveItem whose fields are rewritten in
	 * place, and ReleaseGameView puts fresh objects in every slot.
	 */
	public int[] m_nWeaveCount = new int[3];
	public tagWeaveItem[][] m_WeaveItemArray = new tagWeaveItem[3][4];

	public UserClock m_ClockControl;
	public Handler m_ClockHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Clock ticks are passed on only when they carry the currently recorded clock id and
			// that id is not 0; arg1 reaches onEventUserClockInfo as the chair and arg2 as the
			// remaining time.
			if (msg.what < 100) {
				if (m_RecordClockID != 0 && m_RecordClockID == msg.what) {
					onEventUserClockInfo(msg.what, msg.arg1, msg.arg2);
				}

			} else {
				onUIHandlerMsg(msg);
			}
		}
	};

	Random rand;

	/**
	 * Running trace of scene, game and action ids separated by '#'; onDestroy and onCancelScene
	 * write it to a file on external storage, overwriting any earlier file.
	 */
	String m_szLog;

	/**
	 * Order matters: the clock control, the game view and the score view must exist before
	 * ReleaseGameView, because it kills clocks through m_ClockControl and resets gameclientView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Holds the ten fast-chat phrases that onUserChat matches exactly to pick a voice clip.
		m_szFastMsg = new String[10];
		for (int i = 0; i < 10; i++) {
			// 快捷短语字符串资源，连续编号
			m_szFastMsg[i] = this.getResources()
					.getString(
							R.string.chatitem_00 + i);
		}
		gameclientEngine = GameEngine.getInstance();
		GameEngine.setGameClientEngine(instance);
		gameclientEngine.setActivity(this);
		gameclientView = new GameClientView(this, this);
		m_ClockControl = new UserClock(m_ClockHandler);
		rand = new Random(System.currentTimeMillis());
		m_GameEndScoreView = new CGameEndScoreView(GameClientActivity.this,
				this);
		m_GameEndScoreView.setVisibility(INVISIBLE);
		// The game view is the content view by default; onAcitonGameEnd swaps in the score view
		// and onResume or onGameStart swap back.
		setContentView(gameclientView);
		ReleaseGameView();
	}

	/**
	 * Clears the trace and shows a wait dialog that HideDialog dismisses once the first scene
	 * message has been applied.
	 */
	@Override
	public void onSceneInit() {
		GameActivity.onShowProgressDialog("游戏", "请稍后...");
		m_szLog = "";
	}
	
	protected void onUIHandlerMsg(Message msg) {
		switch (msg.what) {
		case IDI_HIDE_CHAT_0:
		case IDI_HIDE_CHAT_1:
		case IDI_HIDE_CHAT_2:
			// The seat is the offset from IDI_HIDE_CHAT_0, so message 104 hides the chat bubble at
			// position 2.
			int nChairID = msg.what - IDI_HIDE_CHAT_0;
			gameclientView.onHideChatInfo(nChairID);
			break;
		case IDI_ACITON_FINISH:
			onUserActionFinish();
			break;
		case IDI_USER_CUSTOMFACE:
			gameclientView.onUpdateUserFace((Long) msg.obj);
			break;
		}
	}

	/**
	 * If the player left while the score view was showing, the game view is restored on return,
	 * and the engine callback and chat record are set up again for this instance.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		instance = this;

		if (m_GameEndScoreView.getVisibility() == VISIBLE) {
			setContentView(gameclientView);
			m_GameEndScoreView.setVisibility(INVISIBLE);
		}

		if (Chat.getInstance() != null) {
			Chat.getInstance().onInitUserChatRecord();
		}
		GameEngine.setGameClientEngine(instance);
		if (gameclientView != null) {
			gameclientView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An empty trace writes nothing, so a screen that never received a message leaves any
		// earlier file as it was.
		if (m_szLog != null && !m_szLog.equals("")) {
			File saveFile = new File("/sdcard/sparrowkwx.txt");
			try {
				FileOutputStream outStream = new FileOutputStream(saveFile);
				outStream.write(m_szLog.getBytes());
				outStream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Clears the static handle and the action queue before ReleaseGameView so no queued action
	 * survives into the next table, then unregisters from GameEngine and destroys the view; the
	 * trace is written here as in onDestroy.
	 */
	@Override
	public void onCancelScene() {
		instance = null;
		m_ActionControl.onRelease();
		ReleaseGameView();
		GameEngine.setGameClientEngine(null);
		if (gameclientView != null) {
			gameclientView.onDestroy();
		}
		if (m_szLog != null && !m_szLog.equals("")) {
			try {
				File saveFile = new File("/sdcard/sparrowkwx.txt");
				FileOutputStream outStream = new FileOutputStream(saveFile);
				outStream.write(m_szLog.getBytes());
				outStream.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Only one clock is tracked: the new id replaces m_RecordClockID, so from now on the handler
	 * ignores ticks of any earlier clock.
	 */
	protected void setGameClock(int chairid, int clockid, int times) {
		m_RecordClockID = clockid;
		m_ClockControl.setGameClock(chairid, clockid, times);
	}

	/**
	 * Passing 0 clears pending messages of both the start and operate clocks; any other id clears
	 * only that one. m_RecordClockID becomes 0 in every case.
	 */
	protected void killGameClock(int clockid) {
		m_RecordClockID = 0;
		if (clockid == 0) {
			m_ClockHandler.removeMessages(IDI_START_GAME);
			m_ClockHandler.removeMessages(IDI_OPERATE_CARD);
		} else {
			m_ClockHandler.removeMessages(clockid);
		}
		m_ClockControl.killGameClock(clockid);
	}

	/**
	 * All client commands go out under the fixed main id 200 with the caller's sub id: 1 for
	 * CMD_C_OutCard, 2 for CMD_C_Listen, 3 for CMD_C_OperateCard, 6 for CMD_C_ListenSuccess and 7
	 * for CMD_C_GiveUpGang.
	 */
	protected void sendSocketData(int subid, ICmd cmd) {
		// 获得游戏中的网络核心并向服务器发送数据请求
		GameActivity.getKernel().sendSocketData(200, subid, cmd);
	}

	private void sendUserReady() {
		int chairid = 0;
		// 获得游戏中的网络核心准备游戏开始
		GameActivity.getKernel().sendUserReady(null, chairid);
	}

	private void sendApplyingAndroid(long userid, int sharedAndroidCount) {
		// 获得游戏中的网络核心
		GameActivity.getKernel().sendApplyingAndroid(userid,
				sharedAndroidCount);
	}

	/**
	 * Maps a server chair to a screen position; this class treats position 1 as the local player,
	 * whose tiles live in the hand control, while positions 0 and 2 use m_UserCard[0] and
	 * m_UserCard[1].
	 */
	private int switchViewChairID(int chair) {
		return GameEngine.getInstance().SwitchViewChairID(chair);
	}

	private int getMeChairID() {
		return this.gameclientEngine.getMeChairID();
	}

	// 绘制界面
	@Override
	public void UpdateGameView() {
		gameclientView.UpdateGameView();
	}

	// 更新用户分数
	@Override
	public void UpdateUserScore(long lUserID) {
		if (gameclientView != null) {
			gameclientView.onUpdateUserScore(lUserID);
		}
	}

	// 更新用户自定义头像
	@Override
	public void onUserCustomFace(long lUserID) {
		if (m_ClockHandler != null) {
			m_ClockHandler.obtainMessage(IDI_USER_CUSTOMFACE, lUserID)
					.sendToTarget();
		}
	}

	public void onPlayGameSound(int id) {
		GameActivity.getOptionControl().PlayGameSound(id);
	}

	public void onUserExpression(int chair, int index) {
		int viewid = switchViewChairID(chair);
		gameclientView.onUserExpression(viewid, index);
		// Sound 46 is also the fallback onUserChat plays for any line that is not one of the fast
		// phrases.
		this.onPlayGameSound(GDF.SOUND_MSG_TIP);
	}

	public void onUserChat(int chair, String info) {
		int viewid = this.switchViewChairID(chair);
		gameclientView.onUserChat(viewid, info);
		// A voice clip is chosen only when the sender is seated and the text equals one of the ten
		// phrases; anything else, including empty text, gets sound 46.
		boolean bplaysound = false;
		IUserItem item = this.gameclientEngine.getTableUserItem(chair);
		if (item != null && info != null && !info.equals("")) {
			for (int i = 0; i < 10; i++) {
				if (info.equals(m_szFastMsg[i])) {
					bplaysound = true;
					if (!OptionMenu.m_bXYSound) {
						// Clip ids follow the phrase index and gender: gender 1 starts at 26,
						// others at 36, and the alternate voice set adds 1000; phrase 3 from a
						// gender-1 player plays 29, or 1029 with the alternate set.
						int soundid = item.GetGender() == 1 ? (GDF.SOUND_MSG_M_0 + i)
								: (GDF.SOUND_MSG_W_0 + i);
						onPlayGameSound(soundid);
					} else {
						int soundid = item.GetGender() == 1 ? (GDF.SOUND_MSG_M_0_XY + i)
								: (GDF.SOUND_MSG_W_0_XY + i);
						onPlayGameSound(soundid);
					}
					break;
				}
			}
		}
		if (!bplaysound) {
			onPlayGameSound(GDF.SOUND_MSG_TIP);
		}
	}

	public boolean isLookOnMode() {
		return this.gameclientEngine.isLookOnMode();
	}

	public IUserItem getMeUserItem() {
		return this.gameclientEngine.getMeUserItem();
	}

	// 标志
	public int m_nListenUser; // 听牌用户
	public int m_nListenStatus; // 听牌状态
	public int m_nListenCur; // 听牌摸牌
	public boolean m_bWillHearStatus; // 将要听牌状态
	public boolean m_bSendCard;
	public boolean m_bTrustee;
	public boolean m_bHuangZhuang;
	public boolean m_bMingPai;
	CGameEndScoreView m_GameEndScoreView;
	public long m_lSiceCount;
	public int m_nActionMask;
	public int m_nActionCard;
	public int m_nGiveUpCard;

	public int[][] m_nListenIndex = new int[3][GDF.MAX_INDEX]; // 听牌牌列表
	String[] m_szFastMsg;

	/**
	 * Only builds and parses the command object; OnEventGameMessage handles it later. Sub ids
	 * without a case return null without reading the data.
	 */
	@Override
	public Object OnEventGameMessageAnalysis(final int sub, final byte[] data) {
		ICmd object = null;
		Util.i(TAG, "游戏消息解析，"+sub);
		switch (sub) {
		case GDF.SUB_S_GAME_START: // 游戏开始
			object = new CMD_S_GameStart();
			break;
		case GDF.SUB_S_OUT_CARD: // 用户出牌
			object = new CMD_S_OutCard();
			break;
		case GDF.SUB_S_SEND_CARD: // 发牌消息
			object = new CMD_S_SendCard();
			break;
		case GDF.SUB_S_LISTEN: // 听牌消息
			object = new CMD_S_Listen();
			break;
		case GDF.SUB_S_OPERATE_NOTIFY: // 操作提示
			object = new CMD_S_OperateNotify();
			break;
		case GDF.SUB_S_OPERATE_RESULT: // 操作命令
			object = new CMD_S_OperateResult();
			break;
		case GDF.SUB_S_GAME_END: // 游戏结束
			object = new CMD_S_GameEnd();
			break;
		case GDF.SUB_S_TRUSTEE: // 用户托管
			object = new CMD_S_Trustee();
			break;
		case GDF.SUB_S_GANG: // 杠牌得分
			object = new CMD_S_GangCard();
			break;
		case GDF.SUB_S_GIVE_UP: // 放弃暗杠
			object = new CMD_S_GiveUpGang();
			break;
		}
		if (object != null) {
			object.ReadFromByteArray(data, 0);
		}
		return object;
	}

	/**
	 * Status 0 parses a CMD_S_StatusFree and 101 a CMD_S_StatusPlay; any other status returns
	 * null, which OnEventSceneMessage answers with false.
	 */
	@Override
	public Object OnEventSceneMessageAnalysis(final int gamestatus,
			final byte[] data) {
		Object object = null;
		switch (gamestatus) {
		case 0: {
			CMD_S_StatusFree freestatus = new CMD_S_StatusFree();
			freestatus.ReadFromByteArray(data, 0);
			object = freestatus;
		}
			break;

		case 101: {
			CMD_S_StatusPlay statusPlay = new CMD_S_StatusPlay();
			statusPlay.ReadFromByteArray(data, 0);
			object = statusPlay;
		}
			break;
		default:
			break;
		}

		return object;
	}

	/**
	 * Handles ticks of the recorded clock; watchers never act on a clock.
	 */
	private void onEventUserClockInfo(int clockid, int chairid, int time) {
		if (isLookOnMode()) {
			return;
		}
		switch (clockid) {
		case IDI_START_GAME:
			// When the start countdown reaches zero, control passes to the app activity's
			// OnQueryGame rather than starting a round.
			if (time == 0) {
				GameActivity.getAppActivity().OnQueryGame();
			}
			break;

		case IDI_OPERATE_CARD:
			if (isLookOnMode()) {
				break;
			}

			// Auto play applies under trustee, and also once the player is listening and no longer
			// in the pending-declaration state.
			boolean bAuto = m_bTrustee;
			if (m_bWillHearStatus == false && m_nListenStatus > 0) {
				bAuto = true;
			}
			int nMeChairID = getMeChairID();
			// Reads as (!bAuto && time != 0) || not my clock: ticks before zero are ignored unless
			// auto play applies, and a clock running for another seat is never acted on.
			if (!bAuto && time != 0 || nMeChairID != chairid) {
				break;
			}

			// Running out the timer turns trustee on, so on later turns the first tick already
			// plays.
			if (time == 0 && m_bTrustee == false) {
				onTrustee(true);
			}

			// While listening, a win (0x40) is claimed and handling ends; failing that, a 0x10
			// option is sent and handling goes on to the turn logic below.
			if (m_nListenStatus > 0) {
				if ((m_nActionMask & GDF.WIK_CHI_HU) != 0) {
					onUserAction(GDF.WIK_CHI_HU);
					break;
				} else if ((m_nActionMask & GDF.WIK_GANG) != 0) {
					onUserAction(GDF.WIK_GANG);
				}
			}

			if (m_nCurrentUser == nMeChairID) {
				// On the player's own turn the candidate is the tile the hand control marks as
				// current; if VedictOutCard rejects it, the tile last drawn while listening
				// (m_nListenCur) is used instead.
				int nCardData = gameclientView.getHandCardControl()
						.getCurrentCard();
				if (m_nActionMask != 0) {
					Util.e(TAG, "自动出牌，操作码不为0"+ m_nActionMask);
				}

				if (!VedictOutCard(nCardData)) {
					nCardData = m_nListenCur;
				}

				// With a tile choice open, the timeout first completes a pending open-hand
				// declaration through onFinishGang and then submits whatever the hand control
				// holds as chosen.
				if (gameclientView.getHandCardControl().getSelectMode()) {
					if (time == 0) {
						if (m_bMingPai && !m_bWillHearStatus) {
							onFinishGang();
						}
					}
					onCardOperate(0, 0);
				} else {
					// If the candidate is still rejected, tile indexes are scanned upward and the
					// first held tile VedictOutCard accepts becomes the discard; if none is
					// accepted the earlier candidate is kept.
					if (!VedictOutCard(nCardData)) {
						for (int i = 0; i < GDF.MAX_INDEX; i++) {
							if (m_nCardIndex[i] == 0) {
								continue;
							}
							int nTempData = GameLogic.switchToCardData(i);
							if (VedictOutCard(nTempData)) {
								nCardData = nTempData;
								break;
							}
						}
					}
					// A listening player who has an operation offered is not auto-discarded before
					// zero unless auto play applies.
					if (time == 0 || bAuto || m_nListenStatus == 0
							|| m_nActionMask == 0) {
						onOutCard(nCardData, 0);
					}
				}
			} else {
				// Off turn the clock is running for a response: an open choice is submitted as is,
				// and a player who is not listening passes with onUserAction(0).
				if (gameclientView.getHandCardControl().getSelectMode()) {
					onCardOperate(0, 0);
				} else if (m_nListenStatus == 0) {
					onUserAction(0);
				}
			}
			break;
		}
	}

	// 对话框消息
	public void HideDialog() {
		// Runs after every scene message has been applied: it drops the wait dialog, fills the
		// table caption and calls onSever on the action queue.
		GameActivity.dismissProgressDialog();
		onDeskInfo();
		this.m_ActionControl.onSever();
	}

	private void onDeskInfo() {
		// 房间信息
		String szInfo = ServerEngine.getInstance().m_szDstRoomName
				+ (gameclientEngine.getMeTableID() + 1) + "桌";
		gameclientView.m_GameTopControl.onDeskInfo(szInfo);
	}

	@Override
	public boolean OnEventSceneMessage(final int nGameStatus,
			final Object object) {
		Util.d(TAG, "场景消息:" + nGameStatus);
		// Every scene id is appended to the trace before handling, including ids that end up
		// unhandled.
		m_szLog =m_szLog+ "场景消息:" + nGameStatus+"#";
		switch (nGameStatus) {
		case 0: // 空闲转状态
		{
			CMD_S_StatusFree data = (CMD_S_StatusFree) object;
			// 设置变量
			m_nBankerUser = data.wBankerUser;

			// 游戏变量
			gameclientView.setCellScore(data.lCellScore);

			// 用户设置
			for (int i = 0; i < 3; i++) {
				gameclientView.setTrustee(switchViewChairID(i), data.bTrustee[i]);
			}

			// Only a seated player (not a watcher) whose user status is not 3 gets the start
			// button and the start countdown.
			if (!isLookOnMode()
					&& getMeUserItem().GetUserStatus() != GDF.US_READY) {
				gameclientView.m_btStart.setVisibility(VISIBLE);
				setGameClock(getMeChairID(), IDI_START_GAME, TIME_GAME_START);
			}

			this.HideDialog();
			return true;
		}

		case 101: {
			CMD_S_StatusPlay data = (CMD_S_StatusPlay) object;

			// 设置变量
			int nMeChairID = getMeChairID();

			// Screen positions are computed once for all three chairs and reused for every
			// per-seat view call below.
			int[] nViewID = new int[3];
			for (int i = 0; i < 3; i++) {
				nViewID[i] = switchViewChairID(i);
			}

			m_nBankerUser = data.wBankerUser;
			m_nCurrentUser = data.wCurrentUser;
			m_nLeftCardCount = data.cbLeftCardCount;
			// Only the local chair's listen status is kept in m_nListenStatus; the other chairs'
			// values only switch on their listen marks further down.
			m_nListenStatus = data.cbHearStatus[nMeChairID];
			// 设置界面
			for (int i = 0; i < 3; i++) {
				gameclientView.setTrustee(nViewID[i], data.bTrustee[i]);
			}
			// A player who rejoins while in trustee stays in trustee locally.
			if (data.bTrustee[nMeChairID]) {
				onTrustee(true);
			}

			// System.arraycopy copies the tagWeaveItem references from the packet, so later
			// in-place edits of m_WeaveItemArray also change those packet objects.
			System.arraycopy(data.cbWeaveCount, 0, m_nWeaveCount, 0,
					m_nWeaveCount.length);
			for (int i = 0; i < 3; i++) {
				System.arraycopy(data.WeaveItemArray[i], 0,
						m_WeaveItemArray[i], 0, m_WeaveItemArray[i].length);
			}
			GameLogic.switchToCardIndex(data.cbCardData, data.cbCardCount,
					m_nCardIndex);

			// 设置界面
			gameclientView.setCellScore(data.lCellScore);
			gameclientView.setBankerUser(nViewID[m_nBankerUser]);
			gameclientView.m_SurfaceView.onShowHeapCard(false);

			// 组合扑克
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < m_nWeaveCount[i]; j++) {
					int nWeaveKind = m_WeaveItemArray[i][j].nWeaveKind;
					// A weave whose kind has the 0x10 bit is drawn with four tiles, any other with
					// three.
					int nWeaveCardCount = (m_WeaveItemArray[i][j].nWeaveKind & GDF.WIK_GANG) != 0 ? 4
							: 3;
					gameclientView.m_SurfaceView.m_WeaveCard[nViewID[i]][j]
							.setCardData(m_WeaveItemArray[i][j].nCardData,
									nWeaveCardCount);
					if (nWeaveKind == GDF.WIK_GANG) {
						if (m_WeaveItemArray[i][j].nProvideUser == i) {
							gameclientView.m_SurfaceView.m_WeaveCard[nViewID[i]][j]
									.setDisplayItem(false);
						}
					}
				}
			}

			// Rebuilds the local concealed triples: each hand card equal to any listed listen card
			// is blanked to 0 and counted, and every three matches become one hidden kind-8 weave;
			// 6 matches with 1 existing weave give weaves 1 and 2.
			int[] nTempCardData = new int[14];
			int nSelectCount = 0;
			int nTempCardCount = GameLogic.switchToCardData(data.cbCardIndex,
					nTempCardData);
			for (int i = 0; i < data.cbLinstenCardData.length; i++) {
				for (int j = 0; j < nTempCardCount; j++) {
					if (data.cbLinstenCardData[i] != 0 && data.cbLinstenCardData[i] == nTempCardData[j]) {
						nTempCardData[j] = 0;
						nSelectCount++;
					}
				}
			}
			if (data.cbHearStatus[nMeChairID] > 0) {
				int count = 0;
				int weavecount = m_nWeaveCount[nMeChairID];
				if (nSelectCount > 0) {
					count = nSelectCount / 3;
				}
				Util.e(TAG, "场景DEBUG："+count + "#" + weavecount);
				// New weaves are added only if the total stays at most four; otherwise the counted
				// triples are dropped and the weave count is left as is.
				if (weavecount + count <= 4) {
					for (int i = 0; i < count && i < 4; i++) {
						m_WeaveItemArray[nMeChairID][weavecount].nWeaveKind = GDF.WIK_PENG;
						m_WeaveItemArray[nMeChairID][weavecount].nCenterCard = data.cbLinstenCardData[i * 3];
						m_WeaveItemArray[nMeChairID][weavecount].nPublicCard = 0;
						m_WeaveItemArray[nMeChairID][weavecount].nCardData[0] = data.cbLinstenCardData[i * 3];
						m_WeaveItemArray[nMeChairID][weavecount].nCardData[1] = data.cbLinstenCardData[i * 3];
						m_WeaveItemArray[nMeChairID][weavecount].nCardData[2] = data.cbLinstenCardData[i * 3];
						m_WeaveItemArray[nMeChairID][weavecount].nCardData[3] = 0;
						weavecount++;
					}
				}
				m_nWeaveCount[nMeChairID] = weavecount;
			}

			// 扑克数据
			if (data.cbHearStatus[nMeChairID] > 0) {
				// A listening player's hand is shown face-up through the table cards with the
				// covered cards blanked, not in the interactive hand control.
				gameclientView.m_SurfaceView.m_TableCard[1].setSelectCardData(
						nTempCardData, nTempCardCount);
			} else {
				// The last drawn tile is shown apart only when it is this player's turn and the
				// hand really holds it.
				if (m_nCurrentUser == nMeChairID && m_nCardIndex[GameLogic
						.switchToCardIndex(data.cbSendCardData)] > 0) {
					setHandCardControl(m_nCardIndex, data.cbSendCardData);
				} else {
					setHandCardControl(m_nCardIndex, 0);
				}
			}

			// 用户扑克
			for (int i = 0; i < 3; i++) {
				if (i != nMeChairID) {
					// Other players hold 13 tiles minus three per weave, so a seat with 2 weaves
					// is drawn with 7; the turn holder's current-tile flag is set separately.
					int nCardCount = 14 - m_nWeaveCount[i] * 3 - 1;
					gameclientView.m_SurfaceView.m_UserCard[nViewID[i] > 1 ? 1
							: 0].setCardData(nCardCount,
							m_nCurrentUser == i);
				}
			}

			// 丢弃扑克
			for (int i = 0; i < 3; i++) {
				gameclientView.m_SurfaceView.m_DiscardCard[nViewID[i]]
						.setCardData(data.cbDisCardData[i],
								data.cbDisCardCount[i]);
			}

			// 65535 is used throughout as the "no chair" value; only a real last discarder has its
			// tile highlighted and added to its discard pile.
			if (data.wOutCardUser != 65535) {
				gameclientView.setOutCardInfo(nViewID[data.wOutCardUser],
						data.cbOutCardData);
				gameclientView.m_SurfaceView.m_DiscardCard[nViewID[data.wOutCardUser]]
						.addCardItem(data.cbOutCardData);
			}
			if (!isLookOnMode()) {
				gameclientView.getHandCardControl().setPositively(true);
				gameclientView.getHandCardControl().setDisplayItem(true);
			}
			for (int i = 0; i < 3; i++) {
				if (data.cbHearStatus[i] > 0) {
					gameclientView.setUserListenStatus(nViewID[i], true);
				}
			}
			// A pending operation is restored for the local player; the operate clock goes to this
			// player only when no seat holds the turn, meaning the server is waiting on a
			// response.
			if (!isLookOnMode()) {
				if (data.cbActionMask != 0) {
					m_nActionMask = data.cbActionMask;
					m_nActionCard = data.cbActionCard;
					if (m_nCurrentUser == 65535) {
						this.setGameClock(nMeChairID, IDI_OPERATE_CARD,
								TIME_OPERATE_CARD);
					}
					gameclientView.setControlInfo(m_nActionMask);
				}
			}
			if (m_nCurrentUser != 65535) {
				this.setGameClock(m_nCurrentUser, IDI_OPERATE_CARD,
						TIME_OPERATE_CARD);
			}
			gameclientView.setFengQuan(data.cbQuanFeng);

			HideDialog();
			return true;
		}
		default:
			return false;
		}
	}

	@Override
	public boolean OnEventGameMessage(int sub, Object object) {
		// Returns true for every handled sub id and false for unknown ones; 109 and 110 are
		// applied at once instead of being queued.
		Util.d(TAG, "游戏消息:" + sub);
		m_szLog =m_szLog+ "游戏消息:" + sub+"#";
		switch (sub) {
		case GDF.SUB_S_GAME_START: { // 游戏开始
			return onSubGameStart(object);
		}
		case GDF.SUB_S_OUT_CARD: // 用户出牌
			return onSubOutCard(object);
		case GDF.SUB_S_SEND_CARD: // 发牌消息
			return onSubSendCard(object);
		case GDF.SUB_S_LISTEN: // 听牌消息
			return onSubListen(object);
		case GDF.SUB_S_OPERATE_NOTIFY: // 操作提示
			return onSubOperateNotify(object);
		case GDF.SUB_S_OPERATE_RESULT: // 操作命令
			return onSubOperateResult(object);
		case GDF.SUB_S_GAME_END: // 游戏结束
			return onSubGameEnd(object);
		case GDF.SUB_S_TRUSTEE: // 用户托管
			return onSubTrustee(object);
		case GDF.SUB_S_GANG: // 杠牌得分
		{
			CMD_S_GangCard data = (CMD_S_GangCard) object;
			// Scores are re-indexed by screen position before startGangScore, so the view never
			// deals with chair numbers.
			long[] lGangScore = new long[3];
			for (int i = 0; i < 3; i++) {
				int viewid = this.switchViewChairID(i);
				lGangScore[viewid] = data.lGangScore[i];
			}
			gameclientView.startGangScore(lGangScore);
		}
			break;
		case GDF.SUB_S_GIVE_UP: // 放弃暗杠
		{
			CMD_S_GiveUpGang data = (CMD_S_GiveUpGang) object;
			// Remembered for BeginActionOutCard, which checks it against this player's concealed
			// triples after each discard.
			m_nGiveUpCard = data.cbGiveUpCard;
		}
			break;
		default: {
			return false;
		}
		}
		return true;
	}

	private boolean onSubListen(Object object) {
		CMD_S_Listen data = (CMD_S_Listen) object;
		// A null from activeUserAction means nothing is queued and false is returned; only the
		// declaring chair's row of cbCardIndex is copied.
		tagActionListenCard action = (tagActionListenCard) m_ActionControl
				.activeUserAction(enmActionKind.AK_ListenCard);
		if (action == null) {
			return false;
		}
		action.wChairID = data.wChairID;
		action.cbSelectCount = data.cbSelectCount;
		System.arraycopy(data.cbSelectCard, 0, action.cbSelectCard, 0,
				action.cbSelectCard.length);
		System.arraycopy(data.cbCardIndex[action.wChairID], 0,
				action.cbCardIndex[action.wChairID], 0,
				action.cbCardIndex[action.wChairID].length);
		m_ActionControl.add(action);
		this.BeginUserAction();
		return true;
	}

	private boolean onSubTrustee(Object object) {
		CMD_S_Trustee data = (CMD_S_Trustee) object;
		int viewid = this.switchViewChairID(data.wChairID);
		gameclientView.setTrustee(viewid, data.bTrustee);
		return true;
	}

	private boolean onSubGameEnd(Object object) {
		CMD_S_GameEnd data = (CMD_S_GameEnd) object;
		tagActionGameEnd action = (tagActionGameEnd) m_ActionControl
				.activeUserAction(enmActionKind.AK_GameEnd);
		if (action == null) {
			return false;
		}

		action.cbProvideCard = data.cbProvideCard;
		action.cbFanCount = data.cbFanCount;
		action.bTwoWiner = data.bTwoWiner;
		action.lGameTax = data.lGameTax;
		action.wProvideUser = data.wProvideUser;
		action.cbHuaCardCount = data.cbHuaCardCount;

		System.arraycopy(data.cbCardCount, 0, action.cbCardCount, 0,
				action.cbCardCount.length);
		for (int i = 0; i < 3; i++) {
			System.arraycopy(data.cbCardData[i], 0, action.cbCardData[i], 0,
					action.cbCardData[i].length);
		}
		System.arraycopy(data.dwChiHuKind, 0, action.dwChiHuKind, 0,
				action.dwChiHuKind.length);
		System.arraycopy(data.dwChiHuRight, 0, action.dwChiHuRight, 0,
				action.dwChiHuRight.length);
		System.arraycopy(data.lGameScore, 0, action.lGameScore, 0,
				action.lGameScore.length);
		// 设置组合
		System.arraycopy(data.cbWeaveItemCount, 0, m_nWeaveCount, 0,
				m_nWeaveCount.length);
		for (int i = 0; i < 3; i++) {
			System.arraycopy(data.WeaveItemArray[i], 0, m_WeaveItemArray[i], 0,
					4);
		}
		m_ActionControl.add(action);
		this.BeginUserAction();
		return true;
	}

	private boolean onSubOperateResult(Object object) {
		CMD_S_OperateResult data = (CMD_S_OperateResult) object;
		tagActionActionResult action = (tagActionActionResult) m_ActionControl
				.activeUserAction(enmActionKind.AK_ActionResult);
		if (action == null) {
			return false;
		}

		action.wOperateUser = data.wOperateUser;
		action.wProvideUser = data.wProvideUser;
		action.cbOperateCode = data.cbOperateCode;
		System.arraycopy(data.cbOperateCard, 0, action.cbOperateCard, 0,
				action.cbOperateCard.length);
		m_ActionControl.add(action);
		this.BeginUserAction();
		return true;
	}

	private boolean onSubOperateNotify(Object object) {
		CMD_S_OperateNotify data = (CMD_S_OperateNotify) object;
		tagActionActionNotify action = (tagActionActionNotify) m_ActionControl
				.activeUserAction(enmActionKind.AK_ActionNotify);
		if (action == null) {
			return false;
		}
		action.cbActionCard = data.cbActionCard;
		action.cbActionMask = data.cbActionMask;
		m_ActionControl.add(action);
		this.BeginUserAction();
		return true;

	}

	private boolean onSubSendCard(Object object) {
		CMD_S_SendCard data = (CMD_S_SendCard) object;
		tagActionSendCard action = (tagActionSendCard) m_ActionControl
				.activeUserAction(enmActionKind.AK_SendCard);
		if (action == null) {
			return false;
		}
		action.bTail = data.bTail;
		action.cbActionMask = data.cbActionMask;
		action.cbCardData = data.cbCardData;
		action.wCurrentUser = data.wCurrentUser;
		action.wSendCardUser = data.wSendCardUser;
		m_ActionControl.add(action);
		this.BeginUserAction();
		return true;

	}

	private boolean onSubOutCard(Object object) {
		// 动作处理，自己出的牌已在本地处理
		CMD_S_OutCard data = (CMD_S_OutCard) object;
		// Watchers queue every discard, players only other seats' discards; the local player's own
		// discard was queued by onOutCard, so the echo would otherwise play twice.
		if (isLookOnMode() || data.wOutCardUser != getMeChairID()) {
			tagActionOutCard action = (tagActionOutCard) m_ActionControl
					.activeUserAction(enmActionKind.AK_OutCard);
			if (action == null) {
				return false;
			}
			action.cbOutCardData = data.cbOutCardData;
			action.wOutCardUser = data.wOutCardUser;
			m_ActionControl.add(action);
			this.BeginUserAction();
		}
		return true;
	}

	/**
	 * Starts the head of the queue only when isNextReady allows; each BeginActionXxx reads the
	 * head again, marks it handled and starts its display. Its result is returned as is, so false
	 * means nothing new began, which stopUserAction relies on.
	 */
	private boolean BeginUserAction() {
		boolean bReturn = false;
		if (m_ActionControl.isNextReady()) {
			tagUserAciton action = null;
			action = m_ActionControl.getNextAction();
			if (action != null) {
				Util.e(TAG, "开始动作:" + action.enAcitonKind);
				m_szLog =m_szLog+ "开始动作1:" + action.enAcitonKind+"#";
				switch (action.enAcitonKind) {
				case AK_Sice:
					return BeginActionSice();
				case AK_StartCard:
					return BeginActionStartCard();
				case AK_OutCard:
					return BeginActionOutCard();
				case AK_SendCard:
					return BeginActionSendCard();
				case AK_ActionNotify:
					return BeginActionNotify();
				case AK_ActionResult:
					return BeginActionResult();
				case AK_ListenCard:
					return BeginActionListenCard();
				case AK_GameEnd:
					return BeginActionGameEnd();
				default:
					break;
				}
			}
			// Reached only when the head's kind has no case here, which ends with false.
			m_szLog =m_szLog+ "开始动作2#";
		}
		return bReturn;
	}

	/**
	 * Deals one block of tiles to a seat; cards stay blank for other seats because onSubGameStart
	 * only fills the local player's.
	 */
	private boolean BeginActionStartCard() {
		boolean bReturn = false;
		tagActionStartCard action = null;
		if (m_ActionControl.isNextReady()) {
			action = (tagActionStartCard) m_ActionControl.getNextAction();
			if (action != null) {
				action.bHandleStatus = true;
				int nViewID = switchViewChairID(action.wChairID);
				gameclientView.sendCard(nViewID, action.cbCardData,
						action.cbCardCount);
				// Across the deal the wall drops from 84 by 13 per seat plus the banker's extra
				// tile, 84 - 40 = 44.
				m_nLeftCardCount -= action.cbCardCount;
				gameclientView.setLeftCardCount(m_nLeftCardCount);
				bReturn = true;
			}
		}

		return bReturn;
	}

	private boolean BeginActionSice() {
		return false;
	}

	private boolean BeginActionOutCard() {
		boolean bReturn = false;
		if (m_ActionControl.isNextReady()) {
			tagActionOutCard action = (tagActionOutCard) m_ActionControl
					.getNextAction();
			if (action != null) {
				action.bHandleStatus = true;
				int nOutUser = action.wOutCardUser;
				int nViewOutUser = switchViewChairID(nOutUser);
				int nOutData = action.cbOutCardData;
				// A discard closes every open response window: the clock stops, no seat holds the
				// turn and any offered operation is cleared.
				this.killGameClock(IDI_OPERATE_CARD);
				m_nCurrentUser = 65535;
				m_nActionMask = 0;
				m_nActionCard = 0;

				gameclientView.setCurrentUser(65535);
				gameclientView.setUserAction(65535, 0);
				gameclientView.setOutCardInfo(nViewOutUser, nOutData);
				gameclientView.setStatusFlag(false, false);

				if (nViewOutUser == 1) {
					// If the tile is not found in m_nCardIndex the method returns false with the
					// action still at the head of the queue.
					if (!GameLogic.removeCard(m_nCardIndex, nOutData)) {
						return bReturn;
					}
					setHandCardControl(m_nCardIndex, 0);
					// After an open-hand declaration the remaining hand is laid face-up on the
					// table and the flag is cleared so this happens once.
					if (m_bMingPai) {
						int[] nTempCardData = new int[14];
						int nCardCount = GameLogic.switchToCardData(
								m_nCardIndex, nTempCardData);
						gameclientView.m_SurfaceView.m_TableCard[1]
								.setSelectCardData(nTempCardData, nCardCount);
						m_bMingPai = false;
					}
				} else {
					// Other seats' hand counts stay the same; only their current-tile mark is
					// removed.
					int i = nViewOutUser > 1 ? 1 : nViewOutUser;
					gameclientView.m_SurfaceView.m_UserCard[i]
							.SetCurrentCard(false);
				}

				// A listening player's hand control is emptied because the hand is shown on the
				// table instead.
				if (m_nListenStatus > 0) {
					gameclientView.getHandCardControl().setCardData(null, 0, 0);
				}

				// Applies a just-queued listen declaration: on the declarer's first discard that
				// tile leaves its listen list and m_bListen is set, then its face-up tiles are
				// redrawn with the covered cards blanked and the declaration is marked done with
				// 65535.
				if (m_nListenUser != 65535) {
					int nViewID = switchViewChairID(m_nListenUser);
					int cardcount, cardindex;
					int[] nTempData = new int[14];
					if (m_nListenUser == nOutUser
							&& !m_bListen[m_nListenUser]) {
						cardindex = GameLogic.switchToCardIndex(nOutData);
						if (m_nListenIndex[m_nListenUser][cardindex] > 0) {
							GameLogic.removeCard(
									m_nListenIndex[m_nListenUser], nOutData);
						}
						m_bListen[m_nListenUser] = true;
					}
					cardcount = GameLogic.switchToCardData(
							m_nListenIndex[m_nListenUser], nTempData);
					for (int i = 0; i < m_nSelectCount[m_nListenUser]; i++) {
						for (int j = 0; j < cardcount; j++) {
							if (m_nSelectCard[m_nListenUser][i] == nTempData[j]) {
								nTempData[j] = 0;
							}
						}
					}
					if (nViewID != 1) {
						gameclientView.m_SurfaceView.m_UserCard[nViewID > 1 ? 1
								: 0].setCardData(0, false);
					}
					gameclientView.m_SurfaceView.m_TableCard[nViewID]
							.setSelectCardData(nTempData, cardcount);
					m_nListenUser = 65535;
				}

				// If the discarder has a concealed kind-8 triple of m_nGiveUpCard and the local
				// hand holds exactly one more of that tile, the server is told to give up that
				// concealed gang; a match in more than one weave sends it once per match.
				for (int i = 0; i < m_nWeaveCount[nOutUser]; i++) {
					if (m_WeaveItemArray[nOutUser][i].nWeaveKind == GDF.WIK_PENG
							&& m_WeaveItemArray[nOutUser][i].nCardData[0] == m_nGiveUpCard
							&& m_nCardIndex[GameLogic
									.switchToCardIndex(m_nGiveUpCard)] == 1) {
						CMD_C_GiveUpGang cmd = new CMD_C_GiveUpGang();
						cmd.bGiveUp = true;
						sendSocketData(GDF.SUB_C_GIVE_UP, cmd);
					}
				}
				// A discard does not wait for an animation: the finish step runs at once, adds the
				// tile to the discard pile and starts the next action.
				return onUserActionFinish();
			}
		}
		return bReturn;
	}

	/**
	 * Dispatches on the head action's kind to its onActionXxx, each of which removes the head and
	 * calls BeginUserAction. AK_ActionNotify has no case because BeginActionNotify finishes
	 * itself, and an empty queue returns false.
	 */
	public boolean onUserActionFinish() {
		boolean bReturn = false;
		if (m_ActionControl.getNextAction() != null) {
			tagUserAciton action = null;
			action = m_ActionControl.getNextAction();
			if (action != null) {
				Util.e(TAG, "结束动作:" + action.enAcitonKind);
				m_szLog =m_szLog+ "结束动作1:" + action.enAcitonKind+"#";
				switch (action.enAcitonKind) {
				case AK_Sice:
					bReturn = onActionSice();
					break;
				case AK_StartCard:
					bReturn = onActionStartCard();
					break;
				case AK_OutCard:
					bReturn = onActionOutCard();
					break;
				case AK_SendCard:
					bReturn = onActionSendCard();
					break;
				case AK_ActionResult:
					bReturn = onActionActionResult();
					break;
				case AK_ListenCard:
					bReturn = onActionListenCard();
					break;
				case AK_GameEnd:
					bReturn = onAcitonGameEnd();
					break;
				default:
					m_szLog =m_szLog+ "结束动作2";
					break;
				}
			}
		}
		return bReturn;
	}

	private boolean onActionSice() {
		return false;
	}

	private boolean onActionOutCard() {
		boolean bReturn = false;
		if (m_ActionControl.getNextAction() == null) {
			return bReturn;
		}
		tagActionOutCard action = null;
		action = (tagActionOutCard) m_ActionControl.getNextAction();
		if (action == null) {
			return bReturn;
		}
		int nOutUserViewID = switchViewChairID(action.wOutCardUser);
		gameclientView.m_SurfaceView.m_DiscardCard[nOutUserViewID]
				.addCardItem(action.cbOutCardData);
		IUserItem useritem = gameclientEngine
				.getTableUserItem(action.wOutCardUser);
		// 播放音效
		this.onPlayOutCard(action.cbOutCardData, useritem != null ? useritem
				.GetGender() : 1);
		this.removeCurrentAction();
		this.BeginUserAction();
		return true;
	}

	private boolean onActionSendCard() {
		boolean bReturn = false;
		tagActionSendCard action = null;
		action = (tagActionSendCard) m_ActionControl.getNextAction();
		if (action != null) {
			// Each draw takes one tile from the wall, whichever seat receives it.
			m_nLeftCardCount--;
			gameclientView.setLeftCardCount(m_nLeftCardCount);
			int nMeChairID = getMeChairID();
			int nViewID = switchViewChairID(action.wSendCardUser);
			int nSendCardData = action.cbCardData;
			int nChairID = action.wSendCardUser;
			m_nCurrentUser = action.wCurrentUser;
			// 发其他玩家的牌
			if (nViewID != 1) {
				// 重新设置数目
				int wUser = nViewID > 1 ? 1 : nViewID;
				// The draw animation has already added the tile (by count parity); the tiles held
				// before it stay and the drawn one is set apart as the current tile.
				CUserCard userCard = gameclientView.m_SurfaceView.m_UserCard[wUser];
				userCard.setCardData(userCard.getCardCount() + (userCard.m_bCurrentCard ? 1 : 0) - 1, true);
			} else {
				// The local player's draw goes into m_nCardIndex at once; while not listening the
				// hand is redrawn with that tile apart.
				m_nCardIndex[GameLogic.switchToCardIndex(nSendCardData)]++;
				if (m_nListenStatus == 0) {
					setHandCardControl(m_nCardIndex, nSendCardData);
				}
			}
			// While listening the draw is remembered as m_nListenCur and, for the local player, is
			// the only tile the hand control shows.
			if (m_nListenStatus > 0) {
				m_nListenCur = nSendCardData;
				if (nViewID == 1) {
					gameclientView.getHandCardControl().setCardData(null, 0,
							nSendCardData);
				}
			}
			if (!isLookOnMode() && m_nCurrentUser == nMeChairID) {
				// The server's mask for the drawer is widened with the listen bits analyseTingCard
				// finds, but only while the player is not listening yet.
				m_nActionMask = action.cbActionMask;
				if (m_nListenStatus == 0) {
					int nHua = GameLogic.analyseTingCard(m_nCardIndex,
							m_WeaveItemArray[nMeChairID],
							m_nWeaveCount[nMeChairID]);
					m_nActionMask |= nHua;
				}
				m_nActionCard = action.cbCardData;
				if (m_nActionMask != 0) {
					gameclientView.setControlInfo(m_nActionMask);
				}
			}
			gameclientView.setStatusFlag(
					(!isLookOnMode() && m_nCurrentUser == nMeChairID), false);
			// The turn holder gets the operate clock; a draw with no current user clears the turn
			// marker and starts no clock.
			if (m_nCurrentUser != 65535) {
				gameclientView.setCurrentUser(switchViewChairID(m_nCurrentUser));
				this.setGameClock(m_nCurrentUser, IDI_OPERATE_CARD,
						TIME_OPERATE_CARD);
			} else {
				gameclientView.setCurrentUser(65535);
			}

			this.removeCurrentAction();
			this.BeginUserAction();
			return true;
		}
		return bReturn;

	}

	// 发牌
	private boolean onActionStartCard() {
		boolean bReturn = false;
		tagActionStartCard action = null;
		action = (tagActionStartCard) m_ActionControl.getNextAction();
		if (action != null) {
			// Only the last deal item, the banker's extra tile queued by onSubGameStart, sets up
			// the table; earlier items just finish and move on.
			if (action.bLastItem) {
				int nMeChairID = getMeChairID();
				int nBankerViewID = switchViewChairID(m_nBankerUser);
				// 设置界面
				gameclientView.setBankerUser(switchViewChairID(m_nBankerUser));
				// Both opponents are drawn with 13 tiles, and the banker's seat also gets the
				// current-tile mark, which makes 14.
				gameclientView.m_SurfaceView.m_UserCard[0]
						.setCardData(13, nBankerViewID == 0);
				gameclientView.m_SurfaceView.m_UserCard[1]
						.setCardData(13, nBankerViewID == 2);
				gameclientView.setCurrentUser(switchViewChairID(m_nCurrentUser));

				setHandCardControl(m_nCardIndex, 0);
				gameclientView.getHandCardControl()
						.setPositively(!isLookOnMode());
				gameclientView.getHandCardControl().setDisplayItem(
						!isLookOnMode());

				if (!isLookOnMode() && nMeChairID == m_nCurrentUser) {
					gameclientView.setStatusFlag(true, false);
					// analyseTingCard gets no weaves because none exist right after the deal; its
					// bits are OR'd into the mask that came with CMD_S_GameStart.
					int nHua = GameLogic.analyseTingCard(m_nCardIndex, null, 0);
					m_nActionMask |= nHua;
					if (m_nActionMask != 0) {
						gameclientView.setControlInfo(m_nActionMask);
					}
				} else if (m_nCurrentUser != nMeChairID
						&& m_nCurrentUser != 65535) {
					gameclientView.setStatusFlag(false, true);
				}
				if (m_nCurrentUser != 65535) {
					gameclientView.setCurrentUser(switchViewChairID(m_nCurrentUser));
					this.setGameClock(m_nCurrentUser, IDI_OPERATE_CARD,
							TIME_OPERATE_CARD);
				}
			} 
			this.removeCurrentAction();
			this.BeginUserAction();
			return true;
		}

		return bReturn;
	}

	/**
	 * Notifications have nothing to animate, so they finish as soon as they start.
	 */
	private boolean onActionActionNotify() {
		this.removeCurrentAction();
		this.BeginUserAction();
		return true;
	}

	private boolean onActionActionResult() {
		// A claimed discard removes the highlighted last-discard marker.
		gameclientView.setOutCardInfo(65535, 0);
		this.removeCurrentAction();
		this.BeginUserAction();
		return true;
	}

	private boolean onActionListenCard() {
		this.removeCurrentAction();
		this.BeginUserAction();
		return true;
	}

	/**
	 * The start button and countdown come back for players; a drawn game (m_bHuangZhuang) stays on
	 * the table view instead of switching to the score sheet.
	 */
	private boolean onAcitonGameEnd() {
		if (!isLookOnMode()) {
			gameclientView.m_btStart.setVisibility(VISIBLE);
			setGameClock(getMeChairID(), IDI_START_GAME, TIME_GAME_START);
		}
		if (!m_bHuangZhuang) {
			setContentView(m_GameEndScoreView);
			m_GameEndScoreView.setVisibility(VISIBLE);
		}
		this.removeCurrentAction();
		this.BeginUserAction();
		return true;
	}

	private boolean BeginActionSendCard() {
		boolean bReturn = false;
		tagActionSendCard action = null;
		if (m_ActionControl.isNextReady()) {
			action = (tagActionSendCard) m_ActionControl.getNextAction();
			if (action != null) {
				action.bHandleStatus = true;
				int nViewID = switchViewChairID(action.wSendCardUser);
				// A draw is displayed like a one-tile deal through gameclientView.sendCard.
				int[] sendcard = { action.cbCardData };
				gameclientView.sendCard(nViewID, sendcard, 1);
				bReturn = true;
			}
		}
		return bReturn;
	}

	private boolean BeginActionNotify() {
		boolean bReturn = false;
		tagActionActionNotify action = null;
		if (m_ActionControl.isNextReady()) {
			action = (tagActionActionNotify) m_ActionControl.getNextAction();
			action.bHandleStatus = true;
			// Offered operations reach only a player with a nonzero mask; any open tile selection
			// is closed first, no seat is marked as holding the turn, and the operate clock runs
			// on the local chair.
			if (!isLookOnMode() && action.cbActionMask != 0) {
				int nMeChairID = getMeChairID();
				m_nActionMask = action.cbActionMask;
				m_nActionCard = action.cbActionCard;
				if (gameclientView.getHandCardControl().getSelectMode()) {
					gameclientView.getHandCardControl().setSelectMode(false);
				}
				gameclientView.setControlInfo(m_nActionMask);
				gameclientView.setCurrentUser(65535);
				this.setGameClock(nMeChairID, IDI_OPERATE_CARD,
						TIME_OPERATE_CARD);
			}
			bReturn = onActionActionNotify();
		}
		return bReturn;
	}

	public void onPlayOutCard(int data, int gender) {
		if (GameLogic.isValidCard(data)) {
			// A card byte holds its suit in the high nibble and its value in the low nibble; 0x15
			// gives suit 1 and value 5, voiced by a gender-1 player as 91 + 4 = 95.
			int nColor = (data & 0xF0) >> 4;
			int Value = (data & 0x0F);
			switch (nColor) {
			case 1:
			{
				if (Value > 0 && Value < 10) {
					if (!OptionMenu.m_bXYSound) {
						this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_C_S_1
								+ (Value - 1) : GDF.SOUND_G_C_S_1 + (Value - 1));
					} else {
						this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_C_S_1_XY
								+ (Value - 1) : GDF.SOUND_G_C_S_1_XY + (Value - 1));
					}
				}
			}
				break;
			case 2:
			{
				if (Value > 0 && Value < 10) {
					if (!OptionMenu.m_bXYSound) {
						this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_C_T_1
								+ (Value - 1) : GDF.SOUND_G_C_T_1 + (Value - 1));
					} else {
						this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_C_T_1_XY
								+ (Value - 1) : GDF.SOUND_G_C_T_1_XY + (Value - 1));
					}
				}
			}
				break;
			case 3:
			{
				// Suit 3 is voiced only for values 5 to 7; other values of that suit, and unknown
				// suits, play nothing.
				if (Value > 4 && Value < 8) {
					if (!OptionMenu.m_bXYSound) {
						this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_C_F_5
								+ (Value - 5) : GDF.SOUND_G_C_F_5 + (Value - 5));
					} else {
						this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_C_F_5_XY
								+ (Value - 5) : GDF.SOUND_G_C_F_5_XY
								+ (Value - 5));
					}
				}
			}
				break;
			}
		}
	}

	public void onPlayGameAciton(int code, int gender) {
		// Only the exact codes 64, 16, 8 and 32 play a clip; a combined mask plays nothing.
		switch (code) {
		case GDF.WIK_CHI_HU: // 自摸
		{
			if (!OptionMenu.m_bXYSound) {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_HU
						: GDF.SOUND_G_ACTION_HU);
			} else {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_HU_XY
						: GDF.SOUND_G_ACTION_HU_XY);
			}
		}
			break;
		case GDF.WIK_GANG: // 杠
		{
			if (!OptionMenu.m_bXYSound) {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_GANG
						: GDF.SOUND_G_ACTION_GANG);
			} else {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_GANG_XY
						: GDF.SOUND_G_ACTION_GANG_XY);
			}
		}
			break;
		case GDF.WIK_PENG: // 碰
		{
			if (!OptionMenu.m_bXYSound) {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_PENG
						: GDF.SOUND_G_ACTION_PENG);
			} else {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_PENG_XY
						: GDF.SOUND_G_ACTION_PENG_XY);
			}
		}
			break;
		case GDF.WIK_LISTEN: // 听牌
		{
			if (!OptionMenu.m_bXYSound) {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_TING
						: GDF.SOUND_G_ACTION_TING);
			} else {
				this.onPlayGameSound((gender == 1) ? GDF.SOUND_B_ACTION_TING_XY
						: GDF.SOUND_G_ACTION_TING_XY);
			}
		}
			break;
		}
	}

	private boolean BeginActionResult() {
		boolean bReturn = false;
		if (!m_ActionControl.isNextReady()) {
			return bReturn;
		}
		tagActionActionResult action = null;
		action = (tagActionActionResult) m_ActionControl.getNextAction();
		if (action != null) {
			action.bHandleStatus = true;
			// A result ends the response window, so the operate clock stops before the weave is
			// built.
			this.killGameClock(IDI_OPERATE_CARD);
			int nPublicCard = 1;
			int nOperateUser = action.wOperateUser;
			int[] nOperateCard = new int[3];
			System.arraycopy(action.cbOperateCard, 0, nOperateCard, 0,
					nOperateCard.length);
			int nOperateViewID = switchViewChairID(nOperateUser);
			int nProviderViewID = switchViewChairID(action.wProvideUser);
			int nWeaveIndex = 0;
			IUserItem useritem = gameclientEngine
					.getTableUserItem(nOperateUser);
			this.onPlayGameAciton(action.cbOperateCode,
					useritem != null ? useritem.GetGender() : 1);
			// The operator takes the turn, except after a gang (0x10), where no seat holds it
			// until the next draw.
			m_nCurrentUser = action.wOperateUser;
			if ((action.cbOperateCode & GDF.WIK_GANG) != 0) {
				m_nCurrentUser = 65535;
				boolean bAnGang = false;
				nWeaveIndex = 255;
				// A gang on a tile this player already holds as a kind-8 triple upgrades that
				// weave in place: it becomes public, takes the operation code and gains the fourth
				// tile.
				for (int i = 0; i < m_nWeaveCount[nOperateUser]; i++) {
					int nWeaveKind = m_WeaveItemArray[nOperateUser][i].nWeaveKind;
					int nCenterCard = m_WeaveItemArray[nOperateUser][i].nCenterCard;
					if (nCenterCard == nOperateCard[0]
							&& nWeaveKind == GDF.WIK_PENG) {
						nWeaveIndex = i;
						m_WeaveItemArray[nOperateUser][nWeaveIndex].nPublicCard = nPublicCard;
						m_WeaveItemArray[nOperateUser][nWeaveIndex].nWeaveKind = action.cbOperateCode;
						m_WeaveItemArray[nOperateUser][nWeaveIndex].nCardData[3] = nCenterCard;
						break;
					}
				}
				// 新增杠牌
				if (nWeaveIndex == 255) {
					bAnGang = true;
					if (action.wProvideUser == nOperateUser) {
						nPublicCard = 0;
					} else {
						nPublicCard = 1;
					}
					nWeaveIndex = m_nWeaveCount[nOperateUser]++;
					m_WeaveItemArray[nOperateUser][nWeaveIndex].nPublicCard = nPublicCard;
					m_WeaveItemArray[nOperateUser][nWeaveIndex].nCenterCard = nOperateCard[0];
					m_WeaveItemArray[nOperateUser][nWeaveIndex].nWeaveKind = action.cbOperateCode;
					m_WeaveItemArray[nOperateUser][nWeaveIndex].nProvideUser = action.wProvideUser;
					for (int i = 0; i < 4; i++) {
						m_WeaveItemArray[nOperateUser][nWeaveIndex].nCardData[i] = nOperateCard[0];
					}
				}
				int nWeaveCardCount = 4;
				gameclientView.m_SurfaceView.m_WeaveCard[nOperateViewID][nWeaveIndex]
						.setCardData(
								m_WeaveItemArray[nOperateUser][nWeaveIndex].nCardData,
								nWeaveCardCount);
				gameclientView.m_SurfaceView.m_WeaveCard[nOperateViewID][nWeaveIndex]
						.setDisplayItem(nPublicCard == 1);
				// 扑克设置
				if (getMeChairID() == nOperateUser) {
					m_nCardIndex[GameLogic.switchToCardIndex(nOperateCard[0])] = 0;
				}

				// For a listening operator the gang tile also leaves the listen list, a new gang
				// drops three covered cards from m_nSelectCard, and the face-up tiles are redrawn
				// with covered cards blanked.
				if (m_bListen[nOperateUser]) {
					int nTempIndex = GameLogic.switchToCardIndex(nOperateCard[0]);
					m_nListenIndex[nOperateUser][nTempIndex] = 0;
					if (m_nSelectCount[nOperateUser] > 0 && bAnGang) {
						int[] nTempData = new int[3];
						nTempData[0] = nOperateCard[0];
						nTempData[1] = nOperateCard[0];
						nTempData[2] = nOperateCard[0];
						if (GameLogic
								.removeCard(m_nSelectCard[nOperateUser],
										m_nSelectCount[nOperateUser],
										nTempData, 3)) {
							m_nSelectCount[nOperateUser] -= 3;
						}
					}
					int cardcount;
					int[] nTempData = new int[14];
					cardcount = GameLogic.switchToCardData(
							m_nListenIndex[nOperateUser], nTempData);
					for (int i = 0; i < m_nSelectCount[nOperateUser]; i++) {
						for (int j = 0; j < cardcount; j++) {
							if (m_nSelectCard[nOperateUser][i] == nTempData[j]) {
								nTempData[j] = 0;
							}
						}
					}
					gameclientView.m_SurfaceView.m_TableCard[nOperateViewID]
							.setSelectCardData(nTempData, cardcount);

					// 删除扑克
					if (getMeChairID() == nOperateUser) {
						// A listening local player's hand control stays empty; the tiles are
						// already shown on the table.
						setHandCardControl(null, 0);
					} else {
						gameclientView.m_SurfaceView.m_UserCard[nOperateViewID > 1 ? 1
								: 0].setCardData(0, false);
					}
				} else {

					if (getMeChairID() == nOperateUser) {
						setHandCardControl(m_nCardIndex, 0);
					} else {
						// A gang leaves a non-listening opponent with 13 tiles minus three per
						// weave; after the new gang is counted, 2 weaves give 14 - 6 - 1 = 7.
						int nCardCount = 14 - m_nWeaveCount[nOperateUser] * 3;
						gameclientView.m_SurfaceView.m_UserCard[nOperateViewID > 1 ? 1
								: 0].setCardData(nCardCount - 1, false);
					}
				}
			} else if (action.cbOperateCode != 0) {
				// Any other nonzero code appends a face-up three-tile weave; code 0 builds
				// nothing.
				nWeaveIndex = m_nWeaveCount[nOperateUser]++;
				m_WeaveItemArray[nOperateUser][nWeaveIndex].nPublicCard = 1;
				m_WeaveItemArray[nOperateUser][nWeaveIndex].nCenterCard = nOperateCard[0];
				m_WeaveItemArray[nOperateUser][nWeaveIndex].nWeaveKind = action.cbOperateCode;
				m_WeaveItemArray[nOperateUser][nWeaveIndex].nProvideUser = action.wProvideUser;
				System.arraycopy(
						nOperateCard,
						0,
						m_WeaveItemArray[nOperateUser][nWeaveIndex].nCardData,
						0, nOperateCard.length);

				int[] nWeaveCard = new int[3];
				int nWeaveCardCount = 3;
				System.arraycopy(nOperateCard, 0, nWeaveCard, 0,
						nOperateCard.length);
				gameclientView.m_SurfaceView.m_WeaveCard[nOperateViewID][nWeaveIndex]
						.setCardData(nWeaveCard, nWeaveCardCount);

				// The claimed tile came from the discard, so one copy is taken out of the weave
				// cards and only the other two are removed from m_nCardIndex; if they are missing
				// the method returns false with the action at the head of the queue.
				if (getMeChairID() == nOperateUser) {
					int[] nRemove = new int[1];
					nRemove[0] = nOperateCard[0];
					GameLogic
							.removeCard(nWeaveCard, nWeaveCardCount, nRemove, 1);
					if (!GameLogic.removeCard(m_nCardIndex, nWeaveCard, 2)) {
						return bReturn;
					}
					setHandCardControl(m_nCardIndex, 0);
				} else {
					// After a claim the opponent holds 14 minus three per weave, including the
					// current tile; 1 weave gives 10 plus the current tile.
					int i = nOperateViewID > 1 ? 1 : nOperateViewID;
					int count = 14 - m_nWeaveCount[nOperateUser] * 3 - 1;
					gameclientView.m_SurfaceView.m_UserCard[i].setCardData(
							count, true);
				}
			}
			// 删除弃牌
			if (action.wProvideUser != nOperateUser) {
				// A tile taken from another seat is removed from that seat's discard pile, if the
				// pile is not empty.
				if (gameclientView.m_SurfaceView.m_DiscardCard[nProviderViewID]
						.getCardCount() > 0) {
					gameclientView.m_SurfaceView.m_DiscardCard[nProviderViewID]
							.RemoveCard(1);
				}
			}
			gameclientView.setControlInfo(0);
			gameclientView.setStatusFlag(
					!isLookOnMode() && (m_nCurrentUser == getMeChairID()),
					false);
			if (gameclientView.getHandCardControl().getSelectMode()) {
				gameclientView.getHandCardControl().setSelectMode(false);
			}
			// The new turn holder gets the operate clock, and a non-listening local player gets
			// its listen options recomputed from hand and weaves.
			if (m_nCurrentUser != 65535) {
				int nMeChairID = getMeChairID();
				if (!isLookOnMode() && m_nListenStatus == 0
						&& m_nCurrentUser == nMeChairID) {
					m_nActionMask = GameLogic.analyseTingCard(m_nCardIndex,
							m_WeaveItemArray[nMeChairID],
							m_nWeaveCount[nMeChairID]);
					if (m_nActionMask != 0) {
						gameclientView.setControlInfo(m_nActionMask);
					}
				}
				gameclientView.setCurrentUser(switchViewChairID(m_nCurrentUser));
				this.setGameClock(m_nCurrentUser, IDI_OPERATE_CARD,
						TIME_OPERATE_CARD);
			}
			gameclientView.setUserAction(nOperateViewID, action.cbOperateCode);
			bReturn = true;
		}
		return bReturn;
	}

	private boolean BeginActionListenCard() {
		boolean bReturn = false;
		tagActionListenCard action = null;
		if (m_ActionControl.isNextReady()) {
			action = (tagActionListenCard) m_ActionControl.getNextAction();
			if (action != null) {
				action.bHandleStatus = true;
				int nViewID = switchViewChairID(action.wChairID);
				// m_nListenUser stays set until the declarer's next discard, where
				// BeginActionOutCard completes the declaration and clears it.
				m_nListenUser = action.wChairID;
				m_nSelectCount[action.wChairID] = action.cbSelectCount;
				System.arraycopy(action.cbSelectCard, 0,
						m_nSelectCard[action.wChairID], 0,
						action.cbSelectCard.length);
				System.arraycopy(action.cbCardIndex[action.wChairID], 0,
						m_nListenIndex[action.wChairID], 0,
						m_nListenIndex[action.wChairID].length);

				// An opponent's hidden hand is removed because its tiles are shown face-up through
				// the table cards.
				if (nViewID != 1) {
					gameclientView.m_SurfaceView.m_UserCard[nViewID > 1 ? 1 : 0]
							.setCardData(0, false);
				}
				gameclientView.setUserListenStatus(nViewID, true);
				gameclientView.setOutCardInfo(65535, 0);
				gameclientView.setStatusFlag(!isLookOnMode()
						&& (m_nCurrentUser == getMeChairID()), false);

				// The client tells the server it received the declaration before showing the
				// toast.
				CMD_C_ListenSuccess cmd = new CMD_C_ListenSuccess();
				cmd.wListenUser = action.wChairID;
				this.sendSocketData(GDF.SUB_C_LISTEN_SUCCEESS, cmd);

				gameclientView.setUserAction(nViewID, GDF.WIK_LISTEN);
				String info = "";
				if (gameclientEngine.getTableUserItem(cmd.wListenUser) != null) {
					info += "[" + gameclientEngine.getTableUserItem(cmd.wListenUser).GetNickName() + "]";
				} else {
					info += "[玩家" + cmd.wListenUser + "]";
				}
				info += "   明牌！";
				Toast.makeText(GameActivity.getInstance(), info, Toast.LENGTH_SHORT)
						.show();
				Util.i(TAG, "明牌接收：" + cmd.wListenUser);
				bReturn = true;
			}
		}
		return bReturn;
	}

	/**
	 * Ends the round: the operate clock and trustee are turned off, every weave is turned face-up
	 * and each seat's final hand is laid out on the table.
	 */
	private boolean BeginActionGameEnd() {
		boolean bReturn = false;
		if (!m_ActionControl.isNextReady()) {
			return bReturn;
		}
		this.killGameClock(IDI_OPERATE_CARD);
		tagActionGameEnd cmd = null;
		cmd = (tagActionGameEnd) m_ActionControl.getNextAction();
		if (cmd != null) {
			int nMeChairID = getMeChairID();
			cmd.bHandleStatus = true;
			onTrustee(false);
			gameclientView.setStatusFlag(false, false);
			gameclientView.setControlInfo(0);
			gameclientView.m_btFinish.setVisibility(INVISIBLE);
			gameclientView.getHandCardControl().setPositively(false);
			gameclientView.setCurrentUser(65535);
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < m_nWeaveCount[i]; j++) {
					gameclientView.m_SurfaceView.m_WeaveCard[switchViewChairID(i)][j]
							.setDisplayItem(true);
				}
			}

			gameclientView.m_SurfaceView.m_UserCard[0].setCardData(0, false);
			gameclientView.m_SurfaceView.m_UserCard[1].setCardData(0, false);
			gameclientView.getHandCardControl().setCardData(null, 0, 0);
			for (int i = 0; i < 3; i++) {
				int nViewID = switchViewChairID(i);
				gameclientView.m_SurfaceView.m_TableCard[nViewID]
						.setCardCardData(cmd.cbCardData[i], cmd.cbCardCount[i]);
			}
			String szTip = "";
			// A real provider means someone won; 65535 means a drawn game.
			if (cmd.wProvideUser != 65535) {
				m_bHuangZhuang = false;
				int nIndex = 1;
				m_GameEndScoreView.m_ChiHuRight = new ChiHuRight();
				m_GameEndScoreView.m_ChiHuRight.setRightData(cmd.dwChiHuRight,
						cmd.dwChiHuRight.length);

				if (cmd.dwChiHuKind[cmd.wProvideUser] != 0) {
					m_GameEndScoreView.m_ImgZimo.setVisibility(VISIBLE);
				} else {
					m_GameEndScoreView.m_ImgZimo.setVisibility(INVISIBLE);
				}

				// Score rows put the local player in row 0 and the others in chair order after it;
				// with the local chair 1, chair 0 goes to row 1, chair 1 to row 0 and chair 2 to
				// row 2.
				for (int i = 0; i < 3; i++) {
					int nUserIndex;
					if (i != nMeChairID) {
						nUserIndex = nIndex++;
					} else {
						nUserIndex = 0;
					}
					IUserItem item = gameclientEngine.getTableUserItem(i);
					if (item != null) {
						szTip += item.GetNickName() + ","+ cmd.lGameScore[i] + "\n";
						// 头像资源连续编号，共 16 个
						m_GameEndScoreView.m_ImageFace[nUserIndex].setBackgroundResource(R.drawable.head_01 + item.GetFaceID() % GDF.MAX_FACE_ID);
						m_GameEndScoreView.m_txt_Name[nUserIndex].setText(item.GetNickName());
					} else {
						m_GameEndScoreView.m_ImageFace[nUserIndex].setBackgroundResource(R.drawable.game_chair_empty);
						m_GameEndScoreView.m_txt_Name[nUserIndex].setText("[玩家-"+ i+"]");
					}

					m_GameEndScoreView.m_Item[nUserIndex].m_nHandCardCount = cmd.cbCardCount[i];
					// Each row copies that seat's final hand and its first m_nWeaveCount weaves.
					System.arraycopy(cmd.cbCardData[i], 0,m_GameEndScoreView.m_Item[nUserIndex].m_nHandCardData, 0,cmd.cbCardCount[i]);
					m_GameEndScoreView.m_Item[nUserIndex].m_nWeaveCount = m_nWeaveCount[i];

					System.arraycopy(m_WeaveItemArray[i],0, m_GameEndScoreView.m_Item[nUserIndex].m_WeaveItem, 0,m_nWeaveCount[i]);
					// Winners are highlighted in one colour, losers with a negative score in
					// another, everyone else in a third.
					if (cmd.dwChiHuKind[i] != 0) {
						m_GameEndScoreView.m_txt_Name[nUserIndex].setTextColor(0xFFFCBB00);
						m_GameEndScoreView.m_txt_Flag[nUserIndex].setTextColor(0xFFFCBB00);
						m_GameEndScoreView.m_txt_Score[nUserIndex].setTextColor(0xFFFCBB00);
					} else {
						m_GameEndScoreView.m_txt_Name[nUserIndex].setTextColor(cmd.lGameScore[i] < 0 ? 0xFF68CC04:0xFFF0F0F0);
						m_GameEndScoreView.m_txt_Flag[nUserIndex].setTextColor(cmd.lGameScore[i] < 0 ? 0xFF68CC04	: 0xFFF0F0F0);
						m_GameEndScoreView.m_txt_Score[nUserIndex].setTextColor(cmd.lGameScore[i] < 0 ? 0xFF68CC04	: 0xFFF0F0F0);
					}

					m_GameEndScoreView.m_txt_Score[nUserIndex].setText((cmd.lGameScore[i] > 0 ? "+" : "")+ cmd.lGameScore[i]);

					// A winner who was also the provider is marked 自摸 and any other winner 捉炮; a
					// non-winning provider is marked 放炮.
					if (cmd.dwChiHuKind[i] != 0) {
						if (i == cmd.wProvideUser) {
							m_GameEndScoreView.m_txt_Flag[nUserIndex].setText("自摸");
						} else {
							m_GameEndScoreView.m_txt_Flag[nUserIndex].setText("捉炮");
						}
					} else {
						if (i == cmd.wProvideUser) {
							m_GameEndScoreView.m_txt_Flag[nUserIndex].setText("放炮");
						} else {
							m_GameEndScoreView.m_txt_Flag[nUserIndex].setText("");
						}
					}
					if (cmd.dwChiHuKind[i] != 0) {// 胡
						this.gameclientView.setUserAction(this.switchViewChairID(i),GDF.WIK_CHI_HU);
						this.onPlayGameAciton(GDF.WIK_CHI_HU, item != null ? item.GetGender(): 1);
					}
				}
				// The winning case returns without finishing, so the queue waits until
				// IDI_ACITON_FINISH runs onUserActionFinish.
				return true;
			} else {
				m_bHuangZhuang = true;
				// 提示信息(普通)
				szTip += "荒庄!";
				this.gameclientView.setHuangZhuang(true);
				Toast.makeText(GameActivity.getInstance(), szTip,Toast.LENGTH_SHORT).show();
				// A drawn game shows a toast and finishes at once, so onAcitonGameEnd runs
				// immediately.
				return this.onUserActionFinish();
			}
		}
		return bReturn;
	}

	private void removeCurrentAction() {
		m_ActionControl.removeCurrentAction();
	}

	private boolean onSubGameStart(Object object) {
		boolean bReturn = false;
		CMD_S_GameStart data = (CMD_S_GameStart) object;
		// A watcher first plays out every action that can still start, so the new round does not
		// begin behind old ones.
		if (this.isLookOnMode()) {
			stopUserAction();
		}
		int nMeChairID = getMeChairID();
		this.onPlayGameSound(GDF.SOUND_GAME_START);
		int nCardCount;
		m_nBankerUser = data.wBankerUser;
		m_nCurrentUser = data.wCurrentUser;
		// The wall count is reset to 84 here; BeginActionStartCard counts the deal down from it.
		m_nLeftCardCount = GDF.MAX_REPERTORY;
		m_nActionMask = data.cbUserAction;
		m_lSiceCount = data.lSiceCount;
		// 分发扑克
		nCardCount = (m_nBankerUser == nMeChairID) ? 14 : 13;
		// The banker holds 14 tiles and everyone else 13.
		GameLogic.switchToCardIndex(data.cbCardData, nCardCount, m_nCardIndex);
		gameclientView.setFengQuan(data.cbQuanFeng);
		// 设置庄家
		if (m_lSiceCount >> 16 == 0) {
			gameclientView.setBankerUser(switchViewChairID(m_nBankerUser));
		}

		gameclientView.getHandCardControl().setPositively(true);
		gameclientView.getHandCardControl().setDisplayItem(true);

		nCardCount = getMeChairID() == m_nBankerUser ? 14 : 13;
		int[] nHandCardData = new int[14];
		GameLogic.switchToCardData(m_nCardIndex, nHandCardData);
		GameLogic.randCardData(nHandCardData, nCardCount, nHandCardData);
		// Queues the deal as three rounds of four tiles and one round of one tile, each round
		// starting at the banker; only the local player's items carry cards, taken from
		// nHandCardData at i * 4 + k.
		for (int i = 0; i < 4; i++) {
			int wStart = m_nBankerUser;
			for (int j = 0; j < 3; j++) {
				// Seats are visited banker first and then downward; with banker 1 the order is 1,
				// 0, 2.
				int nChairID = (wStart + 3 - j) % 3;
				tagActionStartCard action = (tagActionStartCard) m_ActionControl
						.activeUserAction(enmActionKind.AK_StartCard);
				if (action == null) {
					return bReturn;
				}
				action.cbCardCount = i < 3 ? 4 : 1;
				if (nChairID == nMeChairID) {
					for (int k = 0; k < action.cbCardCount; k++) {
						action.cbCardData[k] = nHandCardData[i * 4 + k];
					}
				}
				action.wChairID = nChairID;
				action.bLastItem = false;
				m_ActionControl.add(action);
			}
		}
		// The banker's 14th tile comes last as its own item with bLastItem set, which is what
		// onActionStartCard waits for to finish the deal.
		tagActionStartCard action = (tagActionStartCard) m_ActionControl
				.activeUserAction(enmActionKind.AK_StartCard);
		if (action == null) {
			return bReturn;
		}
		action.cbCardCount = 1;
		if (m_nBankerUser == nMeChairID) {
			action.cbCardData[0] = nHandCardData[13];
		}
		action.wChairID = m_nBankerUser;
		action.bLastItem = true;
		m_ActionControl.add(action);
		this.BeginUserAction();
		return true;
	}

	/**
	 * With weave tiles counted in, a full 14 means the player holds a current tile: one copy of
	 * nCurCard is removed and written into the last slot so it is shown apart; 1 weave plus 11
	 * cards takes this path.
	 */
	private void setHandCardControl(int[] nCardIndex, int nCurCard) {
		int nMeChairID = getMeChairID();
		int nWeaveCardCount = m_nWeaveCount[nMeChairID] * 3;
		int[] nHandCardData = new int[14];
		int nCount = 0;
		if (nCardIndex != null) {
			nCount = GameLogic.switchToCardData(nCardIndex, nHandCardData);
		}

		if (nWeaveCardCount + nCount == 14) {
			if (nCurCard != 0) {
				int[] nRemoveCard = { nCurCard };
				GameLogic.removeCard(nHandCardData, nCount, nRemoveCard, 1);
				nHandCardData[nCount - 1] = nCurCard;
			}
			gameclientView.getHandCardControl().setCardData(nHandCardData,
					nCount - 1, nHandCardData[nCount - 1]);
		} else {
			// Fewer than 14 means no current tile, so every card goes into the hand.
			gameclientView.getHandCardControl().setCardData(nHandCardData,
					nCount, 0);
		}
	}

	/**
	 * Starts actions back to back until one reports false.
	 */
	private void stopUserAction() {
		// 动作处理
		while (BeginUserAction())
			;
	}

	public void onTrustee() {
		m_bTrustee = !m_bTrustee;
		gameclientView.setTrustee(m_bTrustee);
	}

	public void onTrustee(boolean bTrustee) {
		m_bTrustee = bTrustee;
		gameclientView.setTrustee(m_bTrustee);
	}

	/**
	 * Resets every per-round field and replaces the arrays with new ones; any object still holding
	 * the old arrays keeps the old values.
	 */
	@Override
	public void ReleaseGameView() {
		killGameClock(0);

		m_bSendCard = false;
		m_nTrusteeCount = 0;
		m_bTrustee = false;
		m_nBankerUser = 65535;
		m_nCurrentUser = 65535;
		m_nActionMask = 0;
		m_nActionCard = 0;
		m_nListenStatus = 0;
		m_bWillHearStatus = false;
		m_lSiceCount = 0;

		m_nLeftCardCount = 0;
		m_nCardIndex = new int[GDF.MAX_INDEX];

		m_nListenUser = 65535;
		m_nListenIndex = new int[3][GDF.MAX_INDEX];
		m_bListen = new boolean[3];
		m_nSelectCard = new int[3][14];
		m_nSelectCount = new int[3];
		m_nListenCur = 0;
		m_bMingPai = false;
		m_nGiveUpCard = 0;

		m_nWeaveCount = new int[3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				m_WeaveItemArray[i][j] = new tagWeaveItem();
			}
		}

		gameclientView.onReSetGame();
	}

	/**
	 * Leaves the score view if it is showing, clears the round and only then reports ready, so the
	 * reset happens before the server can start a round.
	 */
	public void onGameStart(boolean sendready) {
		this.killGameClock(IDI_START_GAME);
		if (m_GameEndScoreView.getVisibility() == VISIBLE) {
			setContentView(gameclientView);
			m_GameEndScoreView.setVisibility(INVISIBLE);
		}
		ReleaseGameView();
		if (sendready) {
			sendUserReady();
		}
	}

	/**
	 * Turns a chosen operation into a command: 0 passes, 0x20 starts an open-hand declaration, and
	 * any other mask either asks the hand control for a tile choice or, for 0x40, sends at once.
	 */
	public void onUserAction(int operatecode) {
		int nOperateCode = operatecode;
		int[] nOperateCard = new int[3];

		gameclientView.setControlInfo(0);

		if (nOperateCode == 0) {
			m_nActionMask = 0;
			m_nActionCard = 0;
			// A pass is sent only while no seat holds the turn, that is when responding to another
			// seat's discard; on the player's own turn it only clears the offer.
			if (m_nCurrentUser == 65535) {
				this.killGameClock(IDI_OPERATE_CARD);
				CMD_C_OperateCard cmd = new CMD_C_OperateCard();
				cmd.cbOperateCode = nOperateCode;
				sendSocketData(GDF.SUB_C_OPERATE_CARD, cmd);
			}
		} else if ((nOperateCode & GDF.WIK_LISTEN) != 0) {
			// The declaration is only started when the player is not already listening; if some
			// triples could be covered the player picks them and presses finish, otherwise
			// onFinishGang runs at once with nothing covered.
			if (m_nListenStatus == 0) {
				m_bMingPai = true;
				gameclientView.setStatusFlag(false, false);
				gameclientView.m_btFinish.setVisibility(VISIBLE);
				tagSelectCardInfo sci[] = new tagSelectCardInfo[14];
				for (int i = 0; i < 14; i++) {
					sci[i] = new tagSelectCardInfo();
				}
				int nInfoCount = this.getSelectGangCardInfo(nOperateCode, sci);
				if (nInfoCount > 0) {
					gameclientView.getHandCardControl()
							.onEventUserActionFinish(sci, nInfoCount);
					gameclientView.getHandCardControl().setSelectGang(true);
					Toast.makeText(GameActivity.getInstance(), "请选择要盖住的牌!",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					onFinishGang();
					return;
				}

			}
		} else {
			boolean bReturn = false;
			// A win needs no tile choice and is sent with zero operate cards.
			if ((nOperateCode & GDF.WIK_CHI_HU) == 0) {
				int[] nSelectCard = new int[14];
				int nSelectCount = 0;
				tagSelectCardInfo sci[] = new tagSelectCardInfo[14];
				for (int i = 0; i < 14; i++) {
					sci[i] = new tagSelectCardInfo();
				}
				int nInfoCount = this.getSelectCardInfo(nOperateCode, sci,
						nSelectCard, nSelectCount);
				bReturn = gameclientView.getHandCardControl()
						.onEventUserAction(sci, nInfoCount);
				if (bReturn) {
					tagSelectCardInfo si = new tagSelectCardInfo();
					gameclientView.getHandCardControl().getUserSelectResult(si);
					// The hand control's result replaces both the code and the cards: the action
					// tile and the two tiles chosen with it.
					nOperateCode = si.wActionMask;
					nOperateCard[0] = si.nActionCard;
					nOperateCard[1] = si.nCardData[0];
					nOperateCard[2] = si.nCardData[1];
					gameclientView.getHandCardControl().setSelectMode(false);
				}
			} else {
				bReturn = true;
			}
			// If the hand control did not produce a choice yet, nothing is sent and the clock
			// keeps running.
			if (bReturn) {
				this.killGameClock(IDI_OPERATE_CARD);
				m_nCurrentUser = 65535;
				m_nActionMask = 0;
				m_nActionCard = 0;
				CMD_C_OperateCard cmd = new CMD_C_OperateCard();
				cmd.cbOperateCode = nOperateCode;
				System.arraycopy(nOperateCard, 0, cmd.cbOperateCard, 0,
						nOperateCard.length);
				sendSocketData(GDF.SUB_C_OPERATE_CARD, cmd);
			}
		}
	}

	/**
	 * Builds tile choices for one operation and returns how many were filled; bits are checked in
	 * the order 0x20, 8, 0x10, so a mask with several bits yields choices only for the first one
	 * present.
	 */
	private int getSelectCardInfo(int nOperateCode, tagSelectCardInfo[] sci,
			int[] nSelectCard, int SelectCount) {
		int nSelectCount = 0;
		if (nOperateCode == 0) {
			nSelectCount = 0;
		} else if ((nOperateCode & GDF.WIK_LISTEN) != 0) {
			int[] nCardData = new int[14];
			int nCardCount = 0;
			int[] nCardIndex = new int[GDF.MAX_INDEX];
			System.arraycopy(m_nCardIndex, 0, nCardIndex, 0, nCardIndex.length);
			int nMeChariID = getMeChairID();
			int nWeaveCount = m_nWeaveCount[nMeChariID];
			int nTempCount = 0;
			ChiHuRight chiHuRight = new ChiHuRight();
			if (SelectCount > 0) {
				nTempCount = (SelectCount / 3);
			}
			// Each three covered cards become a hidden kind-8 weave written after the real weaves,
			// like VedictOutCard does, but m_nWeaveCount is not raised.
			if (nTempCount > 0 && nTempCount < 4
					&& nWeaveCount + nTempCount <= 4) {
				for (int i = 0; i < nTempCount; i++) {
					m_WeaveItemArray[nMeChariID][nWeaveCount].nWeaveKind = GDF.WIK_PENG;
					m_WeaveItemArray[nMeChariID][nWeaveCount].nCenterCard = nSelectCard[i * 3];
					m_WeaveItemArray[nMeChariID][nWeaveCount].nPublicCard = 0;
					m_WeaveItemArray[nMeChariID][nWeaveCount].nCardData[0] = nSelectCard[i * 3];
					m_WeaveItemArray[nMeChariID][nWeaveCount].nCardData[1] = nSelectCard[i * 3];
					m_WeaveItemArray[nMeChariID][nWeaveCount].nCardData[2] = nSelectCard[i * 3];
					m_WeaveItemArray[nMeChariID][nWeaveCount].nCardData[3] = 0;
					nWeaveCount++;
				}
			}
			if (nWeaveCount == 0 && nTempCount != 0) {
				nWeaveCount = nTempCount;
			}
			// 打出每张牌后能否胡牌
			for (int i = 0; i < GDF.MAX_INDEX; i++) {
				// For each held tile one copy is taken out of a copy of the hand and all 34 draws
				// are tried; if any makes analyseChiHuCard return 64, that tile is offered as a
				// listen discard, and the copy is put back before the next index.
				if (nCardIndex[i] != 0) {
					nCardIndex[i]--;
					for (int j = 0; j < GDF.MAX_INDEX; j++) {
						int nCurrentCard = GameLogic.switchToCardData(j);
						if (GDF.WIK_CHI_HU == GameLogic.analyseChiHuCard(
								nCardIndex, m_WeaveItemArray[nMeChariID],
								nWeaveCount, nCurrentCard, chiHuRight))
						{
							nCardData[nCardCount++] = GameLogic
									.switchToCardData(i);
							break;
						}
					}
					nCardIndex[i]++;
				}
			}
			for (int i = 0; i < nCardCount; i++) {

				sci[nSelectCount].nActionCard = nCardData[i];
				sci[nSelectCount].wActionMask = GDF.WIK_LISTEN;
				sci[nSelectCount].nCardCount = 1;
				sci[nSelectCount].nCardData[0] = nCardData[i];
				nSelectCount++;

			}
		} else if ((nOperateCode & GDF.WIK_PENG) != 0) {
			// A pung offers one choice built from m_nActionCard with two matching tiles from hand;
			// without an action card nothing is offered.
			if (m_nActionCard == 0) {
				nSelectCount = 0;
			} else {
				sci[nSelectCount].nActionCard = m_nActionCard;
				sci[nSelectCount].wActionMask = GDF.WIK_PENG;
				sci[nSelectCount].nCardCount = 2;
				sci[nSelectCount].nCardData[0] = m_nActionCard;
				sci[nSelectCount].nCardData[1] = m_nActionCard;
				nSelectCount++;
			}
		} else if ((nOperateCode & GDF.WIK_GANG) != 0) {
			if (m_nCurrentUser == getMeChairID()) {
				int nMeChairID = getMeChairID();
				tagGangCardResult gcr = new tagGangCardResult();
				// Before analyseGangCard each covered card adds one to a copy of m_nCardIndex for
				// its tile, so the stored hand keeps its counts.
				int[] nCardIndex = new int[GDF.MAX_INDEX];
				System.arraycopy(m_nCardIndex, 0, nCardIndex, 0, nCardIndex.length);
				for (int i = 0; i < m_nSelectCount[nMeChairID]; i++) {
					for (int j = 0; j < GDF.MAX_INDEX; j++) {
						if (GameLogic.switchToCardIndex(m_nSelectCard[nMeChairID][i]) == j) {
							nCardIndex[j]++;
						}
					}
				}
				GameLogic.analyseGangCard(nCardIndex,
						m_WeaveItemArray[nMeChairID], m_nWeaveCount[nMeChairID],
						gcr);
				for (int i = 0; i < gcr.nCardCount; i++) {
					sci[nSelectCount].nActionCard = gcr.nCardData[i];
					sci[nSelectCount].wActionMask = GDF.WIK_GANG;
					// Holding a single copy of the gang tile offers it as one tile, for adding to
					// an existing weave; otherwise GameLogic.getWeaveCard lays out the whole set.
					if (nCardIndex[GameLogic
							.switchToCardIndex(gcr.nCardData[i])] == 1) {
						sci[nSelectCount].nCardCount = 1;
						sci[nSelectCount].nCardData[0] = gcr.nCardData[i];
					} else {
						sci[nSelectCount].nCardCount = GameLogic.getWeaveCard(
								GDF.WIK_GANG, gcr.nCardData[i],
								sci[nSelectCount].nCardData);
						sci[nSelectCount].nCardData[0] = gcr.nCardData[i];
					}
					nSelectCount++;
				}
			} else {
				// Off turn a gang on another seat's discard offers three matching tiles from hand.
				if (m_nActionCard == 0) {
					nSelectCount = 0;
				} else {
					sci[nSelectCount].nActionCard = m_nActionCard;
					sci[nSelectCount].wActionMask = GDF.WIK_GANG;
					sci[nSelectCount].nCardCount = 3;
					sci[nSelectCount].nCardData[0] = m_nActionCard;
					sci[nSelectCount].nCardData[1] = m_nActionCard;
					sci[nSelectCount].nCardData[2] = m_nActionCard;
					nSelectCount++;
				}
			}
		}
		return nSelectCount;
	}

	/**
	 * Lists the triples a player may cover when declaring an open hand; each qualifying triple's
	 * tile is added three times.
	 */
	private int getSelectGangCardInfo(int nOperateCode, tagSelectCardInfo[] sci) {
		int nSelectCount = 0;
		if (nOperateCode == 0) {
			nSelectCount = 0;
		} else if ((nOperateCode & GDF.WIK_LISTEN) != 0) {
			int[] nCardData = new int[14];
			int nCardCount = 0;
			int[] nCardIndex = new int[GDF.MAX_INDEX];
			System.arraycopy(m_nCardIndex, 0, nCardIndex, 0, nCardIndex.length);
			int nMeChariID = getMeChairID();
			boolean bBreak = false;
			int nDuiCount = 0;
			ChiHuRight chiHuRight = new ChiHuRight();
			for (int i = 0; i < GDF.MAX_INDEX; i++) {
				// nDuiCount counts tile types held an even nonzero number of times, that is two or
				// four copies.
				if (nCardIndex[i] != 0 && (nCardIndex[i] % 2 == 0)) {
					nDuiCount++;
				}
				// For each triple the tile's count is cleared and index 27 is set to 3, then every
				// single discard followed by every possible draw is tested; one win from
				// analyseChiHuCard qualifies the triple, and both counts are restored afterwards.
				if (nCardIndex[i] == 3) {
					nCardIndex[i] = 0;
					nCardIndex[27] = 3;
					for (int j = 0; j < GDF.MAX_INDEX; j++) {
						if (nCardIndex[j] != 0) {
							nCardIndex[j]--;
							for (int k = 0; k < GDF.MAX_INDEX; k++) {
								int nCurrentCard = GameLogic.switchToCardData(k);
								if (GDF.WIK_CHI_HU == GameLogic
										.analyseChiHuCard(nCardIndex,
												m_WeaveItemArray[nMeChariID],
												m_nWeaveCount[nMeChariID],
												nCurrentCard, chiHuRight)) {
									bBreak = true;
								}
							}
							nCardIndex[j]++;
						}
					}
					if (bBreak) {
						for (int l = 0; l < 3; l++) {
							nCardData[nCardCount++] = GameLogic
									.switchToCardData(i);
						}
						bBreak = false;
					}
					nCardIndex[i] = 3;
					nCardIndex[27] = 0;
				}
			}
			// If the hand still holds any triple and has five or more even counts, every choice is
			// dropped and the method returns 0.
			for (int index = 0; index < GDF.MAX_INDEX; index++) {
				if (nCardIndex[index] == 3) {
					if (nDuiCount >= 5) {
						nCardData = new int[14];
						nCardCount = 0;
					}
				}
			}
			for (int i = 0; i < nCardCount; i++) {

				sci[nSelectCount].nActionCard = nCardData[i];
				sci[nSelectCount].wActionMask = GDF.WIK_LISTEN;
				// Each entry stores the total number of listed tiles in nCardCount, not its own
				// size.
				sci[nSelectCount].nCardCount = nCardCount;
				sci[nSelectCount].nCardData[0] = nCardData[i];
				nSelectCount++;

			}
		}
		return nSelectCount;
	}

	/**
	 * Submits whatever the hand control currently holds as chosen; both parameters are ignored.
	 */
	public int onCardOperate(int wParwm, long lParam) {
		int[] nOperateCard = new int[3];
		tagSelectCardInfo si = new tagSelectCardInfo();
		gameclientView.getHandCardControl().getUserSelectResult(si);
		int nOperateCode = si.wActionMask;
		nOperateCard[0] = si.nActionCard;
		nOperateCard[1] = si.nCardData[0];
		nOperateCard[2] = si.nCardData[1];
		gameclientView.getHandCardControl().setSelectMode(false);

		// During a pending declaration a chosen listen option is a discard, not an operation, so
		// it goes through onOutCard and the pending flag is cleared.
		if (m_bWillHearStatus && ((nOperateCode & GDF.WIK_LISTEN) != 0)) {
			m_bWillHearStatus = false;
			return this.onOutCard(nOperateCard[0], 0);
		} else {
			m_nCurrentUser = 65535;
			m_nActionMask = 0;
			m_nActionCard = 0;
			gameclientView.setStatusFlag(false, true);
			CMD_C_OperateCard cmd = new CMD_C_OperateCard();
			cmd.cbOperateCode = nOperateCode;
			System.arraycopy(nOperateCard, 0, cmd.cbOperateCard, 0,
					nOperateCard.length);
			sendSocketData(GDF.SUB_C_OPERATE_CARD, cmd);
		}
		return 0;
	}

	public int onOutCard(int card, int nFlag) {
		// Only a seated player on their own turn can discard; otherwise nothing is sent and 0 is
		// returned.
		if (!isLookOnMode() && (m_nCurrentUser == getMeChairID())) {
			if (m_nListenStatus > 0 || m_bWillHearStatus) {
				if (!VedictOutCard(card)) {
					Toast.makeText(GameActivity.getInstance(), "出此牌不符合游戏规则",Toast.LENGTH_SHORT).show();
					return 0;
				}
			}
			// The clock is stopped and the turn cleared before sending, so a late tick cannot play
			// a second discard.
			this.killGameClock(IDI_OPERATE_CARD);
			m_nCurrentUser = 65535;
			int nOutCardData = card;
			gameclientView.setControlInfo(0);
			CMD_C_OutCard cmd = new CMD_C_OutCard();
			cmd.cbCardData = nOutCardData;
			sendSocketData(GDF.SUB_C_OUT_CARD, cmd);
			// The player's own discard is queued locally so it plays without waiting for the
			// server; onSubOutCard skips the echo.
			tagActionOutCard action = (tagActionOutCard) m_ActionControl
					.activeUserAction(enmActionKind.AK_OutCard);
			if (action != null) {
				action.cbOutCardData = nOutCardData;
				action.wOutCardUser = getMeChairID();
				m_ActionControl.add(action);
				this.BeginUserAction();
			}
		}
		return 0;
	}

	/**
	 * Returns true at once when the player is neither listening nor about to; otherwise it checks
	 * the tile against the covered cards and listen shape, and the checks change stored state.
	 */
	public boolean VedictOutCard(int card) {
		if (m_nListenStatus > 0 || m_bWillHearStatus) {
			int nReMoveCount = 0;
			int[] nReMoveCard = new int[14];
			ChiHuRight chr = new ChiHuRight();
			int nMeChairID = getMeChairID();
			int nWeaveCount = m_nWeaveCount[getMeChairID()];
			// Covered cards whose tile now sits in a kind-16 weave are gathered for removal.
			for (int i = 0; i < nWeaveCount; i++) {
				if (m_WeaveItemArray[nMeChairID][i].nWeaveKind == GDF.WIK_GANG) {
					for (int j = 0; j < m_nSelectCount[nMeChairID]; j++) {
						if (m_WeaveItemArray[nMeChairID][i].nCenterCard == m_nSelectCard[nMeChairID][j]) {
							nReMoveCard[nReMoveCount++] = m_nSelectCard[nMeChairID][j];
						}
					}
				}
			}
			boolean bAnGang = false;
			// A tile held four times that is also among the covered cards adds three copies to the
			// removal list and sets bAnGang.
			for (int k = 0; k < GDF.MAX_INDEX; k++) {
				if (m_nCardIndex[k] == 4) {
					int nTempCard = GameLogic.switchToCardData(k);
					boolean bContinue = false;
					for (int t = 0; t < m_nSelectCount[nMeChairID]; t++) {
						if (nTempCard == m_nSelectCard[nMeChairID][t]) {
							bContinue = true;
							break;
						}
					}
					if (bContinue) {
						bAnGang = true;
						for (int y = 0; y < 3; y++) {
							nReMoveCard[nReMoveCount++] = GameLogic
									.switchToCardData(k);
						}
					}
				}
			}

			// Removed cards are subtracted from m_nSelectCard and m_nSelectCount, so this check
			// changes the stored covered-card list.
			if (nReMoveCount != 0 || bAnGang) {
				GameLogic.removeCard(m_nSelectCard[nMeChairID],
						m_nSelectCount[nMeChairID], nReMoveCard, nReMoveCount);
				m_nSelectCount[nMeChairID] -= nReMoveCount;
			}
			int SelectCount = 0;
			if (m_nSelectCount[nMeChairID] > 0) {
				SelectCount = (m_nSelectCount[nMeChairID] / 3);
			}
			// Writes one hidden kind-8 weave per remaining covered triple after the real weaves
			// without raising m_nWeaveCount; with 6 covered cards and 1 weave, slots 1 and 2 are
			// filled and the test runs with 3 weaves.
			if (SelectCount > 0 && SelectCount < 4) {
				for (int i = 0; i < SelectCount; i++) {
					m_WeaveItemArray[nMeChairID][nWeaveCount].nWeaveKind = GDF.WIK_PENG;
					m_WeaveItemArray[nMeChairID][nWeaveCount].nCenterCard = m_nSelectCard[nMeChairID][i * 3];
					m_WeaveItemArray[nMeChairID][nWeaveCount].nPublicCard = 0;
					m_WeaveItemArray[nMeChairID][nWeaveCount].nCardData[0] = m_nSelectCard[nMeChairID][i * 3];
					m_WeaveItemArray[nMeChairID][nWeaveCount].nCardData[1] = m_nSelectCard[nMeChairID][i * 3];
					m_WeaveItemArray[nMeChairID][nWeaveCount].nCardData[2] = m_nSelectCard[nMeChairID][i * 3];
					m_WeaveItemArray[nMeChairID][nWeaveCount].nCardData[3] = 0;
					nWeaveCount++;
				}
			}
			if (nWeaveCount == 0 && SelectCount != 0) {
				nWeaveCount = SelectCount;
			}
			// The trial removal runs on a copy, so m_nCardIndex keeps the tile.
			int[] nCardIndexTemp = new int[GDF.MAX_INDEX];
			System.arraycopy(m_nCardIndex, 0, nCardIndexTemp, 0,
					nCardIndexTemp.length);
			if (!GameLogic.removeCard(nCardIndexTemp, card)) {
				return false;
			}

			int i;
			for (i = 0; i < GDF.MAX_INDEX; i++) {
				int nCurrentCard = GameLogic.switchToCardData(i);
				int nHuCardKind = GameLogic.analyseChiHuCard(nCardIndexTemp,
						m_WeaveItemArray[nMeChairID], nWeaveCount, nCurrentCard,
						chr);
				if (nHuCardKind != 0) {
					break;
				}
			}
			return i != GDF.MAX_INDEX;
		}
		return true;
	}

	/**
	 * Completes an open-hand declaration: tiles picked in the hand control become covered cards
	 * and leave m_nCardIndex, the player enters listen state 3 with the declaration pending, and
	 * CMD_C_Listen is sent.
	 */
	public int onFinishGang() {
		int nOperateCode = GDF.WIK_LISTEN;
		int nMeChairID = getMeChairID();
		gameclientView.m_btFinish.setVisibility(INVISIBLE);
		gameclientView.getHandCardControl().setSelectMode(false);
		gameclientView.getHandCardControl().setSelectGang(false);
		int[] nTempCardData = new int[14];
		int[] nSelectCard = new int[14];
		int nSelectCount = 0;
		int CardCount = GameLogic
				.switchToCardData(m_nCardIndex, nTempCardData);
		CCardControl cardcontrol = gameclientView.getHandCardControl();
		// Only cards flagged bLeftHitCard in the hand control are covered; each is also appended
		// to m_nSelectCard for the local chair.
		for (int i = 0; i < CardCount; i++) {
			if (cardcontrol.m_CardItemArray[i].bLeftHitCard) {
				int nCurData = cardcontrol.m_CardItemArray[i].nCardData;
				nSelectCard[nSelectCount++] = nCurData;
				m_nSelectCard[nMeChairID][m_nSelectCount[nMeChairID]++] = nCurData;
				m_nCardIndex[GameLogic.switchToCardIndex(nCurData)]--;
			}
		}
		m_nListenStatus = 3;
		m_bWillHearStatus = true;
		m_nActionMask = 0;
		m_nActionCard = 0;
		gameclientView.setUserListenStatus(1, true);
		// 发送信息
		CMD_C_Listen cmd = new CMD_C_Listen();
		cmd.cbListen = m_nListenStatus;
		cmd.cbSelectCount = nSelectCount;
		// The covered cards are copied into the command only when at least one was picked.
		if (nSelectCount > 0) {
			System.arraycopy(nSelectCard, 0, cmd.cbSelectCard, 0,
					cmd.cbSelectCard.length);
		}
		sendSocketData(GDF.SUB_C_LISTEN, cmd);

		tagSelectCardInfo sci[] = new tagSelectCardInfo[14];
		for (int i = 0; i < 14; i++) {
			sci[i] = new tagSelectCardInfo();
		}
		// The listen discards are computed after the covered cards are in place, and the hand
		// control is switched to offer only those tiles.
		int nInfoCount = this.getSelectCardInfo(nOperateCode, sci, nSelectCard,
				nSelectCount);
		cardcontrol.onEventUserAction(sci, nInfoCount);
		gameclientView.setStatusFlag(true, false);
		return 0;
	}

	public void onSystemMessage(String szMessage) {
		// Null or empty messages are ignored; otherwise one fixed phrase is replaced before the
		// text starts scrolling in the top bar's system line.
		if (szMessage != null && !szMessage.equals("")) {
			String xiaoxi = szMessage.replace("某甲手机卡五星", "某乙手机卡五星");
			gameclientView.m_GameTopControl.m_txt_SystemInfo.onStartText(xiaoxi);
		}

	}
}
