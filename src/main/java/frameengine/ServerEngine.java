/*
 * Manages the room list and the room login. The plaza sends room list chunks, which are appended
 * until onServerListFinish posts UI message 0. onLoginNoralRoom records the chosen room's name,
 * shows a progress dialog and asks AppMain to connect with UI message 3, argument 1. onSendLogon
 * then sends the local user's ID and the stored password in room mode. A connection failure
 * returns to the server scene.
 */
package frameengine;

import android.os.Handler;

import cmd.Logon.CMD_GR_LogonUserID;
import cmd.SERVERLIST.CMD_GP_ServerList;
import cmd.User.CMD_GR_S_SendTrumpet;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.scene.server.ServerActivity;

import control.SocketMissionAnalysis;

import interface_ex.kernel.IKernelControl;

import java.util.ArrayList;

import main.AppMain;

import tag.ServerItem;

/**
 * 说 明：房间列表引擎：广场下发的房间列表(完成后界面消息 0)，进入房间(房间登录)，喇叭消息
 */
public class ServerEngine extends FrameEngine
{
	private static ServerEngine instance;
	private Handler m_UIHandler;
	private ServerActivity m_Activity;
	/**
	 * Only onServerList adds to this list, and MenuEngine.onLogonSuccess clears it.
	 */
	private ArrayList<ServerItem> m_NormalServerList = new ArrayList<ServerItem>();
	public String m_szDstRoomName = "";

	public static ServerEngine getInstance()
	{
		if (instance == null)
			instance = new ServerEngine();
		return instance;
	}

	public void setUIHandler(Handler handler)
	{
		m_UIHandler = handler;
	}

	public void setActivity(ServerActivity activity)
	{
		m_Activity = activity;
	}

	public ArrayList<ServerItem> getNormalServerItemList()
	{
		return m_NormalServerList;
	}

	/** 进入房间：0 开始登录 */
	public int onLoginNoralRoom(int position)
	{
		// Returns -1 for a position outside the list. In that case no dialog is shown and no
		// connection is requested.
		if (position < 0 || position >= m_NormalServerList.size())
			return -1;
		ServerItem item = m_NormalServerList.get(position);
		m_szDstRoomName = item.szServerName;
		AppMain.onShowProgressDialog(m_szDstRoomName, "正在进入房间...");
		AppMain.sendUIMessage(3, 1, item.nServerPort, item.szServerUrl);
		return 0;
	}

	@Override
	protected int getSocketMode()
	{
		return SocketMissionAnalysis.MODE_ROOM;
	}

	@Override
	protected boolean onSendLogon(IKernelControl kernel)
	{
		CMD_GR_LogonUserID cmd = new CMD_GR_LogonUserID();
		cmd.dwPlazaVersion = AppMain.getOption().getAppVersion();
		cmd.dwFrameVersion = AppMain.getOption().getAppVersion();
		cmd.dwProcessVersion = GDF.GAME_VERSION;
		// The local user must already have been set by the plaza login before this runs.
		cmd.dwUserID = kernel.getMeUserItem().GetUserID();
		cmd.szPassWord = kernel.getLoginInfo().m_szPass;
		cmd.szMachineID = AppMain.getOption().getMachineID();
		cmd.wKindID = GDF.KIND_ID;
		return kernel.sendSocketData(1, 1, cmd);
	}

	@Override
	public void onConnectFailed()
	{
		super.onConnectFailed();
		AppMain.getInstance().onShowScene(GDF.SCENE_SERVER);
	}

	public void onServerList(CMD_GP_ServerList cmd)
	{
		// Chunks are appended without checking for duplicates.
		m_NormalServerList.addAll(cmd.m_ServerList);
	}

	public void onServerListFinish()
	{
		if (m_UIHandler != null)
			m_UIHandler.sendEmptyMessage(0);
	}

	public void onHornMsg(CMD_GR_S_SendTrumpet cmd)
	{
		if (m_Activity != null)
			m_Activity.onHornMsg(cmd.szSendNickName, cmd.szTrumpetContent);
	}
}
