/*
 * A discarded card value paired with the point ptExcusion.
 */
package com.qp.sparrowkwx_douiyd.game.assist;

import android.graphics.Point;

// 丢弃扑克子项
public class tagDiscardItem
{
	public int nCardData;
	public Point ptExcusion = new Point();
}
