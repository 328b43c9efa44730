/*
 * Serializes 7 fixed bytes (one byte, a 2-byte index, a 4-byte color), then the content in a
 * 129-character slot, returning the total bytes written; reading returns 0.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 喇叭 3/305
 */
public class CMD_GR_C_SendTrumpet implements ICmd
{
	public int cbRequstArea;
	public int wPropertyIndex;
	public int TrumpetColor;
	public String szTrumpetContent;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write1byte(buf, cbRequstArea, i++);
		NetEncoding.write2byte(buf, wPropertyIndex, i); i += 2;
		NetEncoding.write4byte(buf, TrumpetColor, i); i += 4;
		i += NetEncoding.writeString(buf, szTrumpetContent, i, 129);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
