package interface_ex.user;

////////////////////////////////////////////////////////////////////////
/**
 * 说 明：用户管理接口
 */
////////////////////////////////////////////////////////////////////////
public interface IUserControl extends IUserEvent
{

	/**
	 * 功 能：用户接口初始化
	 * 参 数：无
	 * 返 回：无
	 */
	public abstract void onInitUserControl();
	
	/**
	 * 功 能：获取用户信息接口
	 * 参 数：无
	 * 返 回：用户信息
	 */
	public IUserItem getMeUserItem();

	/**
	 * 功 能：通过ID获取用户信息
	 * 参 数：iUserID 用户ID索引
	 * 返 回：null为未找到，否则创建用户信息
	 */
	public IUserItem searchUserByUserID(final long iUserID);
	
	/**
	 * 功 能：通过ID获取用户信息
	 * 参 数：iGameID 用户游戏ID索引
	 * 返 回：null为未找到，否则创建用户信息
	 */
	public IUserItem searchUserByGameID(final long iGameID);
	
	/**
	 * 功 能：通过昵称 获取用户信息
	 * 参 数：strNickName 用户昵称索引
	 * 返 回：null为未找到，否则创建用户信息
	 */
	public IUserItem searchUserByNickName(final String strNickName);

	/**
	 * 功 能：通过桌子、椅子ID 获取用户信息
	 * 参 数：iTableID 桌子ID，iChairID 椅子ID
	 * 返 回：null为未找到，否则创建用户信息
	 */
	public IUserItem searchUserByTableInfo(int iTableID,int iChairID);

	/**
	 * 功 能：删除用户列表
	 * 参 数：bMeUser 是否删除自己
	 * 返 回：无
	 */
	public void onReleaseUserItem(boolean bMeUser);
	

}
