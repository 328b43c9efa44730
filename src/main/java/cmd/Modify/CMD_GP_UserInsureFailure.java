/*
 * Parses a 128-character description (256 bytes, two per character) and returns 256; serializing
 * writes nothing.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 银行操作失败 3/406
 */
public class CMD_GP_UserInsureFailure implements ICmd
{
	public String szDescribeString;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		int i = offset;
		szDescribeString = NetEncoding.readString(buf, i, 128); i += 128 * 2;
		return i - offset;
	}
}
