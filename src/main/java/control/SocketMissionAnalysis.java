/*
 * Handles network messages in two phases. On the receiving thread, raw bytes are parsed into a
 * command object chosen by the main and sub codes and the receive mode. On the main thread, that
 * object is passed to the matching engine or control. onEventSocketRead picks the phase by
 * comparing the current Looper with the main one. The most recent game status parsed is kept so
 * that scene messages can be decoded with it.
 */
package control;

import android.os.Looper;

import cmd.Bank.CMD_GR_S_UserInsureInfo;
import cmd.Bank.CMD_GR_S_UserInsureSuccess;
import cmd.Game.CMD_GF_GameStatus;
import cmd.Logon.CMD_GP_LogonFailure;
import cmd.Logon.CMD_GP_LogonSuccess;
import cmd.Logon.CMD_GP_UpdateNotify;
import cmd.Logon.CMD_GR_ConfigServer;
import cmd.Logon.CMD_GR_LogonSuccess;
import cmd.SERVERLIST.CMD_GP_ServerList;
import cmd.User.CMD_CM_SystemMessage;
import cmd.User.CMD_GR_RequestFailure;
import cmd.User.CMD_GR_S_SendTrumpet;
import cmd.User.CMD_GR_S_UserChat;
import cmd.User.CMD_GR_S_UserExpression;
import cmd.User.CMD_GR_UserInfoHead;
import cmd.User.CMD_GR_UserScore;
import cmd.User.CMD_GR_UserStatus;

import frameengine.GameEngine;
import frameengine.MenuEngine;
import frameengine.RoomEngine;
import frameengine.ServerEngine;

import interface_ex.net.ICmd;

import main.AppMain;

/**
 * 说 明：网络消息分析：接收线程解析数据，经 AppMain.sendUIMessage(1, main, sub, 解析结果) 交给UI线程分发到各引擎
 */
public class SocketMissionAnalysis extends SocketMission
{
	/** 接收模式：广场(登录服务器)、房间(游戏服务器) */
	public static final int MODE_PLAZA = 1;
	/**
	 * Compared with m_nRevMode to choose login-server or room-server decoding for codes that both
	 * use.
	 */
	public static final int MODE_ROOM = 2;

	/** 接收线程记录的游戏状态(场景消息按此解析) */
	private int m_nGameStatus;

