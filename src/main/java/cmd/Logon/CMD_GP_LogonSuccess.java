/*
 * Parses the logon-success reply: a 35-byte fixed block at computed offsets, then two 32-character
 * strings of 64 bytes each, returning 163 bytes consumed.
 */
package cmd.Logon;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 登录成功(广场 1/100)：头像2 性别1 用户ID4 游戏ID4 自定义头像4 分数8 银行8 经验4 帐号32 昵称32
 */
public class CMD_GP_LogonSuccess implements ICmd
{
	public int wFaceID;
	public int cbGender;
	public long dwUserID;
	public long dwGameID;
	public long dwCustomID;
	public long lUserScore;
	public long lUserInsure;
	public long dwExperience;
	public String szAccounts;
	public String szNickName;
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		int i = offset;
		wFaceID = NetEncoding.read2Byte(buf, i);
		cbGender = NetEncoding.read1Byte(buf, i + 2);
		// read4Byte yields a signed int; masking with 0xffffffffL keeps the 32 bits unsigned in a
		// long, so 0xFFFFFFFF becomes 4294967295 rather than -1.
		dwUserID = NetEncoding.read4Byte(buf, i + 3) & 0xffffffffL;
		dwGameID = NetEncoding.read4Byte(buf, i + 7) & 0xffffffffL;
		dwCustomID = NetEncoding.read4Byte(buf, i + 11) & 0xffffffffL;
		lUserScore = NetEncoding.read8Byte(buf, i + 15);
		lUserInsure = NetEncoding.read8Byte(buf, i + 23);
		dwExperience = NetEncoding.read4Byte(buf, i + 31) & 0xffffffffL;
		i += 35;
		szAccounts = NetEncoding.readString(buf, i, 32);
		// The nickname starts 64 bytes after the account because each 32-character string takes
		// two bytes per character.
		szNickName = NetEncoding.readString(buf, i + 64, 32);
		return i + 128 - offset;
	}
}
