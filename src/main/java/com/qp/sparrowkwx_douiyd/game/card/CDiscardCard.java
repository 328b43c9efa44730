/*
 * Lays out and draws one player's discard pile as rows that shrink by two cards each: 12, 10, 8
 * and so on for the south seat, and 10, 8 and so on for east and west. addCardItem gives each card
 * a fixed offset from the control point when it arrives, using CCardRes image sizes and spacing.
 * setDirection must therefore come before cards are added, and CCardRes must already exist.
 * m_nCurrentCount and m_nCurrentMaxCount track how full the current row is; RemoveCard walks them
 * back, and setCardData rebuilds the pile from nothing.
 */
package com.qp.sparrowkwx_douiyd.game.card;

import android.graphics.Canvas;
import android.graphics.Point;

import com.qp.sparrowkwx_douiyd.game.assist.enDirection;
import com.qp.sparrowkwx_douiyd.game.assist.tagDiscardItem;

import java.util.ArrayList;

public class CDiscardCard {	
	public ArrayList<tagDiscardItem> m_ItemArray =new ArrayList<tagDiscardItem>();
	public Point m_ControlPoint=new Point();
	/**
	 * Cards placed in the current row; m_nCurrentMaxCount is that row's capacity.
	 */
	public int m_nCurrentCount =0;
	public int m_nCurrentMaxCount = 12;
	
	public enDirection m_CardDirection=enDirection.Direction_East;
	
	public void drawCardControl(Canvas canvas)
	{
	
		if(m_ItemArray.size() ==0 )return;
		
		switch(m_CardDirection)
		{
		case Direction_West:
		{
			// West offsets grow upward with the index, so drawing from the last item down puts
			// lower cards on top. East offsets grow downward, so East draws forward for the same
			// result.
			for(int i=m_ItemArray.size()-1;i>=0;i--)
			{
				tagDiscardItem pDiscardItem =m_ItemArray.get(i);						
				int nx = m_ControlPoint.x+pDiscardItem.ptExcusion.x;
				int ny = m_ControlPoint.y+pDiscardItem.ptExcusion.y;								
				CCardRes.getInstance().m_ImageTableRight.drawCardItem(canvas,pDiscardItem.nCardData,nx,ny,false,false,false);				
			}
		};		
		break;
		case Direction_East:
		{
			for(int i=0;i<m_ItemArray.size();i++)
			{
				tagDiscardItem pDiscardItem =m_ItemArray.get(i);
			
				int nx = m_ControlPoint.x+pDiscardItem.ptExcusion.x;
				int ny = m_ControlPoint.y+pDiscardItem.ptExcusion.y;								
				CCardRes.getInstance().m_ImageTableLeft.drawCardItem(canvas,pDiscardItem.nCardData,nx,ny,false,false,false);			
			}
		};
		break;

		case  Direction_South:		
		{
			int nTotalCount=0;
			int nMaxCount=12;

			// find the first card of the last row
			while(nTotalCount+nMaxCount<m_ItemArray.size())
			{
				nTotalCount+=nMaxCount;
				nMaxCount-=2;
			}
			// With 25 cards the search stops at 22 (12 + 10), so indices 22..24 are drawn first,
			// then 12..21, then 0..11, and the loop ends once nDrawCount drops below zero. With
			// exactly 12 cards the start is 0 and there is a single pass.
			int nDrawCount=nTotalCount;
			int nBeginIndx=nTotalCount;
			int nEndIndex=m_ItemArray.size()-1;

			// draw the upper rows first so the lower rows overlap them
			while(nDrawCount>=0)
			{
				for(int i=nBeginIndx;i<=nEndIndex;i++)
				{
					tagDiscardItem pDiscardItem =m_ItemArray.get(i);
					
					int nx = m_ControlPoint.x+pDiscardItem.ptExcusion.x;						
					int ny = m_ControlPoint.y+pDiscardItem.ptExcusion.y;							
					CCardRes.getInstance().m_ImageTableBottom.drawCardItem(canvas,pDiscardItem.nCardData,nx,ny,false,false,false);
				}
				nEndIndex=nDrawCount-1;nMaxCount+=2;nBeginIndx=nDrawCount-nMaxCount;
				nDrawCount-=nMaxCount;
			}					
		};
		break;
		default:break;
		}
		
	}
		
