/*
 * Per-card state for one slot: setCardData stores a value and clears all three flags, and reset
 * does the same with the value 0.
 */
package com.qp.sparrowkwx_douiyd.game.card;

public class tagCardItem {
	public boolean   bShoot;			
	public boolean   bGrayed;
	public int        nCardData;			
	public boolean   bLeftHitCard;	
	public void reset(){
		setCardData(0);	
	}
	public void setCardData(int nData){
		this.bShoot=false;
		this.bGrayed=false;
		this.bLeftHitCard=false;
		this.nCardData=nData;	
	}
}
