/*
 * Parses a 4-byte error code and a 128-character description, and reports 4 + 256 = 260 bytes
 * consumed at two bytes per character.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 请求失败(房间 3/103，房间银行 5/102)：错误码4 描述128
 */
public class CMD_GR_RequestFailure implements ICmd
{
	public int lErrorCode;
	public String szDescribeString;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		lErrorCode = NetEncoding.read4Byte(buf, offset);
		szDescribeString = NetEncoding.readString(buf, offset + 4, 128);
		return 4 + 256;
	}
}
