/*
 * Room bank contract. Query replies and operation successes come in through the two callbacks.
 * Getters expose the carried score, the insure balance, two revenue values and the transfer
 * threshold. The Perform methods take the amounts, the password and a target name for save, take
 * and transfer, and report the outcome as a boolean.
 */
package interface_ex.bank;

import cmd.Bank.CMD_GR_S_UserInsureInfo;
import cmd.Bank.CMD_GR_S_UserInsureSuccess;

/**
 * 说 明：房间银行接口
 */
public interface IBank
{
	public void QueryInsureInfoSucceed(CMD_GR_S_UserInsureInfo insureInfo);

	public void ActivityInsureSucceed(CMD_GR_S_UserInsureSuccess insureSuccess);

	public long getUserScore();

	public long getUserInsure();

	public int getRevenueTake();

	public int getRevenueTransfer();

	public long getTransferPrerequisite();

	public boolean PerformQueryInfo();

	public boolean PerformSaveScore(long lSaveScore);

	public boolean PerformTakeScore(long lTakeScore, String szInsurePass);

	public boolean PerformTransferScore(int cbByNickName, String szNickName, long lTransferScore, String szInsurePass);
}
