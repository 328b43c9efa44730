/*
 * Parses a 16-byte reply holding two 8-byte values in order; the return value is the 16 bytes
 * consumed, and writing does nothing.
 */
package cmd.Bank;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间银行操作成功 (回复 5/2-5/4)
 */
public class CMD_GR_S_UserInsureSuccess implements ICmd
{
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
		lUserScore = NetEncoding.read8Byte(buf, i); i += 8;
		lUserInsure = NetEncoding.read8Byte(buf, i); i += 8;
		return i - offset;
	}
}
