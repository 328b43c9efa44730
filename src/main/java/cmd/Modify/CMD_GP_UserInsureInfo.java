/*
 * Parses an 18-byte reply: a 2-byte value, then two 8-byte amounts, advancing the offset after
 * each read and returning the total consumed.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 银行信息 3/403
 */
public class CMD_GP_UserInsureInfo implements ICmd
{
	public int wRevenueTake;
	public long lUserScore;
	public long lUserInsure;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		int i = offset;
		wRevenueTake = NetEncoding.read2Byte(buf, i); i += 2;
		lUserScore = NetEncoding.read8Byte(buf, i); i += 8;
		lUserInsure = NetEncoding.read8Byte(buf, i); i += 8;
		return i - offset;
	}
}
