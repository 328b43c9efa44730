package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间配置(2/100)：桌子数2 椅子数2 房间类型2 房间规则4
 */
public class CMD_GR_ConfigServer implements ICmd
{
	public int wTableCount;
	public int wChairCount;
	public int wServerType;
	public long dwServerRule;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		wTableCount = NetEncoding.read2Byte(buf, offset);
		wChairCount = NetEncoding.read2Byte(buf, offset + 2);
		wServerType = NetEncoding.read2Byte(buf, offset + 4);
		dwServerRule = NetEncoding.read4Byte(buf, offset + 6) & 0xffffffffL;
		return 10;
	}
}
