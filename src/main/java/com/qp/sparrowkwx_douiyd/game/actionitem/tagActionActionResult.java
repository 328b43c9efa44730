/*
 * Queued result action: operating and providing users, operation code, up to three cards.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 操作结果动作
public class tagActionActionResult extends tagUserAciton
{
	public int wOperateUser;
	public int wProvideUser;
	public int cbOperateCode;
	public int[] cbOperateCard = new int[3];
}
