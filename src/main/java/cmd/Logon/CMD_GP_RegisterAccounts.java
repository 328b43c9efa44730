/*
 * Serializes a registration body: 7 fixed bytes (a 4-byte version at +0, a 2-byte face at +4, one
 * byte at +6), then five strings in fixed-width slots, each written at the offset where the
 * previous one ended.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 注册帐号请求(1/3)：版本4 头像2 性别1 帐号32 昵称32 密码33 手机12 机器码33
 */
public class CMD_GP_RegisterAccounts implements ICmd
{
	public long dwPlazaVersion;
	public int wFaceID;
	public int cbGender;
	public String szAccounts;
	public String szNickName;
	public String szPassWord;
	public String szPhone;
	public String szMachineID;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, dwPlazaVersion, i);
		NetEncoding.write2byte(buf, wFaceID, i + 4);
		NetEncoding.write1byte(buf, cbGender, i + 6);
		i += 7;
		// The string order must match the receiver's layout: account, nickname, password, phone,
		// machine.
		i += NetEncoding.writeString(buf, szAccounts, i, 32);
		i += NetEncoding.writeString(buf, szNickName, i, 32);
		i += NetEncoding.writeString(buf, szPassWord, i, 33);
		i += NetEncoding.writeString(buf, szPhone, i, 12);
		i += NetEncoding.writeString(buf, szMachineID, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
