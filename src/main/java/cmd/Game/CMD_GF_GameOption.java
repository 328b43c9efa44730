/*
 * Serializes 9 bytes: one flag byte, then both version numbers through write4byte into 4-byte
 * slots even though the fields are long; reading is a no-op returning 0.
 */
package cmd.Game;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 游戏配置 100/1
 */
public class CMD_GF_GameOption implements ICmd
{
	public int cbAllowLookon;
	public long lClientVersion;
	public long lFrameVersion;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write1byte(buf, cbAllowLookon, i++);
		NetEncoding.write4byte(buf, lClientVersion, i); i += 4;
		NetEncoding.write4byte(buf, lFrameVersion, i); i += 4;
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
