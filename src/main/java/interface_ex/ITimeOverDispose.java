/*
 * A single callback that receives a timeout's type and its count of seconds.
 */
package interface_ex;

/**
 * 说 明：超时处理接口
 */
public interface ITimeOverDispose
{
	public void onTimeOver(int type, int seconds);
}
