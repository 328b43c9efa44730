/*
 * Serializes a 4-byte user ID followed by a 2-byte table position, 6 bytes in all; reading is a
 * no-op returning 0.
 */
package cmd.SERVERLIST;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 请求用户信息 3/9 (lUserIDReq 65535: 按桌子)
 */
public class CMD_GR_UserInfoReq implements ICmd
{
	public long lUserIDReq;
	public int nTablePos;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, lUserIDReq, i); i += 4;
		NetEncoding.write2byte(buf, nTablePos, i); i += 2;
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
