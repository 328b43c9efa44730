/*
 * Parses a variable-length chat record whose 2-byte length at the start sizes the trailing text.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 用户聊天(100/10)：长度2 颜色4 发送者4 目标4 内容(长度个宽字符)
 */
public class CMD_GR_S_UserChat implements ICmd
{
	public int wChatLength;
	public long dwSendUserID;
	public long dwTargetUserID;
	public String szChatString;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		wChatLength = NetEncoding.read2Byte(buf, offset);
		// Offsets +2 through +5 hold the color, which is skipped; a length of 5 gives 14 + 10 = 24
		// bytes consumed.
		dwSendUserID = NetEncoding.read4Byte(buf, offset + 6) & 0xffffffffL;
		dwTargetUserID = NetEncoding.read4Byte(buf, offset + 10) & 0xffffffffL;
		szChatString = NetEncoding.readString(buf, offset + 14, wChatLength);
		return 14 + wChatLength * 2;
	}
}
