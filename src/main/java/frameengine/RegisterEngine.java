/*
 * Holds the registration form on the singleton and sends it once a plaza-mode connection is made.
 * onRegister stores the fields and the login info, then asks AppMain to connect with UI message 3,
 * argument 2. onSendLogon reads the stored fields later on the background thread, so they must be
 * set before that connection starts. A connection failure is reported through MenuEngine.
 */
package frameengine;

import cmd.Logon.CMD_GP_RegisterAccounts;

import com.qp.sparrowkwx_douiyd.scene.register.RegisterActivity;

import control.SocketMissionAnalysis;

import interface_ex.kernel.IKernelControl;

import main.AppMain;

/**
 * 说 明：注册引擎：保存注册表单，注册帐号(结果同登录，回到菜单场景)
 */
public class RegisterEngine extends FrameEngine
{
	private static RegisterEngine instance;
	private RegisterActivity m_Activity;

	/**
	 * The public form fields are read by onSendLogon. nGender starts at 1 and the strings start
	 * empty.
	 */
	public int nFaceID;
	public String szAccounts = "";
	public String szNickName = "";
	public String szPassWord = "";
	public String szPhone = "";
	public int nGender = 1;

	public static RegisterEngine getInstance()
	{
		if (instance == null)
			instance = new RegisterEngine();
		return instance;
	}

	public void setActivity(RegisterActivity activity)
	{
		m_Activity = activity;
	}

	public void onRegister(String accounts, String nickName, String password, String phone, int gender, int faceID, String url, int port)
	{
		szAccounts = accounts;
		szNickName = nickName;
		szPassWord = password;
		szPhone = phone;
		nGender = gender;
		nFaceID = faceID;
		// Stores the account and password in the kernel so that they are available as the login
		// info after registration.
		AppMain.getKernelControl().setLoginInfo(accounts, password, true, false);
		// Uses the same message code 3 that ServerEngine sends to start a connection, but with
		// argument 2 instead of 1.
		AppMain.sendUIMessage(3, 2, port, url);
	}

	@Override
	protected int getSocketMode()
	{
		return SocketMissionAnalysis.MODE_PLAZA;
	}

	@Override
	protected boolean onSendLogon(IKernelControl kernel)
	{
		CMD_GP_RegisterAccounts cmd = new CMD_GP_RegisterAccounts();
		cmd.dwPlazaVersion = AppMain.getOption().getAppVersion();
		cmd.wFaceID = nFaceID;
		cmd.cbGender = nGender;
		cmd.szAccounts = szAccounts;
		cmd.szNickName = szNickName;
		cmd.szPassWord = szPassWord;
		cmd.szPhone = szPhone;
		cmd.szMachineID = AppMain.getOption().getMachineID();
		// Sends the registration request with command codes (1, 3).
		return kernel.sendSocketData(1, 3, cmd);
	}

	@Override
	public void onConnectFailed()
	{
		// Failure handling is delegated to MenuEngine, so the menu activity receives 101.
		MenuEngine.getInstance().onConnectFailed();
	}
}
