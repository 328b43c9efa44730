/*
 * Parses a user-enter record: 21 fixed bytes at computed offsets, a 36-byte score block read
 * through CMD_GR_UserScore.readScore, then a 32-character nickname, for 121 bytes consumed.
 */
package cmd.User;

import tag.UserScore;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 用户进入(3/100)：游戏ID4 用户ID4 头像2 自定义头像4 性别1 会员1 桌子2 椅子2 状态1 分数8 银行8 胜4 负4 和4 逃4 经验4 昵称32
 */
public class CMD_GR_UserInfoHead implements ICmd
{
	public long dwGameID;
	public long dwUserID;
	public int wFaceID;
	public long dwCustomID;
	public int cbGender;
	public int wTableID;
	public int wChairID;
	public int cbUserStatus;
	public UserScore UserScore = new UserScore();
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
		dwGameID = NetEncoding.read4Byte(buf, i) & 0xffffffffL;
		dwUserID = NetEncoding.read4Byte(buf, i + 4) & 0xffffffffL;
		wFaceID = NetEncoding.read2Byte(buf, i + 8);
		dwCustomID = NetEncoding.read4Byte(buf, i + 10) & 0xffffffffL;
		cbGender = NetEncoding.read1Byte(buf, i + 14);
		// Byte +15 sits between gender and table and is not read.
		wTableID = NetEncoding.read2Byte(buf, i + 16);
		wChairID = NetEncoding.read2Byte(buf, i + 18);
		cbUserStatus = NetEncoding.read1Byte(buf, i + 20);
		i += 21;
		// The score block must be read before the nickname, because the nickname's offset comes
		// from the byte count readScore reports.
		i += CMD_GR_UserScore.readScore(UserScore, buf, i);
		szNickName = NetEncoding.readString(buf, i, 32);
		return i + 64 - offset;
	}
}
