/*
 * Serializes a 4-byte user ID followed by the password in a 33-character slot, returning the bytes
 * written; reading returns 0.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 查询银行 3/404
 */
public class CMD_GP_QueryInsureInfo implements ICmd
{
	public long lUserID;
	public String szPassWord;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, lUserID, i); i += 4;
		i += NetEncoding.writeString(buf, szPassWord, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
