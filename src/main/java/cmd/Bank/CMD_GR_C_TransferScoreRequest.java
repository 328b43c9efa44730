/*
 * Serializes a transfer request: two flag bytes and the 8-byte amount make 10 fixed bytes, then
 * the target name goes in a 32-character slot and the password in a 33-character slot, each at the
 * offset the previous one ended.
 */
package cmd.Bank;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间银行转账 5/4 (cbByNickName 1: szNickName 为昵称, 否则为ID)
 */
public class CMD_GR_C_TransferScoreRequest implements ICmd
{
	public int cbActivityGame;
	public int cbByNickName;
	public long lTransferScore;
	public String szNickName;
	public String szInsurePass;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write1byte(buf, cbActivityGame, i++);
		NetEncoding.write1byte(buf, cbByNickName, i++);
		NetEncoding.write8byte(buf, lTransferScore, i); i += 8;
		i += NetEncoding.writeString(buf, szNickName, i, 32);
		i += NetEncoding.writeString(buf, szInsurePass, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
