/*
 * Base for receive handlers, holding a receive mode that all of them share through a static field
 * and an error callback that only logs and returns false.
 */
package control;

import interface_ex.net.ISocketMission;

import utility.Util;

public abstract class SocketMission implements ISocketMission 
{
	private static final String TAG = "SocketMission";
	protected static int m_nRevMode = 0;
	@Override
	public boolean onEventSocketError(int main, int sub, Object body) 
	{
		Util.e(TAG, "onEventSocketError-not_here");
		return false;
	}
	public static void setSocketMode(int mode)
	{
		m_nRevMode = mode;
		Util.d(TAG, "[接收模式:" + m_nRevMode + "]");
	}
}
