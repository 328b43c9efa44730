/*
 * Queued deal action: up to four cards for one chair, plus a last-item flag.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 发牌动作
public class tagActionStartCard extends tagUserAciton
{
	public int wChairID;
	public int cbCardCount;
	public int[] cbCardData = new int[4];
	public boolean bLastItem;
}
