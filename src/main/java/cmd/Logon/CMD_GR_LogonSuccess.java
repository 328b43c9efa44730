/*
 * Parses two 4-byte rights values, each masked with 0xffffffffL so high-bit values stay positive
 * in a long, and reports 8 bytes consumed.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间登录成功(1/100)：用户权限4 管理权限4
 */
public class CMD_GR_LogonSuccess implements ICmd
{
	public long dwUserRight;
	public long dwMasterRight;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		dwUserRight = NetEncoding.read4Byte(buf, offset) & 0xffffffffL;
		dwMasterRight = NetEncoding.read4Byte(buf, offset + 4) & 0xffffffffL;
		return 8;
	}
}
