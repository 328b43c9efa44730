package define;

/**
 * 说 明：框架公共定义
 */
public interface DF
{
	// 无效数值
	public final static int INVALID_TABLE = 65535;
	public final static int INVALID_CHAIR = 65535;
	public final static int INVALID_USERID = 0;

	// 用户状态
	public final static int US_NULL = 0;
	public final static int US_FREE = 1;
	public final static int US_SIT = 2;
	public final static int US_READY = 3;
	public final static int US_LOOKON = 4;
	public final static int US_PLAY = 5;
	public final static int US_OFFLINE = 6;
}
