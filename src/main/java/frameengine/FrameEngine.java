/*
 * Base class for the engines that open a server connection and log in. onConnectServer runs on a
 * background thread: it drops any existing connection, sets the receive mode from getSocketMode,
 * connects, and then calls onSendLogon. Subclasses supply the mode and the login packet.
 */
package frameengine;

import android.widget.Toast;

import interface_ex.kernel.IKernelControl;

import main.AppMain;

/**
 * 说 明：后台登录引擎(LoginAsyncTask 使用)：连接服务器并发送登录包
 */
public abstract class FrameEngine
{
	/** 后台线程：断开旧连接，连接服务器，发送登录数据 */
	public boolean onConnectServer(String url, int port)
	{
		IKernelControl kernel = AppMain.getKernelControl();
		if (kernel.isInService())
			kernel.intemitConnect();
		kernel.setSocketMode(getSocketMode());
		// Because && short-circuits, the login packet is sent only after a successful connect. A
		// failure at either step returns false.
		return kernel.createConnect(url, port) && onSendLogon(kernel);
	}

	/** 接收模式(control.SocketMissionAnalysis.MODE_*) */
	protected abstract int getSocketMode();

	/** 发送登录数据 */
	protected abstract boolean onSendLogon(IKernelControl kernel);

	/** UI线程：连接失败 */
	public void onConnectFailed()
	{
		// Showing a Toast is why this must run on the UI thread.
		AppMain.dismissProgressDialog();
		Toast.makeText(AppMain.getInstance(), "连接服务器失败，请检查网络后重试！", Toast.LENGTH_SHORT).show();
	}
}
