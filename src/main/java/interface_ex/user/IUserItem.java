/*
 * Read-only view of one user: identity numbers, face, table and chair position, nickname, gender,
 * status and score values.
 */
package interface_ex.user;

import tag.UserScore;

/**
 * 说 明：用户信息接口
 */
public interface IUserItem
{
	public long GetUserID();

	public long GetGameID();

	public int GetFaceID();

	public long GetCustomID();

	public int GetTableID();

	public int GetChairID();

	public String GetNickName();

	public int GetGender();

	public int GetUserStatus();

	/** 分数信息(GetUserScore/GetUserInsure 读取此处) */
	public UserScore GetUserInfo();

	public long GetUserScore();

	public long GetUserInsure();
}
