/*
 * Serializes a 5-byte body: a 2-byte table ID, a 2-byte chair ID and one flag byte, returning the
 * bytes written; reading returns 0.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 起立 3/4
 */
public class CMD_GR_UserStandUp implements ICmd
{
	public int nTableID;
	public int nChairID;
	public int cbForceLeave;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write2byte(buf, nTableID, i); i += 2;
		NetEncoding.write2byte(buf, nChairID, i); i += 2;
		NetEncoding.write1byte(buf, cbForceLeave, i++);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
