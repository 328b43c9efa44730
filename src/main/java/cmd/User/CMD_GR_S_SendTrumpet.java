/*
 * Parses a fixed 330-byte record: a 2-byte index, two masked 4-byte values, then a 32-character
 * name at +10 and a 128-character content at +74.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 喇叭消息(3/306)：道具2 发送者4 颜色4 昵称32 内容128
 */
public class CMD_GR_S_SendTrumpet implements ICmd
{
	public int wPropertyIndex;
	public long dwSendUserID;
	public long TrumpetColor;
	public String szSendNickName;
	public String szTrumpetContent;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		wPropertyIndex = NetEncoding.read2Byte(buf, offset);
		dwSendUserID = NetEncoding.read4Byte(buf, offset + 2) & 0xffffffffL;
		TrumpetColor = NetEncoding.read4Byte(buf, offset + 6) & 0xffffffffL;
		szSendNickName = NetEncoding.readString(buf, offset + 10, 32);
		// The offset +74 is the 10 fixed bytes plus the name's 64 bytes.
		szTrumpetContent = NetEncoding.readString(buf, offset + 74, 128);
		return 10 + 64 + 256;
	}
}
