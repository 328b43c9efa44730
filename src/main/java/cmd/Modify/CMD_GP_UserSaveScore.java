/*
 * Serializes a 4-byte user ID and an 8-byte amount (12 fixed bytes), then the machine string in a
 * 33-character slot; reading is a no-op.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 存款 3/400
 */
public class CMD_GP_UserSaveScore implements ICmd
{
	public long dwUserID;
	public long lSaveScore;
	public String szMachineID;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, dwUserID, i); i += 4;
		NetEncoding.write8byte(buf, lSaveScore, i); i += 8;
		i += NetEncoding.writeString(buf, szMachineID, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
