/*
 * Reads only the first flag byte but reports 6 bytes consumed, stepping over the remaining flag
 * and the 4-byte version in the record.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 升级提示(广场 1/104)：强制升级1 建议升级1 当前版本4
 */
public class CMD_GP_UpdateNotify implements ICmd
{
	public int cbMustUpdate;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		cbMustUpdate = NetEncoding.read1Byte(buf, offset);
		return 6;
	}
}
