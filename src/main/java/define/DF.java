/*
 * Status codes shared by the engines. RoomEngine treats US_NULL (0) as the user leaving the room.
 */
package define;

/**
 * 说 明：框架公共定义
 */
public interface DF
{
	// 用户状态
	public final static int US_NULL = 0;
	public final static int US_FREE = 1;
	public final static int US_SIT = 2;
	public final static int US_READY = 3;
	public final static int US_PLAY = 5;
}
