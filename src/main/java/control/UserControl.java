/*
 * Keeps the known users in one list and tracks the local user separately; every public method is
 * synchronized on the instance, so callers on different threads see the list and the local user
 * together. onEventUserEnter replaces any entry with the same user ID, and it makes the entering
 * user the local user when no local user is set yet or when the IDs match. The status and score
 * events copy new values into the stored item in place, and they copy the previous values into the
 * Old argument when one is given. onReleaseUserItem and onEventUserLeave shrink the list but can
 * keep the local user.
 */
package control;

import interface_ex.user.IUserControl;
import interface_ex.user.IUserItem;

import java.util.ArrayList;

import tag.UserScore;
import tag.UserStatus;

import utility.Util;

/**
 * 用户管理：已知用户列表与自己。自己为列表为空后进入的第一个用户(登陆时先进入自己)，
 * 之后进入的同ID用户更新自己。
 */
public class UserControl implements IUserControl
{
	private static final String TAG = "UserControl";
	/**
	 * Users are kept in the order they entered. Every lookup scans the list from the front and
	 * returns the first match.
	 */
	protected ArrayList<IUserItem>	m_UserList = new ArrayList<IUserItem>();
	protected IUserItem				m_MeUserItem;

	@Override
	public synchronized void onInitUserControl()
	{
		m_UserList.clear();
		m_MeUserItem = null;
	}

	@Override
	public synchronized IUserItem getMeUserItem()
	{
		return m_MeUserItem;
	}

	@Override
	public synchronized IUserItem searchUserByUserID(long iUserID)
	{
		// This is a linear scan. If two users share a game ID or a seat, the sibling searches
		// return the one that entered first.
		for (IUserItem item : m_UserList)
		{
			if (item.GetUserID() == iUserID)
				return item;
		}
		return null;
	}

	@Override
	public synchronized IUserItem searchUserByGameID(long iGameID)
	{
		for (IUserItem item : m_UserList)
		{
			if (item.GetGameID() == iGameID)
				return item;
		}
		return null;
	}

	@Override
	public synchronized IUserItem searchUserByNickName(String strNickName)
	{
		for (IUserItem item : m_UserList)
		{
			// Users with a null nickname are skipped. A null strNickName never matches, because
			// equals(null) is false.
			if (item.GetNickName() != null && item.GetNickName().equals(strNickName))
				return item;
		}
		return null;
	}

	@Override
	public synchronized IUserItem searchUserByTableInfo(int iTableID, int iChairID)
	{
		for (IUserItem item : m_UserList)
		{
			// Unseated UserItems hold 65535 for both table and chair, so searching for (65535,
			// 65535) returns whichever unseated user comes first.
			if (item.GetTableID() == iTableID && item.GetChairID() == iChairID)
				return item;
		}
		return null;
	}

	@Override
	public synchronized void onReleaseUserItem(boolean bMeUser)
	{
		// With true, the local user is dropped as well. With false, the local user stays as the
		// only entry, so a room re-entry can find it by ID.
		m_UserList.clear();
		if (bMeUser)
			m_MeUserItem = null;
		else if (m_MeUserItem != null)
			m_UserList.add(m_MeUserItem);
	}

	@Override
	public synchronized IUserItem onEventCustomFace(IUserItem pUserItem, boolean bNewFace)
	{
		// The face fields are updated only on a stored UserItem, and only when bNewFace is set.
		// The stored item is returned, which may be null, and not pUserItem.
		IUserItem item = searchUserByUserID(pUserItem.GetUserID());
		if (item instanceof UserItem && bNewFace)
		{
			((UserItem) item).m_nFaceID = pUserItem.GetFaceID();
			((UserItem) item).m_lCustomID = pUserItem.GetCustomID();
		}
		return item;
	}

	@Override
	public synchronized IUserItem onEventUserEnter(IUserItem pUserItem, boolean bLookOn)
	{
		if (pUserItem == null)
			return null;
		// Removing the old entry before adding keeps each user ID in the list once. A user who
		// enters again moves to the end of the list.
		IUserItem old = searchUserByUserID(pUserItem.GetUserID());
		if (old != null)
			m_UserList.remove(old);
		m_UserList.add(pUserItem);
		// After onReleaseUserItem(true), the first user to enter becomes the local user. A later
		// entry with the same ID replaces the local user with the new object, so older references
		// to the previous object stop being updated.
		if (m_MeUserItem == null || m_MeUserItem.GetUserID() == pUserItem.GetUserID())
			m_MeUserItem = pUserItem;
		Util.d(TAG, "onEventUserEnter-" + pUserItem.GetUserID() + "#" + pUserItem.GetNickName());
		return pUserItem;
	}

	@Override
	public synchronized IUserItem onEventUserStatus(long dwUserID, UserStatus UserStatusOld, UserStatus pUserStatus)
	{
		IUserItem item = searchUserByUserID(dwUserID);
		if (!(item instanceof UserItem) || pUserStatus == null)
			return null;
		// The stored object is changed in place, so anyone holding the item sees the new table,
		// chair and status.
		UserStatus status = ((UserItem) item).m_UserStatus;
		// The previous values must be copied into UserStatusOld before they are overwritten.
		// RoomEngine passes a new UserStatus here to learn which seat the user left.
		if (UserStatusOld != null)
			copyStatus(status, UserStatusOld);
		copyStatus(pUserStatus, status);
		return item;
	}

	private static void copyStatus(UserStatus src, UserStatus dst)
	{
		dst.nTableID = src.nTableID;
		dst.nChairID = src.nChairID;
		dst.nStatus = src.nStatus;
	}

	@Override
	public synchronized IUserItem onEventUserScore(long dwUserID, UserScore UserScoreOld, UserScore pUserScore)
	{
		IUserItem item = searchUserByUserID(dwUserID);
		// Unlike the status event, this accepts any IUserItem, because the score is reached
		// through GetUserInfo().
		if (item == null || pUserScore == null)
			return null;
		UserScore score = item.GetUserInfo();
		if (UserScoreOld != null)
			copyScore(score, UserScoreOld);
		copyScore(pUserScore, score);
		return item;
	}

	private static void copyScore(UserScore src, UserScore dst)
	{
		dst.lScore = src.lScore;
		dst.lInsure = src.lInsure;
		dst.lWinCount = src.lWinCount;
		dst.lLostCount = src.lLostCount;
		dst.lDrawCount = src.lDrawCount;
		dst.lFleeCount = src.lFleeCount;
		dst.lExperience = src.lExperience;
	}

	@Override
	public synchronized void onEventUserLeave(long dwUserID, boolean bLookONer)
	{
		IUserItem item = searchUserByUserID(dwUserID);
		// The local user is never removed by a leave event and stays in the list.
		if (item != null && item != m_MeUserItem)
			m_UserList.remove(item);
	}
}
