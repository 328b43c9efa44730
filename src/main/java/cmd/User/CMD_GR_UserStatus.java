/*
 * Parses a fixed 9-byte record: a masked 4-byte user ID, then table and chair as 2-byte values and
 * one status byte, all stored into the UserStatus instance held by this command.
 */
package cmd.User;

import tag.UserStatus;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 用户状态(3/102)：用户ID4 桌子2 椅子2 状态1(0 离开房间)
 */
public class CMD_GR_UserStatus implements ICmd
{
	public long dwUserID;
	public UserStatus UserStatus = new UserStatus();
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		dwUserID = NetEncoding.read4Byte(buf, offset) & 0xffffffffL;
		UserStatus.nTableID = NetEncoding.read2Byte(buf, offset + 4);
		UserStatus.nChairID = NetEncoding.read2Byte(buf, offset + 6);
		UserStatus.nStatus = NetEncoding.read1Byte(buf, offset + 8);
		return 9;
	}
}
