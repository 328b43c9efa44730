/*
 * Holds the data for one user. Engines and UserControl write the public fields directly, and the
 * getters read them back. Table, chair and status are read from m_UserStatus, and the score and
 * insure values from m_UserScore, so those getters reflect in-place updates to either object.
 */
package control;

import interface_ex.user.IUserItem;

import tag.UserScore;
import tag.UserStatus;

/**
 * 用户信息项：GetUserScore/GetUserInsure 读取 GetUserInfo() 的分数存储。
 */
public class UserItem implements IUserItem
{
	public long			m_lUserID;
	public long			m_lGameID;
	public int			m_nFaceID;
	public long			m_lCustomID;
	public int			m_nGender;
	public String		m_szNickName = "";
	/**
	 * RoomEngine.onUserEnter replaces this reference with the UserScore object taken from the
	 * server command.
	 */
	public UserScore	m_UserScore = new UserScore();
	public UserStatus	m_UserStatus = new UserStatus();

	public UserItem()
	{
		// 65535 marks a user with no table or chair. GameEngine and RoomEngine test for this
		// value.
		m_UserStatus.nTableID = 65535;
		m_UserStatus.nChairID = 65535;
	}

	@Override
	public long GetUserID()
	{
		return m_lUserID;
	}

	@Override
	public long GetGameID()
	{
		return m_lGameID;
	}

	@Override
	public int GetFaceID()
	{
		return m_nFaceID;
	}

	@Override
	public long GetCustomID()
	{
		return m_lCustomID;
	}

	@Override
	public int GetTableID()
	{
		return m_UserStatus.nTableID;
	}

	@Override
	public int GetChairID()
	{
		return m_UserStatus.nChairID;
	}

	@Override
	public String GetNickName()
	{
		return m_szNickName;
	}

	@Override
	public int GetGender()
	{
		return m_nGender;
	}

	@Override
	public int GetUserStatus()
	{
		return m_UserStatus.nStatus;
	}

	@Override
	public UserScore GetUserInfo()
	{
		return m_UserScore;
	}

	@Override
	public long GetUserScore()
	{
		return m_UserScore.lScore;
	}

	@Override
	public long GetUserInsure()
	{
		return m_UserScore.lInsure;
	}
}
