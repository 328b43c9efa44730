/*
 * Socket engine contract: connect with optional heartbeat, a TCP validation switch, sends keyed by
 * main and sub command, a liveness check, close, and timeouts.
 */
package interface_ex.net;

/**
 * 说 明：网络引擎接口
 */
public interface ISocketEngine
{
	public boolean ConnectSocket(String url, int port, boolean isHeat);

	public void SetTCPValidate(boolean bValidate);

	public boolean SendSocketDate(int main, int sub, Object obj);

	public boolean SendSocketDateEx(int main, int sub, byte[] data);

	public boolean Close();

	public boolean IsAlive();

	public void SetConnetTimeOut(int ms);

	public void SetRevtTimeOut(long ms);
}
