/*
 * Serializes two 2-byte positions, table first and then chair, for a 4-byte body; reading consumes
 * nothing and returns 0.
 */
package cmd.SERVERLIST;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 请求椅子用户信息 3/11
 */
public class CMD_GR_ChairUserInfoReq implements ICmd
{
	public int nTablePos;
	public int nChairPos;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write2byte(buf, nTablePos, i); i += 2;
		NetEncoding.write2byte(buf, nChairPos, i); i += 2;
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
