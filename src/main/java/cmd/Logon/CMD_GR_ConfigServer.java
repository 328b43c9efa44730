/*
 * Reads only the leading 2-byte table count and reports the whole 10-byte record consumed,
 * stepping over the remaining fields.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间配置(2/100)：桌子数2 椅子数2 房间类型2 房间规则4
 */
public class CMD_GR_ConfigServer implements ICmd
{
	public int wTableCount;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		wTableCount = NetEncoding.read2Byte(buf, offset);
		return 10;
	}
}
