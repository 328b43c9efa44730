/*
 * Serializes a request body of one byte and the 8-byte amount (9 fixed bytes), followed by the
 * password in a 33-character slot; the returned length adds what writeString reports.
 */
package cmd.Bank;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间银行取款 5/3
 */
public class CMD_GR_C_TakeScoreRequest implements ICmd
{
	public int cbActivityGame;
	public long lTakeScore;
	public String szInsurePass;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write1byte(buf, cbActivityGame, i++);
		NetEncoding.write8byte(buf, lTakeScore, i); i += 8;
		i += NetEncoding.writeString(buf, szInsurePass, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
