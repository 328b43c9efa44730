package interface_ex.user;

import tag.UserScore;
import tag.UserStatus;

////////////////////////////////////////////////////////////////////////
/**
 * 说 明：用户事件接口
 */
////////////////////////////////////////////////////////////////////////
public interface IUserEvent
{
	/**
	 * 功 能：自定义头像事件
	 * 参 数：pUserItem 用户信息，bNewFace 是否有新头像
	 * 返 回：IUserItem 用户信息
	 */
	public IUserItem onEventCustomFace(final IUserItem pUserItem,boolean bNewFace);

	/**
	 * 功 能：用户进入事件
	 * 参 数：pUserItem 用户信息，bLookOn 是否为旁观者
	 * 返 回：IUserItem 用户信息
	 */
	public abstract IUserItem onEventUserEnter(IUserItem pUserItem,boolean bLookOn);

	/**
	 * 功 能：用户状态改变事件
	 * 参 数：dwUserID 用户ID，UserStatusOld 旧用户状态，pUserStatus 用户状态
	 * 返 回：null为操作失败,UserItem为创建的用户
	 */
	public abstract IUserItem onEventUserStatus(long dwUserID,
			UserStatus UserStatusOld, final UserStatus pUserStatus);

	/**
	 * 功 能：用户分数改变事件
	 * 参 数：dwUserID 用户ID，UserScoreOld 旧分数，UserScore 分数
	 * 返 回：null为操作失败,UserItem为创建的用户
	 */
	public abstract IUserItem onEventUserScore(long dwUserID,
			UserScore UserScoreOld, UserScore pUserScore);
	
	/**
	 * 功 能：用户离开事件
	 * 参 数：dwUserID 用户ID，bLookONer 是否为旁观者
	 * 返 回：无
	 */
	public abstract void onEventUserLeave(long dwUserID,boolean bLookONer);

}
