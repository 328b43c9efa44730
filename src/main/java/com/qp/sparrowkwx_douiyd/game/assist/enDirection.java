/*
 * Four card directions in the order east, south, west, north.
 */
package com.qp.sparrowkwx_douiyd.game.assist;

// 扑克方向
public enum enDirection
{
	Direction_East, Direction_South, Direction_West, Direction_North
}
