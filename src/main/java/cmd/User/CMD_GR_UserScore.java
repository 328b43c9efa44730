/*
 * Parses a 4-byte user ID followed by a 36-byte score block, 40 bytes in all; the block reader is
 * shared with CMD_GR_UserInfoHead.
 */
package cmd.User;

import tag.UserScore;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 用户分数(3/101)：用户ID4 分数8 银行8 胜4 负4 和4 逃4 经验4
 */
public class CMD_GR_UserScore implements ICmd
{
	public long dwUserID;
	public UserScore UserScore = new UserScore();

	/**
	 * Fills the given UserScore from two 8-byte amounts and five unmasked 4-byte counts, and
	 * returns the 36 bytes read.
	 */
	static int readScore(UserScore score, byte[] buf, int i)
	{
		score.lScore = NetEncoding.read8Byte(buf, i);
		score.lInsure = NetEncoding.read8Byte(buf, i + 8);
		score.lWinCount = NetEncoding.read4Byte(buf, i + 16);
		score.lLostCount = NetEncoding.read4Byte(buf, i + 20);
		score.lDrawCount = NetEncoding.read4Byte(buf, i + 24);
		score.lFleeCount = NetEncoding.read4Byte(buf, i + 28);
		score.lExperience = NetEncoding.read4Byte(buf, i + 32);
		return 36;
	}

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		dwUserID = NetEncoding.read4Byte(buf, offset) & 0xffffffffL;
		return 4 + readScore(UserScore, buf, offset + 4);
	}
}
