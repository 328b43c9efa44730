/*
 * Tracks the local player's table and chair, and forwards frame and game events to the registered
 * IGameClientEngine. RoomEngine calls onMeStatus, onTableUserChanged and onUserScore. The receive
 * thread parses raw bytes through onGameAnalysis and onSceneAnalysis, and the resulting objects go
 * to onSceneMessage and onGameMessage. Each forward is skipped while no client engine is set. The
 * value 65535 means no table or chair.
 */
package frameengine;

import android.app.Activity;

import cmd.User.CMD_GR_S_UserChat;
import cmd.User.CMD_GR_S_UserExpression;

import com.qp.sparrowkwx_douiyd.define.GDF;

import define.DF;

import interface_ex.IGameClientEngine;
import interface_ex.user.IUserItem;

import main.AppMain;

import tag.UserStatus;

/**
 * 说 明：游戏引擎：自己的桌子椅子、视图位置(自己为 1，下家为 0)，框架(100)与游戏(200)消息转给游戏客户端
 */
public class GameEngine
{
	/**
	 * This is a lazily created singleton, and the null check is not synchronized.
	 */
	private static GameEngine instance;
	/**
	 * The field is static. A null value means no game client is open, which is what isGameOpen
	 * reports.
	 */
	private static IGameClientEngine m_GameClientEngine;
	private Activity m_Activity;
	private int m_nMeTableID = 65535;
	private int m_nMeChairID = 65535;
	/**
	 * This holds the last status from onGameStatus, which is passed along with each scene message.
	 * onReSetGameEngine sets it back to 0.
	 */
	private int m_nGameStatus;

	public static GameEngine getInstance()
	{
		if (instance == null)
			instance = new GameEngine();
		return instance;
	}

	public static void setGameClientEngine(IGameClientEngine engine)
	{
		m_GameClientEngine = engine;
	}

	public void setActivity(Activity activity)
	{
		m_Activity = activity;
	}

	public boolean isGameOpen()
	{
		return m_GameClientEngine != null;
	}

	public int SwitchViewChairID(int chair)
	{
		// While the local player is unseated (65535), or when the chair is out of range, the chair
		// number is returned unchanged.
		if (m_nMeChairID >= GDF.GAME_PLAYER || chair >= GDF.GAME_PLAYER)
			return chair;
		// Adding GAME_PLAYER keeps the left operand non-negative before the modulo. For example,
		// if GAME_PLAYER were 4 and the local chair were 2: chair 2 gives view 1, chair 1 gives 0,
		// chair 3 gives 2, and chair 0 gives 3.
		return (chair - m_nMeChairID + 1 + GDF.GAME_PLAYER) % GDF.GAME_PLAYER;
	}

	public int getMeChairID()
	{
		return m_nMeChairID;
	}

	public int getMeTableID()
	{
		return m_nMeTableID;
	}

	public IUserItem getTableUserItem(int chair)
	{
		// Returns null while the local player has no table.
		if (m_nMeTableID == 65535)
			return null;
		return AppMain.getKernelControl().getTableUserItem(m_nMeTableID, chair);
	}

	public IUserItem getClientUserItem(int viewid)
	{
		// Inverts SwitchViewChairID by trying each chair in turn and returning the user in the
		// first chair that maps to viewid.
		for (int chair = 0; chair < GDF.GAME_PLAYER; chair++)
		{
			if (SwitchViewChairID(chair) == viewid)
				return getTableUserItem(chair);
		}
		return null;
	}

	public IUserItem getMeUserItem()
	{
		return AppMain.getKernel().getMeUserItem();
	}

	public boolean isLookOnMode()
	{
		return false;
	}

	public void onReSetGameEngine()
	{
		m_nGameStatus = 0;
	}

	/** 自己状态变化：坐到桌子上时发送游戏配置 */
	void onMeStatus(UserStatus old, UserStatus now)
	{
		// bOpen is true only when the player is seated with a non-null status and the table or
		// chair changed. For example, old (65535, 65535) with now (3, 1, US_SIT) sends the game
		// option once. A change from sit to ready at the same seat does not send it again.
		boolean bOpen = now.nTableID != 65535 && now.nStatus != DF.US_NULL && (old.nTableID != now.nTableID || old.nChairID != now.nChairID);
		// A US_NULL status clears the stored seat to 65535, even if now still carries a table.
		m_nMeTableID = now.nStatus == DF.US_NULL ? 65535 : now.nTableID;
		m_nMeChairID = now.nStatus == DF.US_NULL ? 65535 : now.nChairID;
		if (bOpen)
			AppMain.getKernel().sendGameOption();
	}

	void onTableUserChanged(int table)
	{
		// The 65535 check stops an unseated local player from matching table-change events for
		// other unseated users.
		if (m_GameClientEngine != null && table != 65535 && table == m_nMeTableID)
			m_GameClientEngine.UpdateGameView();
	}

	void onUserScore(IUserItem item)
	{
		if (m_GameClientEngine != null && item.GetTableID() != 65535 && item.GetTableID() == m_nMeTableID)
			m_GameClientEngine.UpdateUserScore(item.GetUserID());
	}

	/** 接收线程：解析游戏消息 */
	public Object onGameAnalysis(int sub, byte[] data)
	{
		// The field is copied to a local first, so that the null check and the call use the same
		// engine even if another thread changes it in between.
		IGameClientEngine engine = m_GameClientEngine;
		return engine == null || data == null ? null : engine.OnEventGameMessageAnalysis(sub, data);
	}

	/** 接收线程：解析场景消息 */
	public Object onSceneAnalysis(int status, byte[] data)
	{
		IGameClientEngine engine = m_GameClientEngine;
		return engine == null || data == null ? null : engine.OnEventSceneMessageAnalysis(status, data);
	}

	public void onGameStatus(int status)
	{
		m_nGameStatus = status;
	}

	public void onSceneMessage(Object scene)
	{
		if (m_GameClientEngine != null && scene != null)
			m_GameClientEngine.OnEventSceneMessage(m_nGameStatus, scene);
	}

	public void onGameMessage(int sub, Object cmd)
	{
		if (m_GameClientEngine != null && cmd != null)
			m_GameClientEngine.OnEventGameMessage(sub, cmd);
	}

	private int getUserChair(long userID)
	{
		IUserItem item = AppMain.getKernel().searchUserByUserID(userID);
		// A sender who is unknown or at another table gives 65535, so chat and expressions from
		// that sender are dropped.
		return item != null && item.GetTableID() == m_nMeTableID ? item.GetChairID() : 65535;
	}

	public void onUserChat(CMD_GR_S_UserChat cmd)
	{
		int chair = getUserChair(cmd.dwSendUserID);
		if (m_GameClientEngine != null && chair != 65535)
			m_GameClientEngine.onUserChat(chair, cmd.szChatString);
	}

	public void onUserExpression(CMD_GR_S_UserExpression cmd)
	{
		int chair = getUserChair(cmd.dwSendUserID);
		if (m_GameClientEngine != null && chair != 65535)
			m_GameClientEngine.onUserExpression(chair, cmd.wItemIndex);
	}
}
