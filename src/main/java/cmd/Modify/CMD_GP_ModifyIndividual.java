/*
 * Serializes only the fixed head: one byte, the 4-byte user ID and a 33-character password slot;
 * the returned length lets a caller append further data right after it.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 修改资料 3/303, 其后接 DataDescribe 与昵称 (两者合计 75 字节)
 */
public class CMD_GP_ModifyIndividual implements ICmd
{
	public int cbGender;
	public long lUserID;
	public String szPassWord;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write1byte(buf, cbGender, i++);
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
