/*
 * Serializes the room logon body: four 4-byte values at +0 through +12 (16 bytes), password and
 * machine strings in 33-character slots, then a 2-byte kind at the end.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间登录请求(1/1)：广场版本4 框架版本4 游戏版本4 用户ID4 密码33 机器码33 类型2
 */
public class CMD_GR_LogonUserID implements ICmd
{
	public long dwPlazaVersion;
	public long dwFrameVersion;
	public long dwProcessVersion;
	public long dwUserID;
	public String szPassWord;
	public String szMachineID;
	public int wKindID;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, dwPlazaVersion, i);
		NetEncoding.write4byte(buf, dwFrameVersion, i + 4);
		NetEncoding.write4byte(buf, dwProcessVersion, i + 8);
		NetEncoding.write4byte(buf, dwUserID, i + 12);
		i += 16;
		i += NetEncoding.writeString(buf, szPassWord, i, 33);
		i += NetEncoding.writeString(buf, szMachineID, i, 33);
		NetEncoding.write2byte(buf, wKindID, i);
		// The kind field is written at i without advancing i, so its 2 bytes are added here to the
		// returned length.
		return i + 2 - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
