/*
 * Central client object that owns the server socket, a background send thread, the user list and
 * the saved account and serial records. Outgoing requests are built as command objects and passed
 * to sendSocketData, which queues them on a dedicated HandlerThread so socket writes happen off
 * the caller's thread. Incoming packets from the socket engine are handed to whatever mission was
 * set with setSocketMission, but only while m_bServer is true. createConnect sets that flag from
 * the connection result and intemitConnect clears it, so sends and reads are accepted only between
 * those calls. onDestroy saves both record sets, disconnects and stops the send thread.
 */
package control;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cmd.Game.CMD_GF_GameOption;
import cmd.SERVERLIST.CMD_GR_ApplySharedAndroid;
import cmd.SERVERLIST.CMD_GR_ChairUserInfoReq;
import cmd.SERVERLIST.CMD_GR_UserInfoReq;
import cmd.User.CMD_GR_C_SendTrumpet;
import cmd.User.CMD_GR_C_UserChat;
import cmd.User.CMD_GR_C_UserExpression;
import cmd.User.CMD_GR_UserStandUp;

import frameengine.GameEngine;

import help.AccountsRecordHelp;
import help.SerialRecordHelp;

import interface_ex.kernel.IKernelControl;
import interface_ex.net.ISocketEngine;
import interface_ex.net.ISocketMission;
import interface_ex.user.IUserControl;
import interface_ex.user.IUserItem;

import java.util.ArrayList;

import main.AppMain;

import calnedor.SocketkEngineJavaLinkC;

import tag.AccountsDB;
import tag.SerialItem;
import tag.UserScore;
import tag.UserStatus;

import utility.Util;

/**
 * Acts both as the kernel used by the rest of the app and as the socket engine's receive callback,
 * since the engine is built with this object as its mission.
 */
public class ClientKernel implements IKernelControl, ISocketMission
{
	private static final String TAG = "ClientKernel";
	//用户接口			
	protected IUserControl				m_UserEvent;
	//引擎接口
	protected ISocketEngine				m_SocketEngine;
	//接收实体
	protected ISocketMission			m_SocketMission;
	//发送处理
	protected HandlerThread m_SendHandlerThread;
	/**
	 * Handler bound to the send thread's looper; each IDM_SEND message carries the main code in
	 * arg1, the sub code in arg2 and the command object in obj.
	 */
	protected SendHandler m_SendHandler;
	
	/**
	 * Both record helpers are loaded in the constructor and saved in onDestroy; the list getters
	 * below hand out their lists.
	 */
	protected AccountsRecordHelp		m_AccountsRecordHelp;
	protected SerialRecordHelp			m_SerialRecordHelp;
	
	//用户权限
	protected long						m_UserRight;
	//管理权限
	protected long						m_MasterRight;
	//服务状态
	protected volatile boolean			m_bServer;
	//入口类型
	protected int						m_nEntrance;
	//登陆信息
	protected AccountsDB				m_LoginInfo;
	
