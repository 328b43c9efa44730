/*
 * Serializes 12 fixed bytes (a 4-byte user ID and an 8-byte amount), then the password and machine
 * strings in 33-character slots in that order, returning the bytes written.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 取款 3/401
 */
public class CMD_GP_UserTakeScore implements ICmd
{
	public long dwUserID;
	public long lTakeScore;
	public String szPassWord;
	public String szMachineID;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, dwUserID, i); i += 4;
		NetEncoding.write8byte(buf, lTakeScore, i); i += 8;
		i += NetEncoding.writeString(buf, szPassWord, i, 33);
		i += NetEncoding.writeString(buf, szMachineID, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
