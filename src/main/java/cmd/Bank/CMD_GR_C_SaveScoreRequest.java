/*
 * Serializes a fixed 9-byte request body: one byte, then the amount as an 8-byte value; reading is
 * a no-op returning 0.
 */
package cmd.Bank;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间银行存款 5/2
 */
public class CMD_GR_C_SaveScoreRequest implements ICmd
{
	public int cbActivityGame;
	public long lSaveScore;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write1byte(buf, cbActivityGame, i++);
		NetEncoding.write8byte(buf, lSaveScore, i); i += 8;
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