	public ClientKernel(Activity activity)
	{
		// The thread must be started before getLooper, which waits until the thread's looper
		// exists; the handler then runs every queued send on that thread.
		m_SendHandlerThread = new HandlerThread("Activity_SendHandler");
		m_SendHandlerThread.start();
		m_SendHandler = new SendHandler(m_SendHandlerThread.getLooper());
		if(m_SocketEngine == null)
		{
			//socket
			m_SocketEngine = new SocketkEngineJavaLinkC(this);
	        m_SocketEngine.SetTCPValidate(true);
	        if(Util.DEBUG_)
	        {
	        	//调试时不超时
	        	m_SocketEngine.SetRevtTimeOut(0);
	        }
	        else
	        {
	        	//设置超时10分钟
	        	m_SocketEngine.SetRevtTimeOut(10 * 60 * 1000);
	        }
		}
		else
		{
			m_SocketEngine.Close();
		}
		//用户
		m_UserEvent = new UserControl();
		// The user control is initialised here, before any of the delegating user methods below
		// can forward events to it.
		m_UserEvent.onInitUserControl();
		//帐号历史记录
		m_AccountsRecordHelp = new AccountsRecordHelp();
		m_AccountsRecordHelp.onLoadAccount();
		//序列号历史记录
		m_SerialRecordHelp = new SerialRecordHelp();
		m_SerialRecordHelp.onLoadSerial();
		//登陆帐号
		m_LoginInfo = new AccountsDB();
		// The last-used account, if there is one, seeds the login info; m_bSave is derived from
		// whether a password was stored, so an account kept without a password loads with m_bSave
		// false.
		AccountsDB Account = m_AccountsRecordHelp.getLastLoginAccount();
		if(Account != null)
		{
			m_LoginInfo.m_bSave = Account.m_szPass != null;
			m_LoginInfo.m_szAccounts = Account.m_szAccounts;
			m_LoginInfo.m_szPass = Account.m_szPass;
			m_LoginInfo.m_nFaceID = Account.m_nFaceID;
			m_LoginInfo.m_nAutoLogon = Account.m_nAutoLogon;
			m_LoginInfo.m_lLastLogon = Account.m_lLastLogon;
		}
		// The kernel starts out of service, so sendSocketData refuses every request until
		// createConnect succeeds.
		m_bServer = false;
	}
	
	protected static IKernelControl instance;
	
	@Override
	public boolean isInService() 
	{
		// m_bServer is volatile, so a change made by the connect, disconnect or error path on one
		// thread is seen by senders and by the read callback on other threads.
		return m_bServer;
	}

	@Override
	public boolean sendSocketData(int main, int sub, Object data) 
	{
		if(!m_bServer)
	    	return false;
		// Returns true once the command is queued, not when it is written; the write happens later
		// in SendHandler.handleMessage, and after onDestroy has quit the send thread
		// Handler.sendMessage returns false.
		return m_SendHandler.sendMessage(m_SendHandler.obtainMessage(SendHandler.IDM_SEND, main, sub, data));
	}
	
	@Override
	public boolean autoSitDown()
	{
		return sendSocketData(3, 10, null);
	}

	@Override
	public boolean sendGameOption()
	{
		//发送信息
		CMD_GF_GameOption GameOption=new CMD_GF_GameOption();//构造数据
	    GameOption.cbAllowLookon = 0;
	    // Both version fields are filled with the same app version value.
	    GameOption.lClientVersion= AppMain.getOption().getAppVersion();
	    GameOption.lFrameVersion= AppMain.getOption().getAppVersion();
	    return sendSocketData(100, 1, GameOption);
	}

	@Override
	public boolean frushUserInfo(long userID, int tableid)
	{
		CMD_GR_UserInfoReq cmd = new CMD_GR_UserInfoReq();
		cmd.lUserIDReq = userID;
		cmd.nTablePos = tableid;
		return sendSocketData(3, 9, cmd);
	}

	@Override
	public boolean sendUserChairInfoReq(int nTablePos, int nChairPos)
	{
		CMD_GR_ChairUserInfoReq cmd = new CMD_GR_ChairUserInfoReq();
		cmd.nTablePos = nTablePos;
		cmd.nChairPos = nChairPos;
		return sendSocketData(3, 11, cmd);
	}

	@Override
	public boolean sendUserReady(byte[] userData, int nLen)
	{
		return sendSocketData(100, 2, null);
	}

	@Override
	public boolean sendApplyingAndroid(long userid, int amount) 
	{
		CMD_GR_ApplySharedAndroid cmd = new CMD_GR_ApplySharedAndroid();
		cmd.dUserID = userid;
		cmd.wSharedAndroidCount = amount;
		return sendSocketData(300, 301, cmd);
	}

	@Override
	public boolean sendUserLookon(long lUserID, boolean lookon)
	{
		Util.d(TAG, "sendUserLookon-未支持");
		return false;
	}

