/*
 * Serializes two 2-byte IDs at +0 and +2 and a 33-character password slot at +4, returning 4 plus
 * the bytes writeString reports.
 */
package cmd.User;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 坐下请求(3/3)：桌子2 椅子2 桌子密码33
 */
public class CMD_GR_UserSitDown implements ICmd
{
	public int wTableID;
	public int wChairID;
	public String szPassWord;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		NetEncoding.write2byte(buf, wTableID, offset);
		NetEncoding.write2byte(buf, wChairID, offset + 2);
		return 4 + NetEncoding.writeString(buf, szPassWord, offset + 4, 33);
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
