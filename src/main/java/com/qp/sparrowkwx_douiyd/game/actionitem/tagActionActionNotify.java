/*
 * Queued prompt action holding the action card and action mask.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 操作提示动作
public class tagActionActionNotify extends tagUserAciton
{
	public int cbActionCard;
	public int cbActionMask;
}
