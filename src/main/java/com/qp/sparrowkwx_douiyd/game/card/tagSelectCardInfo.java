/*
 * Plain holder with no behaviour: a 14-slot card array, a count, an action card and an action
 * mask.
 */
package com.qp.sparrowkwx_douiyd.game.card;

public class tagSelectCardInfo {
	public int[]   nCardData=new int[14];		
	public int    nCardCount;			
	public int    nActionCard;		
	public int    wActionMask;		
}
