/*
 * Serializes the account logon body: a 4-byte version, then the account, password and machine
 * strings in 32-, 33- and 33-character slots, each advancing the offset by writeString's returned
 * length, so the total returned is the bytes written.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 帐号登录请求(1/1)：版本4 帐号32 密码33 机器码33(宽字符)
 */
public class CMD_GP_LogonAccounts implements ICmd
{
	public long dwPlazaVersion;
	public String szAccounts;
	public String szPassWord;
	public String szMachineID;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, dwPlazaVersion, i);
		i += 4;
		i += NetEncoding.writeString(buf, szAccounts, i, 32);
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
