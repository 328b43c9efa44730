/*
 * Parses the two one-byte values at offset and offset+1 and always reports 2 bytes consumed;
 * writing is a no-op returning 0.
 */
package cmd.Game;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 游戏状态(100/100)：状态1 允许旁观1
 */
public class CMD_GF_GameStatus implements ICmd
{
	public int cbGameStatus;
	public int cbAllowLookon;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		cbGameStatus = NetEncoding.read1Byte(buf, offset);
		cbAllowLookon = NetEncoding.read1Byte(buf, offset + 1);
		return 2;
	}
}