	public boolean addCardItem(int nCardData)
	{
		tagDiscardItem pDiscardItom;
		pDiscardItom =new tagDiscardItem();					
		pDiscardItom.nCardData=nCardData;
		
		// A new row begins here: capacity drops by two and the count restarts at 1. Once the
		// two-card row is full, each further card overwrites the last item's value instead of
		// adding an item.
		if(++m_nCurrentCount > m_nCurrentMaxCount)
		{
			if(m_nCurrentMaxCount ==2)
			{					
				tagDiscardItem nLastCard=m_ItemArray.get(m_ItemArray.size()-1);
				nLastCard.nCardData=nCardData;
				return true;
			}
			m_nCurrentMaxCount -=2;	
			m_nCurrentCount =1;			
		}
		
		int nItemWidth;
		int nItemHeight;
		switch(m_CardDirection)
		{
		case Direction_East:
			nItemWidth=CCardRes.getInstance().m_ImageTableLeft.getWidth();
			nItemHeight=CCardRes.getInstance().m_ImageTableLeft.getHeight() -CCardRes.TABLE_SPACE_Y;
			// East rows are columns. Each new column is shifted one width right, and its first
			// card starts one step lower. The step is the image height less TABLE_SPACE_Y, so the
			// cards overlap.
			int nwX=(10-m_nCurrentMaxCount)/2;
			pDiscardItom.ptExcusion.x=nItemWidth*nwX;
			pDiscardItom.ptExcusion.y=(m_nCurrentCount-1+nwX)*nItemHeight;
			break;
		case Direction_South:
			nItemWidth   =CCardRes.getInstance().m_ImageTableBottom.getWidth();
			nItemHeight = CCardRes.getInstance().m_ImageTableBottom.getHeight()-CCardRes.BOTTOM_SPACE_Y;
			// nSX is the row number from zero. Row 0 (12 wide) starts at x 0, y 0. The 13th card
			// opens row 1 with capacity 10 and nSX 1, so it sits one width right and one step up,
			// centring the shorter row over the one below.
			int nSX=(12-m_nCurrentMaxCount)/2;
			pDiscardItom.ptExcusion.x=(m_nCurrentCount-1+nSX)*nItemWidth;
			pDiscardItom.ptExcusion.y=-nItemHeight*(nSX);							
			break;
		case Direction_West:			
			nItemWidth=CCardRes.getInstance().m_ImageTableRight.getWidth();	
			nItemHeight=CCardRes.getInstance().m_ImageTableRight.getHeight() -CCardRes.TABLE_SPACE_Y;			
			int nwX1=(10-m_nCurrentMaxCount)/2;			
			pDiscardItom.ptExcusion.x=-nItemWidth*(nwX1);
			// Mirror of East: offsets run left and up, and the extra full image height makes the
			// control point the bottom edge of the first card.
			pDiscardItom.ptExcusion.y=-(m_nCurrentCount-1+nwX1)*nItemHeight-CCardRes.getInstance().m_ImageTableRight.getHeight();			
			break;
		// Any other direction, North included, adds nothing and returns false.
		default:
			return false;
		}

		m_ItemArray.add(pDiscardItom);
		
		return true;
	}
	public boolean setCardData(int nCardData[],int nCardCount)
	{
		
		// The count and capacity are reset before cards are re-added, because addCardItem derives
		// every offset from them. The capacity depends on the direction, so setDirection must come
		// first.
		m_nCurrentCount = 0;
		m_ItemArray.clear();
		
		m_nCurrentMaxCount = 12;
		if(m_CardDirection==enDirection.Direction_East || m_CardDirection==enDirection.Direction_West)
		{
			m_nCurrentMaxCount = 10;
		}
		
		for (int i=0; i<nCardCount; i++)
		{
			addCardItem(nCardData[i]);
		}
		
		return true;

	}
	public int GetLastCardPosX()
	{
		return 0;
	}
	public int GetLastCardPosY()
	{
		return 0;
	}
	
	public void RemoveCard(int nRemoveCount)
	{
		int count = m_ItemArray.size ();
		// When fewer items exist than requested, no item is removed, but the counters below are
		// still walked back.
		if (count >= nRemoveCount)
		{
			for (int i=0; i< nRemoveCount; i++)
			{			
				m_ItemArray.remove ( m_ItemArray.size()-1);
			}
		}
		
		// Example for South with 15 cards: row 2 holds 3 of 10. Removing 5 gives nCardRemain 2,
		// the capacity grows back to 12, and the count becomes 12 - 2 = 10, matching the ten cards
		// left in row 1.
		if (m_nCurrentCount < nRemoveCount)
		{
			int nCardRemain = nRemoveCount - m_nCurrentCount;
			int nMaxLimit = 12;
			if(m_CardDirection==enDirection.Direction_East || m_CardDirection==enDirection.Direction_West)
			{
				nMaxLimit = 10;
			}
			
			m_nCurrentMaxCount=Math.min(m_nCurrentMaxCount+2,nMaxLimit);						
			while(nCardRemain>m_nCurrentMaxCount)
			{
				
				 nCardRemain -= m_nCurrentMaxCount; 
				m_nCurrentMaxCount=Math.min(m_nCurrentMaxCount+2,nMaxLimit);		
			}
								
			m_nCurrentCount=m_nCurrentMaxCount-nCardRemain;
			
		}
		else
		{
			m_nCurrentCount -= nRemoveCount;
		}
	}
	public int getCardCount()
    {
		return m_ItemArray.size();
    }
	
	public void setDirection(enDirection enDirectiong)
	{
		m_CardDirection =enDirectiong;
		
		// Only the row capacity is reset; existing items keep the offsets computed for the old
		// direction.
		m_nCurrentMaxCount = 12;
		if(m_CardDirection==enDirection.Direction_East || m_CardDirection==enDirection.Direction_West)
		{
			m_nCurrentMaxCount = 10;
		}
	}
	public void setControlPos(int x,int y)
	{
		m_ControlPoint.set(x, y);
	}
	
	
}
