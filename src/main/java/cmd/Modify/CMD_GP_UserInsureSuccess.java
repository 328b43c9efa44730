/*
 * Parses two 8-byte amounts, then a 128-character description, so 16 + 256 = 272 bytes are
 * consumed; the order of the reads fixes each field's offset.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 银行操作成功 3/405
 */
public class CMD_GP_UserInsureSuccess implements ICmd
{
	public long lUserScore;
	public long lUserInsure;
	public String szDescibeString;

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
		szDescibeString = NetEncoding.readString(buf, i, 128); i += 128 * 2;
		return i - offset;
	}
}
