/*
 * Logs in to the plaza. It connects in plaza mode and sends the account and password from the
 * kernel's login info. On success, it resets the user list, enters the local user built from the
 * reply, and clears the room list. A failure disconnects, shows a toast and sends message 101 to
 * the menu activity. Finishing the login updates the account list and sends 100. Activity messages
 * carry only a what code.
 */
package frameengine;

import android.os.Message;
import android.widget.Toast;

import cmd.Logon.CMD_GP_LogonAccounts;
import cmd.Logon.CMD_GP_LogonFailure;
import cmd.Logon.CMD_GP_LogonSuccess;
import cmd.Logon.CMD_GP_UpdateNotify;

import com.qp.sparrowkwx_douiyd.scene.menu.MenuActivity;

import control.SocketMissionAnalysis;
import control.UserItem;

import interface_ex.kernel.IKernelControl;

import main.AppMain;

/**
 * 说 明：登录引擎：帐号登录与登录结果(菜单场景消息 3 准备登录、100 成功、101 失败)
 */
public class MenuEngine extends FrameEngine
{
	private static MenuEngine instance;
	private MenuActivity m_Activity;

	public static MenuEngine getInstance()
	{
		if (instance == null)
			instance = new MenuEngine();
		return instance;
	}

	public void setActivity(MenuActivity activity)
	{
		m_Activity = activity;
	}

	public void onSceneInit()
	{
		if (m_Activity != null)
			m_Activity.onSceneInit();
	}

	public void onPrepareLogin()
	{
		// Message 3 tells the menu activity to prepare for login.
		onMenuMessage(3);
	}

	private void onMenuMessage(int what)
	{
		if (m_Activity != null)
			m_Activity.onUIMessage(Message.obtain(null, what));
	}

	@Override
	protected int getSocketMode()
	{
		return SocketMissionAnalysis.MODE_PLAZA;
	}

	@Override
	protected boolean onSendLogon(IKernelControl kernel)
	{
		CMD_GP_LogonAccounts cmd = new CMD_GP_LogonAccounts();
		cmd.dwPlazaVersion = AppMain.getOption().getAppVersion();
		cmd.szAccounts = kernel.getLoginInfo().m_szAccounts;
		cmd.szPassWord = kernel.getLoginInfo().m_szPass;
		cmd.szMachineID = AppMain.getOption().getMachineID();
		// This uses command codes (1, 1) on the plaza-mode connection.
		return kernel.sendSocketData(1, 1, cmd);
	}

	@Override
	public void onConnectFailed()
	{
		// The base class dismisses the dialog and shows the toast. The menu then gets 101, just as
		// it does on a login failure.
		super.onConnectFailed();
		onMenuMessage(101);
	}

	public void onLogonSuccess(CMD_GP_LogonSuccess cmd)
	{
		IKernelControl kernel = AppMain.getKernelControl();
		UserItem me = new UserItem();
		me.m_lUserID = cmd.dwUserID;
		me.m_lGameID = cmd.dwGameID;
		me.m_nFaceID = cmd.wFaceID;
		me.m_lCustomID = cmd.dwCustomID;
		me.m_nGender = cmd.cbGender;
		me.m_szNickName = cmd.szNickName;
		me.m_UserScore.lScore = cmd.lUserScore;
		me.m_UserScore.lInsure = cmd.lUserInsure;
		me.m_UserScore.lExperience = cmd.dwExperience;
		// Releasing with true clears the local user first, so the next onEventUserEnter makes this
		// new item the local user. Without this, an earlier local user with a different ID would
		// stay.
		kernel.onReleaseUserItem(true);
		kernel.onEventUserEnter(me, false);
		// The list is cleared because ServerEngine.onServerList only appends. Without the clear,
		// rooms from an earlier login would be listed twice.
		ServerEngine.getInstance().getNormalServerItemList().clear();
	}

	public void onLogonFailure(CMD_GP_LogonFailure cmd)
	{
		// The connection is dropped before the failure is shown to the user.
		AppMain.getKernelControl().intemitConnect();
		AppMain.dismissProgressDialog();
		Toast.makeText(AppMain.getInstance(), cmd.szDescribeString, Toast.LENGTH_SHORT).show();
		onMenuMessage(101);
	}

	public void onLogonFinish()
	{
		AppMain.getKernelControl().onUpdateAccountList();
		onMenuMessage(100);
	}

	public void onUpdateNotify(CMD_GP_UpdateNotify cmd)
	{
		AppMain.getInstance().onQueryUpdate(cmd.cbMustUpdate != 0);
	}
}
