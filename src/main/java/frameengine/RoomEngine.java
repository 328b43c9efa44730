/*
 * Keeps the room's table list and applies room-server events to the user list and the seat grid.
 * onConfigServer builds the tables. The user enter, status and score events update UserControl
 * through the kernel, copy the user into TableItem seats, notify GameEngine, and post UI message 0
 * (own info) or 1 (tables). UI messages go through the Handler set by the activity and are dropped
 * while no Handler is set. getRoomItemList returns the live list.
 */
package frameengine;

import android.os.Handler;

import cmd.Logon.CMD_GP_LogonFailure;
import cmd.Logon.CMD_GR_ConfigServer;
import cmd.Logon.CMD_GR_LogonSuccess;
import cmd.User.CMD_GR_RequestFailure;
import cmd.User.CMD_GR_UserInfoHead;
import cmd.User.CMD_GR_UserScore;
import cmd.User.CMD_GR_UserSitDown;
import cmd.User.CMD_GR_UserStatus;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.scene.room.RoomActivity;

import control.UserItem;

import define.DF;

import interface_ex.kernel.IKernelControl;
import interface_ex.user.IUserItem;

import java.util.ArrayList;

import main.AppMain;

import tag.TableItem;
import tag.UserScore;
import tag.UserStatus;

/**
 * 说 明：房间引擎：桌子列表、用户进入/状态/分数、坐下；界面消息 0 自己信息，1 桌子刷新
 */
public class RoomEngine
{
	private static RoomEngine instance;
	private Handler m_UIHandler;
	private RoomActivity m_Activity;
	/**
	 * A table's index in this list is its table ID. Each TableItem is constructed with the index
	 * plus 1.
	 */
	private ArrayList<TableItem> m_TableList = new ArrayList<TableItem>();
	private int m_nRoomType;

	public static RoomEngine getInstance()
	{
		if (instance == null)
			instance = new RoomEngine();
		return instance;
	}

	public void setUIHandler(Handler handler)
	{
		m_UIHandler = handler;
	}

	public void setActivity(RoomActivity activity)
	{
		m_Activity = activity;
	}

	public void setRoomType(int type)
	{
		m_nRoomType = type;
	}

	public ArrayList<TableItem> getRoomItemList()
	{
		return m_TableList;
	}

	public int getRoomTableCount()
	{
		return m_TableList.size();
	}

	private void onPostUI(int what)
	{
		if (m_UIHandler != null)
			m_UIHandler.sendEmptyMessage(what);
	}

	/** 更新座位(item 为 null 清空) */
	public void onUpdataTableItem(int table, int chair, IUserItem item)
	{
		// Out-of-range seats, including 65535 for an unseated user, are ignored without error.
		if (table < 0 || table >= m_TableList.size() || chair < 0 || chair >= GDF.GAME_PLAYER)
			return;
		TableItem tableitem = m_TableList.get(table);
		// An empty seat is written as user ID 0xffff, face -1 and status US_NULL.
		tableitem.userID[chair] = item == null ? 0xffff : item.GetUserID();
		tableitem.faceID[chair] = item == null ? -1 : item.GetFaceID();
		tableitem.status[chair] = item == null ? DF.US_NULL : item.GetUserStatus();
	}

	public void onSitDown(int table, int chair)
	{
		CMD_GR_UserSitDown cmd = new CMD_GR_UserSitDown();
		cmd.wTableID = table;
		cmd.wChairID = chair;
		cmd.szPassWord = "";
		// Sends the sit-down request with command codes (3, 3) and an empty password.
		AppMain.getKernel().sendSocketData(3, 3, cmd);
	}

	public void onFastSitDown()
	{
		// The game scene is shown first, and then the kernel is asked to choose a seat.
		AppMain.getInstance().onShowScene(GDF.SCENE_GAME);
		AppMain.getKernel().autoSitDown();
	}

	/** 进入新房间前释放旧数据 */
	public void onReleaseDate()
	{
		m_TableList.clear();
		// Passing false keeps the local user when the room data is released.
		AppMain.getKernelControl().onReleaseUserItem(false);
		onPostUI(1);
	}

	public void onLogonSuccess(CMD_GR_LogonSuccess cmd)
	{
		AppMain.getKernelControl().setUserRight(cmd.dwUserRight);
		AppMain.getKernelControl().setMasterRight(cmd.dwMasterRight);
	}

	public void onLogonFailure(CMD_GP_LogonFailure cmd)
	{
		AppMain.dismissProgressDialog();
		AppMain.getKernelControl().onSystemMessage(cmd.lResultCode, 0x400 | 0x100, cmd.szDescribeString);
	}

