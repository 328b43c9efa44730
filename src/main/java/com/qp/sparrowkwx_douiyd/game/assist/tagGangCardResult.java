/*
 * Plain holder that pairs a card count with a fixed four-slot array of card values; callers fill
 * both fields.
 */
package com.qp.sparrowkwx_douiyd.game.assist;

// 扑克分析结果
public class tagGangCardResult {
	public int nCardCount; // 杠牌数目
	public int[] nCardData = new int[4]; // 杠牌数据
}
