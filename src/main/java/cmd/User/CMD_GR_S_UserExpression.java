/*
 * Parses a fixed 10-byte record: a 2-byte item index at +0 and two 4-byte IDs at +2 and +6, each
 * masked so it stays unsigned in a long.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 用户表情(100/11)：表情2 发送者4 目标4
 */
public class CMD_GR_S_UserExpression implements ICmd
{
	public int wItemIndex;
	public long dwSendUserID;
	public long dwTargetUserID;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		wItemIndex = NetEncoding.read2Byte(buf, offset);
		dwSendUserID = NetEncoding.read4Byte(buf, offset + 2) & 0xffffffffL;
		dwTargetUserID = NetEncoding.read4Byte(buf, offset + 6) & 0xffffffffL;
		return 10;
	}
}