	@Override
	public boolean sendUserExpression(long targetID, int itemID) 
	{
		//构造数据
		CMD_GR_C_UserExpression cmd = new CMD_GR_C_UserExpression();
	    // A target of 0 or 65535 is replaced by the local user's ID, e.g. targetID 0 sends the
	    // packet with dwTargetUserID set to getMeUserItem().GetUserID(), which needs the local
	    // user item to exist.
	    cmd.dwTargetUserID = (targetID == 0 || targetID == 65535 ? getMeUserItem().GetUserID() : targetID);
	    cmd.wItemIndex = itemID;
	    return sendSocketData(100, 11, cmd);
	}

	@Override
	public boolean sendUserChatMessage(long itarget, String szStr, long icolor)
	{
		CMD_GR_C_UserChat cmd = new CMD_GR_C_UserChat();
		// The length is String.length(), a count of UTF-16 chars, and the cast on the next line
		// keeps only the low 32 bits of icolor.
		cmd.wChatLength = szStr.length();
		cmd.nChatColor = (int) icolor;
		cmd.lTargetUserID = itarget;
		cmd.szChatString = szStr;
		return sendSocketData(100, 10, cmd);
	}

	@Override
	public boolean createConnect(String url, int port)
	{
		if(m_SocketEngine == null)
		{
			Util.d(TAG, "createConnect-engine_null");
		}
		Util.d(TAG, "createConnect-[url:" + url + "][port:" + port + "]");
        // The third argument to ConnectSocket is true; the returned result becomes the service
        // flag, so a failed connect leaves the kernel unable to send.
        m_bServer = m_SocketEngine.ConnectSocket(url, port, true);
    	return m_bServer;
	}

	@Override
	public boolean intemitConnect()
	{
		Util.d(TAG, "intemitConnect");
		// The flag is cleared before pending sends are dropped and the socket closed, so no send is
		// queued after the purge and no queued packet goes out after a disconnect.
		m_bServer = false;
		m_SendHandler.removeMessages(SendHandler.IDM_SEND);
		return m_SocketEngine.Close();
	}

	@Override
	public boolean onEventSocketRead(int main, int sub, Object body)
	{
		//读取数据包
		if(m_SocketMission != null && m_bServer)
		{
			// When no mission is set or the kernel is out of service the packet is dropped and
			// false is returned, e.g. a packet arriving after intemitConnect.
			return m_SocketMission.onEventSocketRead(main, sub, body);
		}
		else
		{
			Util.e(TAG, "onEventSocketRead-m_SocketMission[" + m_SocketMission + "]#m_bServer[" + m_bServer + "]");
		}
		return false;
	}

	@Override
	public boolean onEventSocketError(int main, int sub, Object body)
	{
		Util.d(TAG, "#onEventSocketError#[main--" + main + "]#[sub--" + sub + "]");
		//通知UI显示错误信息、断开连接
		if(m_bServer)
		{
			// The UI is told only while in service; because intemitConnect then clears the flag, a
			// burst of socket errors produces a single notification.
			AppMain.sendUIMessage(2, main, sub, body);
		}
		// The result of closing the socket becomes the error handler's return value.
		return intemitConnect();
	}

	@Override
	public void setSocketMission(ISocketMission socketmission)
	{
		m_SocketMission = socketmission;
	}

	@Override
	public void setSocketMode(int socketmode)
	{
		// The mode lives in a static field of SocketMission, so it applies to every mission
		// object, not only the one currently set.
		SocketMission.setSocketMode(socketmode);
	}

	/**
	 * This method and the ones down to searchUserByNickName forward straight to the user control
	 * created in the constructor.
	 */
	@Override
	public void onReleaseUserItem(boolean enforce)
	{
		m_UserEvent.onReleaseUserItem(enforce);
	}

	@Override
	public IUserItem onEventUserEnter(IUserItem pNewUserItem, boolean islookon)
	{
		return m_UserEvent.onEventUserEnter(pNewUserItem, islookon);
	}

