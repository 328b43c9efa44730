/*
 * Queued draw action: the card, the drawing and current users, the action mask and bTail.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 抓牌动作
public class tagActionSendCard extends tagUserAciton
{
	public boolean bTail;
	public int cbActionMask;
	public int cbCardData;
	public int wCurrentUser;
	public int wSendCardUser;
}
