/*
 * Queued listen action: chair, up to 14 selectable cards, and three count arrays of 34 indexes.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 听牌动作
public class tagActionListenCard extends tagUserAciton
{
	public int wChairID;
	public int cbSelectCount;
	public int[] cbSelectCard = new int[14];
	public int[][] cbCardIndex = new int[3][34];
}
