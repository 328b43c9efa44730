/*
 * Kernel operations used by scenes and the engine. Raw sends are keyed by a main and sub command
 * pair with a body, beside typed requests for seating, options, readiness, lookon, expressions,
 * chat, horn and standing up, all returning a boolean. Lookups return IUserItem by seat, for the
 * local user, or by user id, game id or nickname. The rest holds login details, saved accounts,
 * rights, the login entrance and a serial list.
 */
package interface_ex.kernel;

import interface_ex.user.IUserItem;

import java.util.ArrayList;

import tag.AccountsDB;
import tag.SerialItem;

/**
 * 说 明：内核接口(场景、引擎使用)
 */
public interface IKernel
{
	public boolean isInService();

	public boolean sendSocketData(int main, int sub, Object data);

	public boolean autoSitDown();

	public boolean sendGameOption();

	public boolean frushUserInfo(long userID, int tableid);

	public boolean sendUserChairInfoReq(int nTablePos, int nChairPos);

	public boolean sendUserReady(byte[] userData, int nLen);

	public boolean sendApplyingAndroid(long userid, int amount);

	public boolean sendUserLookon(long lUserID, boolean lookon);

	/**
	 * Per SocketkEngineJavaLinkCTest, item 7 to target 42 leaves as main 100, sub 11. The item is
	 * written as 2 bytes at body offset 8 and the target as 4 bytes at offset 10.
	 */
	public boolean sendUserExpression(long targetID, int itemID);

	public boolean sendUserChatMessage(long itarget, String szStr, long icolor);

	public boolean sendUserHorn(String szChat);

	public boolean PerformStandupAction(boolean force);

	public IUserItem getTableUserItem(int TablePos, int ChairPos);

	public IUserItem getMeUserItem();

	public IUserItem searchUserByUserID(long userID);

	public IUserItem searchUserByGameID(long gameID);

	public IUserItem searchUserByNickName(String nickname);

	public void setLoginInfo(String szAccounts, String szPass, boolean bSave, boolean bAutoLogon);

	public AccountsDB getLoginInfo();

	public long getUserRight();

	public long getMasterRight();

	public ArrayList<AccountsDB> getAccountList();

	public void onUpdateAccountList();

	public void onDeletAccount(String szaccounts);

	public int getLoginEntrance();

	public void setLoginEntrance(int type);

	public ArrayList<SerialItem> getSerialList();

	public boolean addSerial(String serial, long lTime, String description);

	public boolean deletSerial(String serial);
}