	@Override
	public boolean onEventSocketRead(int main, int sub, Object body)
	{
		// Off the main thread the body must be a byte array; it is parsed here, and only the
		// result is handed to AppMain.sendUIMessage. On the main thread the body is treated as
		// already parsed.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			return AppMain.sendUIMessage(1, main, sub, onAnalysis(main, sub, (byte[]) body));
		}
		onDispatch(main, sub, body);
		return true;
	}

	/** 接收线程：解析 */
	private Object onAnalysis(int main, int sub, byte[] data)
	{
		// The same codes decode differently by mode. Main 1 sub 100 is a plaza or a room logon
		// success, and main 2 carries a server list in plaza mode but a server config in room
		// mode.
		boolean plaza = m_nRevMode == MODE_PLAZA;
		ICmd cmd = null;
		switch (main)
		{
		case 1:
			cmd = sub == 100 ? (plaza ? new CMD_GP_LogonSuccess() : new CMD_GR_LogonSuccess())
					: sub == 101 ? new CMD_GP_LogonFailure() : sub == 104 ? new CMD_GP_UpdateNotify() : null;
			break;
		case 2:
			cmd = plaza && sub == 101 ? new CMD_GP_ServerList() : !plaza && sub == 100 ? new CMD_GR_ConfigServer() : null;
			break;
		case 3:
			cmd = sub == 100 ? new CMD_GR_UserInfoHead() : sub == 101 ? new CMD_GR_UserScore()
					: sub == 102 ? new CMD_GR_UserStatus() : sub == 103 ? new CMD_GR_RequestFailure()
					: sub == 306 ? new CMD_GR_S_SendTrumpet() : null;
			break;
		case 5:
			cmd = sub == 100 ? new CMD_GR_S_UserInsureInfo() : sub == 101 ? new CMD_GR_S_UserInsureSuccess()
					: sub == 102 ? new CMD_GR_RequestFailure() : null;
			break;
		case 100:
			// Scene data are decoded by the game engine using the status recorded from the last
			// status message, so the layout follows that status.
			if (sub == 101)
				return GameEngine.getInstance().onSceneAnalysis(m_nGameStatus, data);
			cmd = sub == 100 ? new CMD_GF_GameStatus() : sub == 10 ? new CMD_GR_S_UserChat()
					: sub == 11 ? new CMD_GR_S_UserExpression() : null;
			break;
		case 200:
			// Game messages are decoded entirely by the game engine and skip the common read step
			// below.
			return GameEngine.getInstance().onGameAnalysis(sub, data);
		case 1000:
			cmd = new CMD_CM_SystemMessage();
			break;
		}
		// Unrecognised codes yield null. A null body leaves a created command unread, with default
		// field values.
		if (cmd != null && data != null)
			cmd.ReadFromByteArray(data, 0);
		// Recorded on the receiving thread as soon as it is parsed, so a scene message that
		// follows on the same thread is decoded with this status.
		if (cmd instanceof CMD_GF_GameStatus)
			m_nGameStatus = ((CMD_GF_GameStatus) cmd).cbGameStatus;
		return cmd;
	}

	/** UI线程：分发 */
	private void onDispatch(int main, int sub, Object cmd)
	{
		boolean plaza = m_nRevMode == MODE_PLAZA;
		MenuEngine menu = MenuEngine.getInstance();
		RoomEngine room = RoomEngine.getInstance();
		GameEngine game = GameEngine.getInstance();
		// Packs main into the high 16 bits and sub into the low bits, giving each pair its own
		// case; main 3 sub 102 becomes 196710.
		switch (main << 16 | sub)
		{
		case 1 << 16 | 100:
			if (plaza)
				menu.onLogonSuccess((CMD_GP_LogonSuccess) cmd);
			else
				room.onLogonSuccess((CMD_GR_LogonSuccess) cmd);
			break;
		case 1 << 16 | 101:
			// Both modes cast to CMD_GP_LogonFailure, because onAnalysis decodes sub 101 the same
			// way in either mode.
			if (plaza)
				menu.onLogonFailure((CMD_GP_LogonFailure) cmd);
			else
				room.onLogonFailure((CMD_GP_LogonFailure) cmd);
			break;
		// Logon finish, like server-list finish (2, 200), has no parsed body; onAnalysis returns
		// null for both.
		case 1 << 16 | 102:
			if (plaza)
				menu.onLogonFinish();
			else
				room.onLogonFinish();
			break;
		case 1 << 16 | 104:
			menu.onUpdateNotify((CMD_GP_UpdateNotify) cmd);
			break;
		case 2 << 16 | 100:
			room.onConfigServer((CMD_GR_ConfigServer) cmd);
			break;
		case 2 << 16 | 101:
			ServerEngine.getInstance().onServerList((CMD_GP_ServerList) cmd);
			break;
		case 2 << 16 | 200:
			ServerEngine.getInstance().onServerListFinish();
			break;
		case 3 << 16 | 100:
			room.onUserEnter((CMD_GR_UserInfoHead) cmd);
			break;
		case 3 << 16 | 101:
			room.onUserScore((CMD_GR_UserScore) cmd);
			break;
		case 3 << 16 | 102:
			room.onUserStatus((CMD_GR_UserStatus) cmd);
			break;
		case 3 << 16 | 103:
			room.onRequestFailure((CMD_GR_RequestFailure) cmd);
			break;
		case 3 << 16 | 306:
			ServerEngine.getInstance().onHornMsg((CMD_GR_S_SendTrumpet) cmd);
			break;
		case 5 << 16 | 100:
			AppMain.getBankControl().QueryInsureInfoSucceed((CMD_GR_S_UserInsureInfo) cmd);
			break;
		case 5 << 16 | 101:
			AppMain.getBankControl().ActivityInsureSucceed((CMD_GR_S_UserInsureSuccess) cmd);
			break;
		case 5 << 16 | 102:
			// Bank failures are decoded as CMD_GR_RequestFailure and passed to the kernel as a
			// system message with a fixed type value.
			CMD_GR_RequestFailure failure = (CMD_GR_RequestFailure) cmd;
			AppMain.getKernelControl().onSystemMessage(failure.lErrorCode, 0x2, failure.szDescribeString);
			break;
		case 100 << 16 | 100:
			game.onGameStatus(((CMD_GF_GameStatus) cmd).cbGameStatus);
			break;
		case 100 << 16 | 101:
			game.onSceneMessage(cmd);
			break;
		case 100 << 16 | 10:
			game.onUserChat((CMD_GR_S_UserChat) cmd);
			break;
		case 100 << 16 | 11:
			game.onUserExpression((CMD_GR_S_UserExpression) cmd);
			break;
		default:
			// Every game-message sub code goes to the game engine, even when the parsed result is
			// null. System messages are forwarded with the sub code as their code, and all other
			// unmatched codes are ignored.
			if (main == 200)
			{
				game.onGameMessage(sub, cmd);
			}
			else if (main == 1000 && cmd != null)
			{
				CMD_CM_SystemMessage message = (CMD_CM_SystemMessage) cmd;
				AppMain.getKernelControl().onSystemMessage(sub, message.wType, message.szString);
			}
			break;
		}
	}
}
