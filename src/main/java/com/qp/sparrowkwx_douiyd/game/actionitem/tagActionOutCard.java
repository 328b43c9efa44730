/*
 * Queued discard action: the discarding user and the card.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 出牌动作
public class tagActionOutCard extends tagUserAciton
{
	public int wOutCardUser;
	public int cbOutCardData;
}
