/*
 * Kernel surface for the host program and the network parser: IKernel plus user events, with
 * connection setup, socket mission and mode, rights setters, system messages and teardown through
 * onDestroy.
 */
package interface_ex.kernel;

import interface_ex.net.ISocketMission;
import interface_ex.user.IUserEvent;

/**
 * 说 明：内核控制接口(主程序、网络分析使用)
 */
public interface IKernelControl extends IKernel, IUserEvent
{
	public boolean createConnect(String url, int port);

	public boolean intemitConnect();

	public void setSocketMission(ISocketMission socketmission);

	public void setSocketMode(int socketmode);

	public void onReleaseUserItem(boolean enforce);

	public void setUserRight(long lUserRight);

	public void setMasterRight(long lMasterRight);

	public void onSystemMessage(int safeCode, int messageType, String szMessage);

	public void onDestroy();
}
