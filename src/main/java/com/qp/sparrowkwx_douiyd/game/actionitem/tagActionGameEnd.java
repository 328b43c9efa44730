/*
 * Queued game-end action: providing card and user, fan count, tax, two-winner flag, and arrays of
 * three entries each, with card lists up to 14 long.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 游戏结束动作
public class tagActionGameEnd extends tagUserAciton
{
	public int cbProvideCard;
	public int cbFanCount;
	public boolean bTwoWiner;
	public long lGameTax;
	public int wProvideUser;
	public int cbHuaCardCount;
	public int[] cbCardCount = new int[3];
	public int[][] cbCardData = new int[3][14];
	public int[] dwChiHuKind = new int[3];
	public long[] dwChiHuRight = new long[3];
	public long[] lGameScore = new long[3];
}
