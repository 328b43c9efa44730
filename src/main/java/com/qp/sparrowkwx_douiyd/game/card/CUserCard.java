/*
 * Draws an opponent's concealed hand as a vertical stack of card backs for the west and east
 * seats; it counts cards rather than storing values, and other directions draw nothing. The
 * stack's bottom edge sits at m_ptBase. A separately drawn card, flagged by m_bCurrentCard, is
 * placed apart from the stack.
 */
package com.qp.sparrowkwx_douiyd.game.card;

import android.graphics.Canvas;
import android.graphics.Point;

import com.qp.sparrowkwx_douiyd.game.assist.enDirection;

public class CUserCard
{
	public enDirection m_EnDirection;	
	public boolean m_bCurrentCard;
	protected int m_nCardcount;
	public Point m_ptBase=new Point();

	public void setBasePosition(int x,int y){m_ptBase.set(x, y);}
	public void onDrawUserCard(Canvas canvas)
	{
		CCardRes res= CCardRes.getInstance();
		int nOffx= m_ptBase.x;
		int nOffy= m_ptBase.y;
		switch (m_EnDirection)
		{
		case Direction_West:
			// The stack's top is base y minus (count - 1) steps and one full image height. The
			// drawn card goes at index count + 1, leaving one empty step after the last card at
			// count - 1.
			int nTotalH=(m_nCardcount-1)*CCardRes.USER_SPACE_Y+res.m_ImageUserCardRight.getHeight();
			nOffy-=nTotalH;
			
			for(int i=0;i<m_nCardcount;++i)
			{
				res.m_ImageUserCardRight.DrawImage(canvas,nOffx,nOffy+i*CCardRes.USER_SPACE_Y);
			}
			if ( m_bCurrentCard)
			{
				res.m_ImageUserCardRight.DrawImage(canvas,nOffx,nOffy+(m_nCardcount+1)*CCardRes.USER_SPACE_Y);
			}
			break;
		case Direction_East:
			int nTotalH2=(m_nCardcount-1)*CCardRes.USER_SPACE_Y+res.m_ImageUserCardLeft.getHeight();
			nOffy-=nTotalH2;
			
			for(int i=0;i<m_nCardcount;++i)
			{
				res.m_ImageUserCardLeft.DrawImage(canvas,nOffx,nOffy+i*CCardRes.USER_SPACE_Y);
			}
			if ( m_bCurrentCard)
			{
				res.m_ImageUserCardLeft.DrawImage(canvas,nOffx,nOffy+(m_nCardcount+1)*CCardRes.USER_SPACE_Y);
			}
			break;
		}
	}
	public void setDirection(enDirection enDirection)
	{
		m_EnDirection=enDirection;
	}
	public void SetCurrentCard(boolean bCurrentCard)
	{
		m_bCurrentCard = bCurrentCard ;
	}
	public void AddCardData(boolean bCurrentCard )
	{
		// The hand plus the drawn card may not exceed 14. With 13 cards and no drawn card, one
		// more is accepted; with 13 cards and a drawn card, the call is ignored.
		if(m_nCardcount+(m_bCurrentCard?1:0)<14)
		{
			if(!bCurrentCard)++m_nCardcount;
			else m_bCurrentCard=true;
		}
	}
	
	public void setCardData( int nCardCount, boolean bCurrentCard )
	{
		m_nCardcount = nCardCount ;
		m_bCurrentCard = bCurrentCard;
	}

	public int getCardCount()
	{
		return m_nCardcount;
	}
	
	public int getDispatchCardPosX()
	{
		return m_ptBase.x;
	}
	public int getDispatchCardPosY()
	{
		int nYPos=m_ptBase.y;	

		// Repeats the West top-of-stack calculation, giving the first card's top y. It uses the
		// right image's height for both seats.
		int nTotalH=(m_nCardcount-1)*CCardRes.USER_SPACE_Y+CCardRes.getInstance().m_ImageUserCardRight.getHeight();

		return nYPos-nTotalH;		
	}

	
}
