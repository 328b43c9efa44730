/*
 * Parses a 4-byte code and a 128-character description; the fixed return of 4 + 256 counts each
 * character as two bytes, so 260 bytes are consumed.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 登录失败(广场、房间 1/101)：错误码4 描述128
 */
public class CMD_GP_LogonFailure implements ICmd
{
	public int lResultCode;
	public String szDescribeString;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		lResultCode = NetEncoding.read4Byte(buf, offset);
		szDescribeString = NetEncoding.readString(buf, offset + 4, 128);
		return 4 + 256;
	}
}
