/*
 * Parses a 28-byte reply: two 2-byte values, then three 8-byte values, read in that fixed order
 * with the offset advanced after each. The returned byte count lets callers step past this block,
 * and writing is a no-op returning 0.
 */
package cmd.Bank;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间银行信息 (回复 5/1)
 */
public class CMD_GR_S_UserInsureInfo implements ICmd
{
	public int wRevenueTake;
	public int wRevenueTransfer;
	public long lUserScore;
	public long lUserInsure;
	public long lTransferPrerequisite;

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
		wRevenueTransfer = NetEncoding.read2Byte(buf, i); i += 2;
		lUserScore = NetEncoding.read8Byte(buf, i); i += 8;
		lUserInsure = NetEncoding.read8Byte(buf, i); i += 8;
		lTransferPrerequisite = NetEncoding.read8Byte(buf, i); i += 8;
		return i - offset;
	}
}
