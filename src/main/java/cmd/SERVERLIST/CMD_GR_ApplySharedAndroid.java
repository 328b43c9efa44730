/*
 * Serializes 6 bytes: a 4-byte user ID and a 2-byte count, returning the bytes written; reading
 * does nothing and returns 0.
 */
package cmd.SERVERLIST;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 申请机器人 300/301
 */
public class CMD_GR_ApplySharedAndroid implements ICmd
{
	public long dUserID;
	public int wSharedAndroidCount;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, dUserID, i); i += 4;
		NetEncoding.write2byte(buf, wSharedAndroidCount, i); i += 2;
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