	@Override
	public void onEventUserLeave(long userID, boolean islookon)
	{
		m_UserEvent.onEventUserLeave(userID, islookon);
	}

	@Override
	public IUserItem onEventUserScore(long userID, UserScore oldUserScore, UserScore userScore)
	{
		return m_UserEvent.onEventUserScore(userID, oldUserScore, userScore);
	}

	@Override
	public IUserItem onEventUserStatus(long userID, UserStatus oldUserStatus, UserStatus userStatus)
	{
		return m_UserEvent.onEventUserStatus(userID, oldUserStatus, userStatus);
	}

	@Override
	public IUserItem onEventCustomFace(IUserItem pNewUserItem, boolean islookon)
	{
		return m_UserEvent.onEventCustomFace(pNewUserItem, islookon);
	}

	@Override
	public IUserItem getTableUserItem(int TablePos, int ChairPos)
	{
		return m_UserEvent.searchUserByTableInfo(TablePos, ChairPos);
	}

	@Override
	public IUserItem getMeUserItem()
	{
		return m_UserEvent.getMeUserItem();
	}

	@Override
	public IUserItem searchUserByUserID(long userID)
	{
		return m_UserEvent.searchUserByUserID(userID);
	}

	@Override
	public IUserItem searchUserByGameID(long gameID)
	{
		return m_UserEvent.searchUserByGameID(gameID);
	}
	@Override
	public IUserItem searchUserByNickName(String nickname)
	{
		return m_UserEvent.searchUserByNickName(nickname);
	}
	
	@Override
	public void setLoginInfo(String szAccounts, String szPass, boolean bSave, boolean bAutoLogon)
	{
		m_LoginInfo.m_szAccounts = szAccounts;
		m_LoginInfo.m_szPass = szPass;
		m_LoginInfo.m_bSave = bSave;
		m_LoginInfo.m_nAutoLogon = bAutoLogon ? 1 : 0;
		// Each call stamps the last logon time with the current wall-clock time in milliseconds.
		m_LoginInfo.m_lLastLogon = System.currentTimeMillis();
	}

	
	@Override
	public void setUserRight(long lUserRight)
	{
		 m_UserRight = lUserRight;
	}
	@Override
	public void setMasterRight(long lMasterRight)
	{
		m_MasterRight = lMasterRight;
	}
	@Override
	public long getUserRight()
	{
		return m_UserRight;
	}
	@Override
	public long getMasterRight()
	{
		return m_MasterRight;
	}
	@Override
	public AccountsDB getLoginInfo()
	{
		return m_LoginInfo;
	}
	
	@Override
	public ArrayList<SerialItem> getSerialList()
	{
		// Returns the helper's own list, not a copy, so changes made by the caller alter the
		// record saved in onDestroy.
		return m_SerialRecordHelp != null ? m_SerialRecordHelp.m_SerialRecord : null;
	}

	@Override
	public ArrayList<AccountsDB> getAccountList()
	{
		return m_AccountsRecordHelp != null ? m_AccountsRecordHelp.m_AccountsRecord : null;
	}

	@Override
	public void onUpdateAccountList()
	{
		if(m_AccountsRecordHelp != null)
		{
			// The local user's face ID is copied into the login info before it is stored, so
			// getMeUserItem must return a user here.
			m_LoginInfo.m_nFaceID = getMeUserItem().GetFaceID();
			m_AccountsRecordHelp.onUpdateAccounts(m_LoginInfo);
		}
	}

	@Override
	public void onDeletAccount(String szaccounts)
	{
		if(m_AccountsRecordHelp != null)
			m_AccountsRecordHelp.onDeletAccount(szaccounts);
	}