	public void onLogonFinish()
	{
		onPostUI(0);
		onPostUI(1);
	}

	public void onConfigServer(CMD_GR_ConfigServer cmd)
	{
		// The list is cleared first, so a repeated config replaces the tables instead of adding to
		// them.
		m_TableList.clear();
		for (int i = 0; i < cmd.wTableCount; i++)
			m_TableList.add(new TableItem(i + 1));
		onPostUI(1);
	}

	public void onUserEnter(CMD_GR_UserInfoHead cmd)
	{
		UserItem item = new UserItem();
		item.m_lUserID = cmd.dwUserID;
		item.m_lGameID = cmd.dwGameID;
		item.m_nFaceID = cmd.wFaceID;
		item.m_lCustomID = cmd.dwCustomID;
		item.m_nGender = cmd.cbGender;
		item.m_szNickName = cmd.szNickName;
		// The command's UserScore object is shared rather than copied.
		item.m_UserScore = cmd.UserScore;
		item.m_UserStatus.nTableID = cmd.wTableID;
		item.m_UserStatus.nChairID = cmd.wChairID;
		item.m_UserStatus.nStatus = cmd.cbUserStatus;
		IKernelControl kernel = AppMain.getKernelControl();
		// The kernel replaces any entry with the same ID, and it makes this item the local user
		// when none is set or when the IDs match.
		kernel.onEventUserEnter(item, false);
		onUpdataTableItem(cmd.wTableID, cmd.wChairID, item);
		// This compares object identity. It is true only when onEventUserEnter just made this item
		// the local user.
		if (item == kernel.getMeUserItem())
		{
			onPostUI(0);
			// A new UserStatus is passed as the previous state, so onMeStatus compares the seat
			// against that object's initial values.
			GameEngine.getInstance().onMeStatus(new UserStatus(), item.m_UserStatus);
		}
		GameEngine.getInstance().onTableUserChanged(cmd.wTableID);
		onPostUI(1);
	}

	public void onUserStatus(CMD_GR_UserStatus cmd)
	{
		IKernelControl kernel = AppMain.getKernelControl();
		// onEventUserStatus fills old with the table, chair and status the user had before this
		// event.
		UserStatus old = new UserStatus();
		IUserItem item = kernel.onEventUserStatus(cmd.dwUserID, old, cmd.UserStatus);
		if (item == null)
			return;
		// An old table of 65535, or any table beyond the list size, gives null, so there is no old
		// seat to clear.
		TableItem oldTable = old.nTableID < m_TableList.size() ? m_TableList.get(old.nTableID) : null;
		// The old seat is cleared only if it still holds this user, so a seat that another user
		// has already taken is not wiped.
		if (oldTable != null && old.nChairID < GDF.GAME_PLAYER && oldTable.userID[old.nChairID] == item.GetUserID())
			onUpdataTableItem(old.nTableID, old.nChairID, null);
		// A US_NULL status means the user leaves. The kernel removes the user unless it is the
		// local user.
		if (cmd.UserStatus.nStatus == DF.US_NULL)
			kernel.onEventUserLeave(cmd.dwUserID, false);
		else
			onUpdataTableItem(cmd.UserStatus.nTableID, cmd.UserStatus.nChairID, item);
		if (item == kernel.getMeUserItem())
		{
			onPostUI(0);
			GameEngine.getInstance().onMeStatus(old, cmd.UserStatus);
		}
		// Both the old and the new table are reported. GameEngine acts only on the local player's
		// table.
		GameEngine.getInstance().onTableUserChanged(old.nTableID);
		GameEngine.getInstance().onTableUserChanged(cmd.UserStatus.nTableID);
		onPostUI(1);
	}

	public void onUserScore(CMD_GR_UserScore cmd)
	{
		IKernelControl kernel = AppMain.getKernelControl();
		// The new UserScore receives the previous score, which is not used here.
		IUserItem item = kernel.onEventUserScore(cmd.dwUserID, new UserScore(), cmd.UserScore);
		if (item == null)
			return;
		if (item == kernel.getMeUserItem())
			onPostUI(0);
		GameEngine.getInstance().onUserScore(item);
	}

	/** 坐下等请求失败：关闭游戏场景并提示 */
	public void onRequestFailure(CMD_GR_RequestFailure cmd)
	{
		AppMain.dismissProgressDialog();
		// The second argument depends on whether a game client is open: 0x200 when it is, 0x2 when
		// it is not.
		AppMain.getKernelControl().onSystemMessage(cmd.lErrorCode, GameEngine.getInstance().isGameOpen() ? 0x200 : 0x2, cmd.szDescribeString);
	}
}
