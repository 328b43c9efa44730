/*
 * Draws one meld of up to four cards on an Android Canvas, starting from a base point and laid out
 * according to the seat direction. Callers first set the cards, direction, base point and face-up
 * flag through the setters, then call drawCardControl. drawCardControl reads each value back
 * through getCardData, which hides the first three cards unless the face-up flag is set. Images
 * and spacing constants come from the shared CCardRes instance.
 */
package com.qp.sparrowkwx_douiyd.game.card;

import android.graphics.Canvas;
import android.graphics.Point;

import com.qp.sparrowkwx_douiyd.game.assist.enDirection;

public class CWeaveCard {
	public Point 	m_ptBasePos=new Point();	
	public boolean	m_bDisplayItem;				
	/**
	 * Fixed at four slots. setCardData refuses any count above this length, so m_nCardCount stays
	 * within 0..4 when it is set through that method.
	 */
	public int[] 	m_nCardData=new int[4];	
	public int 	m_nCardCount;								
	public enDirection	m_enDirection;								
	/**
	 * Draws nothing when the count is below 1. For a count of 1 to 3, the first three slots are
	 * all still drawn; the fourth is drawn only when the count is exactly 4. A direction with no
	 * case below draws nothing, and a null direction throws NullPointerException at the switch.
	 */
	public void drawCardControl(Canvas canvas){
		if(this.m_nCardCount<1){return;}
		CCardRes arraCardRes=CCardRes.getInstance();
		int XScreenPos=this.m_ptBasePos.x;
		int YScreenPos=this.m_ptBasePos.y;
		switch(this.m_enDirection){
		case Direction_West:{
 			// Cards stack downward, each step being the image height minus TABLE_SPACE_Y, so they
 			// overlap. With a height of 40 and a space of 10, the cards sit at y, y+30 and y+60,
 			// and a fourth card goes at y+60-40 = y+20, over the middle card.
 			int nSpaceY=arraCardRes.m_ImageTableRight.getHeight()-CCardRes.TABLE_SPACE_Y;
			if(true){
 				arraCardRes.m_ImageTableRight.drawCardItem(canvas, getCardData(0), XScreenPos, 
						YScreenPos,false, false,false);
				YScreenPos+=nSpaceY;
				arraCardRes.m_ImageTableRight.drawCardItem(canvas, getCardData(1), XScreenPos, 
						YScreenPos,false, false,false);
				YScreenPos+=nSpaceY;
				arraCardRes.m_ImageTableRight.drawCardItem(canvas, getCardData(2), XScreenPos, 
						YScreenPos,false, false,false);
				if(m_nCardCount==4){
					arraCardRes.m_ImageTableRight.drawCardItem(canvas, getCardData(3), XScreenPos, 
							 YScreenPos-arraCardRes.m_ImageTableRight.getHeight(),false, false,false);
				}	
			}
		}break;
		case Direction_East:{
  			// Same layout as the West case, but using the left-hand image table.
  			int nSpaceY=arraCardRes.m_ImageTableLeft.getHeight()-CCardRes.TABLE_SPACE_Y;
			if(true){
 				arraCardRes.m_ImageTableLeft.drawCardItem(canvas, getCardData(0), XScreenPos, 
						YScreenPos,false, false,false);
				YScreenPos+=nSpaceY;
				arraCardRes.m_ImageTableLeft.drawCardItem(canvas, getCardData(1), XScreenPos, 
						YScreenPos,false, false,false);
				YScreenPos+=nSpaceY;
				arraCardRes.m_ImageTableLeft.drawCardItem(canvas, getCardData(2), XScreenPos, 
						YScreenPos,false, false,false);
				if(m_nCardCount==4){
					arraCardRes.m_ImageTableLeft.drawCardItem(canvas, getCardData(3), XScreenPos, 
						YScreenPos-arraCardRes.m_ImageTableLeft.getHeight(),false, false,false);
				}	
			 
			}
		}break;
		case Direction_South:{
			// Cards run rightward, each a full image width apart with no overlap. The fourth card
			// goes over the middle one: X steps back one width and Y rises by BOTTOM_SPACE_Y,
			// which is the only use of nSpaceY.
			int nXExcusion=arraCardRes.m_ImageTableBottom.getWidth();
 			int nSpaceY=CCardRes.BOTTOM_SPACE_Y;
			if(true){
 				arraCardRes.m_ImageTableBottom.drawCardItem(canvas, getCardData(0), XScreenPos, 
						YScreenPos,false, false,false);
				XScreenPos+=nXExcusion;
				arraCardRes.m_ImageTableBottom.drawCardItem(canvas, getCardData(1), XScreenPos, 
						YScreenPos,false, false,false);
				XScreenPos+=nXExcusion;
				arraCardRes.m_ImageTableBottom.drawCardItem(canvas, getCardData(2), XScreenPos, 
						YScreenPos,false, false,false);
				if(m_nCardCount==4){
					arraCardRes.m_ImageTableBottom.drawCardItem(canvas, getCardData(3), XScreenPos-nXExcusion, 
							 YScreenPos-nSpaceY,false, false,false);
				}	
			 	
			}		
		}break;		
		}
	}
	/**
	 * Copies nCardCount values from the caller's array, which must hold at least that many. A
	 * count above four is ignored and leaves the old state in place. A count of zero or below
	 * empties the meld and swaps in a fresh zeroed array.
	 */
	public void setCardData(int[] nCardData,int nCardCount){
		if(nCardCount>this.m_nCardData.length){return;}
		if(nCardCount>0){
			System.arraycopy(nCardData, 0, this.m_nCardData, 0, nCardCount);
			this.m_nCardCount=nCardCount;
		}else{ 
			m_nCardCount=0;
			m_nCardData=new int[4]; 
		}
	}
	public void setDisplayItem(boolean bDisplay){
		this.m_bDisplayItem=bDisplay;
	}
	public void setDirection(enDirection enDirection){
		this.m_enDirection=enDirection;
	}
	public void setControlPoint(int uXScreenPos, int uYScreenPos){
		m_ptBasePos.set(uXScreenPos, uYScreenPos);
	}
	/**
	 * While m_bDisplayItem is false, slots 0 to 2 return 0 in place of the stored value. An index
	 * outside 0..3 throws ArrayIndexOutOfBoundsException.
	 */
	public int getCardData(int nIndex){
		// the fourth card is always shown face up
		if(nIndex==3){
			return this.m_nCardData[nIndex];		
 		}else if(this.m_bDisplayItem==true){
			return this.m_nCardData[nIndex];
		}
		return 0;
	}
}
