/*
 * Serializes a 10-byte head (a 2-byte length, a 4-byte color and a 4-byte target) followed by the
 * chat text.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 聊天 100/10 (szChatString 为 wChatLength+1 个字符, 含结束符)
 */
public class CMD_GR_C_UserChat implements ICmd
{
	public int wChatLength;
	public int nChatColor;
	public long lTargetUserID;
	public String szChatString;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write2byte(buf, wChatLength, i); i += 2;
		NetEncoding.write4byte(buf, nChatColor, i); i += 4;
		NetEncoding.write4byte(buf, lTargetUserID, i); i += 4;
		// wChatLength must be set to match szChatString beforehand, since it sizes the slot: a
		// 2-character text uses length 2 and gets a 3-character slot.
		i += NetEncoding.writeString(buf, szChatString, i, wChatLength + 1);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
