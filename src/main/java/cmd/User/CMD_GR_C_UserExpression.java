/*
 * Serializes a 2-byte item index, then a 4-byte target user ID, 6 bytes in all; reading consumes
 * nothing.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 表情 100/11
 */
public class CMD_GR_C_UserExpression implements ICmd
{
	public int wItemIndex;
	public long dwTargetUserID;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write2byte(buf, wItemIndex, i); i += 2;
		NetEncoding.write4byte(buf, dwTargetUserID, i); i += 4;
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
