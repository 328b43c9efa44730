/*
 * Caches the bank figures the server reports and builds bank requests that go out through the
 * kernel's send queue under main code 5. The two success callbacks refresh the cached values, and
 * the getters return them. Query, save and take requests are sent directly; a transfer request is
 * not sent from here but handed to AppMain.OnQueryTransfer.
 */
package control;

import cmd.Bank.CMD_GR_C_QuerInsureInfoRequest;
import cmd.Bank.CMD_GR_C_SaveScoreRequest;
import cmd.Bank.CMD_GR_C_TakeScoreRequest;
import cmd.Bank.CMD_GR_C_TransferScoreRequest;
import cmd.Bank.CMD_GR_S_UserInsureInfo;
import cmd.Bank.CMD_GR_S_UserInsureSuccess;

import interface_ex.bank.IBank;
import interface_ex.kernel.IKernel;
import interface_ex.user.IUserItem;

import main.AppMain;

public class RoomBankControl implements IBank
{
	public static final int INSURE_SAVE		= 0;
	public static final int INSURE_TRANSFER = 1;
	//收益比例
	public int							wRevenueTake;
	//收益比例
	public int							wRevenueTransfer;
	//用户游戏币
	public long							lUserScore;
	
	//银行游戏币
	public long							lUserInsure;
	//转账条件
	public long							lTransferPrerequisite;
	/**
	 * Copies all five figures from the server reply and also writes score and insure into the
	 * local user's info, skipping that step when there is no local user item.
	 */
	@Override
	public void QueryInsureInfoSucceed(CMD_GR_S_UserInsureInfo insureInfo)
	{
		wRevenueTake = insureInfo.wRevenueTake;
		wRevenueTransfer = insureInfo.wRevenueTransfer;
		lUserScore = insureInfo.lUserScore;
		lUserInsure = insureInfo.lUserInsure;
		lTransferPrerequisite = insureInfo.lTransferPrerequisite;
		//更新本地信息
		IUserItem Me = AppMain.getKernel().getMeUserItem();
		if(Me != null)
		{
			Me.GetUserInfo().lScore = lUserScore;
			Me.GetUserInfo().lInsure = lUserInsure;
		}
	}
	@Override
	public void ActivityInsureSucceed(CMD_GR_S_UserInsureSuccess insureSuccess)
	{
		lUserScore = insureSuccess.lUserScore;
		lUserInsure = insureSuccess.lUserInsure;
	}
	@Override
	public long getUserScore()
	{
		return lUserScore;
	}
	@Override
	public long getUserInsure()
	{
		return lUserInsure;
	}
	@Override
	public int getRevenueTake()
	{
		return wRevenueTake;
	}
	@Override
	public int getRevenueTransfer()
	{
		return wRevenueTransfer;
	}
	@Override
	public long getTransferPrerequisite()
	{
		return lTransferPrerequisite;
	}
	
	@Override
	public boolean PerformQueryInfo()
	{
		//服务器命令结构
		IKernel Kernel=AppMain.getKernel();
		CMD_GR_C_QuerInsureInfoRequest QueryInsureInfoRequest = new CMD_GR_C_QuerInsureInfoRequest();
		QueryInsureInfoRequest.cbActivityGame = 1;
		// The query uses the login password held by the kernel, while take and transfer use the
		// insure password passed in.
		QueryInsureInfoRequest.szPassWord = Kernel.getLoginInfo().m_szPass;
        // As with every kernel send, the result is false when out of service and true once the
        // request is queued.
        return Kernel.sendSocketData(5, 1, QueryInsureInfoRequest);
	}
	@Override
	public boolean PerformSaveScore(long lSaveScore)
	{
		//构造命令
		CMD_GR_C_SaveScoreRequest SaveScoreRequest = new CMD_GR_C_SaveScoreRequest();
		SaveScoreRequest.cbActivityGame = 0;
		SaveScoreRequest.lSaveScore = lSaveScore;
		//发送网络消息
		return AppMain.getKernel().sendSocketData(5, 2, SaveScoreRequest);
	}
	@Override
	public boolean PerformTakeScore(long lTakeScore, String szInsurePass)
	{
		//构造命令
		CMD_GR_C_TakeScoreRequest TakeScoreRequest = new CMD_GR_C_TakeScoreRequest();
		TakeScoreRequest.cbActivityGame = 0;
		TakeScoreRequest.lTakeScore = lTakeScore;
		TakeScoreRequest.szInsurePass = szInsurePass;
		//发送网络消息
		return AppMain.getKernel().sendSocketData(5, 3, TakeScoreRequest);
	}
	@Override
	public boolean PerformTransferScore(int cbByNickName, String szNickName,
			long lTransferScore, String szInsurePass)
	{
		//转账结构命令
		CMD_GR_C_TransferScoreRequest TransferScoreRequest = new CMD_GR_C_TransferScoreRequest();
		TransferScoreRequest.cbActivityGame = 1;
	    TransferScoreRequest.cbByNickName=cbByNickName;
		TransferScoreRequest.lTransferScore = lTransferScore;
		TransferScoreRequest.szNickName = szNickName;
		TransferScoreRequest.szInsurePass = szInsurePass ;
		//交给主程序处理转账查询
		AppMain.OnQueryTransfer(TransferScoreRequest);
		// Always returns true, because nothing is sent here; whether the transfer goes ahead is
		// left to AppMain.
		return true;
	}
}
