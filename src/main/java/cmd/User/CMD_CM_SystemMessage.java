package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 系统消息(1000/1)：类型2(0x1 消息 0x2 弹出 0x100 关闭房间 0x200 关闭游戏 0x400 断开) 长度2 内容(长度个宽字符)
 */
public class CMD_CM_SystemMessage implements ICmd
{
	public int wType;
	public int wLength;
	public String szString;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		wType = NetEncoding.read2Byte(buf, offset);
		wLength = NetEncoding.read2Byte(buf, offset + 2);
		szString = NetEncoding.readString(buf, offset + 4, wLength);
		return 4 + wLength * 2;
	}
}