	@Override
	public void onDestroy()
	{
		if(m_AccountsRecordHelp != null)
		{
			// Records are saved first, then the socket is closed, and the send thread is stopped
			// last.
			m_AccountsRecordHelp.onSaveAccount();
		}
		if(m_SerialRecordHelp != null)
		{
			m_SerialRecordHelp.onSaveSerial();
		}
		intemitConnect();
		// Quitting the looper discards messages not yet handled, so commands queued just before
		// destroy may never be written.
		m_SendHandlerThread.quit();
	}

	@Override
	public int getLoginEntrance()
	{
		return m_nEntrance;
	}

	@Override
	public void setLoginEntrance(int type)
	{
		m_nEntrance = type;
	}

	@Override
	public boolean addSerial(String serial, long lTime, String description)
	{
		return (m_SerialRecordHelp != null ? m_SerialRecordHelp.addSerial(serial, lTime, description) : false);
	}

	@Override
	public boolean deletSerial(String serila)
	{
		return (m_SerialRecordHelp != null ? m_SerialRecordHelp.deletSerial(serila) : false);
	}

	@Override
	public boolean sendUserHorn(String szChat)
	{
		//构造数据
		CMD_GR_C_SendTrumpet TrumpetMessage = new CMD_GR_C_SendTrumpet();//构造数据
		// Request area, colour and property index are fixed values; only the content changes from
		// call to call.
		TrumpetMessage.cbRequstArea = 4;
		TrumpetMessage.TrumpetColor = 0xff000000;
		TrumpetMessage.wPropertyIndex = 19;
		TrumpetMessage.szTrumpetContent = szChat;
	    //发送数据
		Util.d(TAG, "[发送喇叭]" + TrumpetMessage.szTrumpetContent);
		return sendSocketData(3, 305, TrumpetMessage);
	}

	@Override
	public boolean PerformStandupAction(boolean force)
	{
		//重置数据
		GameEngine.getInstance().onReSetGameEngine();
		
		//构造数据
		CMD_GR_UserStandUp StandUp=new CMD_GR_UserStandUp();
		// Chair and table are read from the local user item after the game engine reset;
		// cbForceLeave is 1 when force is true, otherwise 0.
		StandUp.nChairID=getMeUserItem().GetChairID();
		StandUp.nTableID=getMeUserItem().GetTableID();
		StandUp.cbForceLeave = force ? 1 : 0;//! 强制设置
		
		//发送数据
		return sendSocketData(3, 4, StandUp);
	}
	
	@Override
	//系统消息
	public void onSystemMessage(int safeCode, int messageType, String szMessage) 
	{		
		//断开连接
		if ((messageType&0x400) != 0)
		{
			// Each flag bit is tested on its own, so one message can trigger several actions, with
			// the disconnect done before the game, room, message and dialog handling; e.g.
			// messageType 0x401 disconnects and then posts a room message.
			intemitConnect();
		}

		//关闭游戏
		if ((messageType&0x200)!=0)
		{
			AppMain.getInstance().onSystemCloseGame(szMessage);
		}

		//关闭房间
		if ((messageType&0x100)!=0)
		{
			AppMain.getInstance().onSystemCloseRoom(szMessage);
		}

		//消息房间
		if ((messageType&1)!=0)
		{
			AppMain.getInstance().onSystemMessage(safeCode, szMessage);
		}
		
		//弹出显示
		if ((messageType&2)!=0)
		{
			AppMain.onShowAlertDialog("系统消息", szMessage);
		}
	}
	
	//发送线程处理
	private class SendHandler extends Handler
	{
		/**
		 * The only message code handled; intemitConnect removes pending messages with this code.
		 */
		public static final int IDM_SEND = 1;
		
		public SendHandler(Looper looper)
		{
			super(looper);
		}
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case IDM_SEND:
				{
					// With no engine the queued command is dropped without any error.
					if(m_SocketEngine != null)
					{
						// Runs on the send thread, so a slow socket write does not block the
						// thread that called sendSocketData.
						m_SocketEngine.SendSocketDate(msg.arg1, msg.arg2, msg.obj);
					}
					break;
				}
			}
		}
	}
}
