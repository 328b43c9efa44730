/*
 * Deal animation item: target chair and up to 14 card values.
 */
package com.qp.sparrowkwx_douiyd.game.assist;

// 发牌动画子项
public class SendItem
{
	public int nDstChair;
	public int nCardCount;
	public int[] nCardData = new int[14];
}
