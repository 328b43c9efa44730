/*
 * Serializes 13 fixed bytes (a 4-byte user ID, one flag byte, an 8-byte amount), then the
 * password, target name and machine strings in 33-, 32- and 33-character slots.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 转账 3/402 (cbByNickName 1: szNickName 为昵称, 否则为ID)
 */
public class CMD_GP_UserTransferScore implements ICmd
{
	public long dwUserID;
	public int cbByNickName;
	public long lTransferScore;
	public String szPassWord;
	public String szNickName;
	public String szMachineID;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, dwUserID, i); i += 4;
		NetEncoding.write1byte(buf, cbByNickName, i++);
		NetEncoding.write8byte(buf, lTransferScore, i); i += 8;
		// Here the password comes before the target name, the reverse of the room transfer
		// request, so the two layouts cannot be swapped.
		i += NetEncoding.writeString(buf, szPassWord, i, 33);
		i += NetEncoding.writeString(buf, szNickName, i, 32);
		i += NetEncoding.writeString(buf, szMachineID, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
