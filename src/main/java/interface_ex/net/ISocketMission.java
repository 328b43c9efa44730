/*
 * Receiver for the socket engine: packets go to onEventSocketRead and failures to
 * onEventSocketError, while ER_REASON holds the error texts.
 */
package interface_ex.net;

/**
 * 说 明：网络数据接收接口
 */
public interface ISocketMission
{
	/** 错误代码说明(SocketkEngineJavaLinkC.onNetException) */
	public static final String[] ER_REASON =
	{
		"连接失败",
		"输入流打开失败",
		"输出流打开失败",
		"接收数据异常",
		"发送数据失败",
		"连接已关闭",
		"接收超时",
		"数据包错误",
	};

	public boolean onEventSocketRead(int main, int sub, Object body);

	public boolean onEventSocketError(int main, int sub, Object body);
}
