/*
 * Holds up to 14 card values and draws them as one straight, overlapping line. The direction
 * decides which CCardRes image is used and where the line is anchored. Data is set with
 * setCardCardData, or with setSelectCardData, which moves zero values to the end. drawCardControl
 * reads only the first m_nCardCount entries and does nothing until CCardRes has been built.
 */
package com.qp.sparrowkwx_douiyd.game.card;

import android.graphics.Canvas;
import android.graphics.Point;

import com.qp.sparrowkwx_douiyd.game.assist.enDirection;

public class CTableCard
{
	public int m_nCardCount = 0;
	public int m_nTempCard=0;
	public enDirection m_CardDirection = enDirection.Direction_East;

	public int[] m_nCardData = new int[14];
	public Point m_ptControlPoint =new Point();
	
	public void setDirection(enDirection enDirection)
	{
		m_CardDirection=enDirection;
	}
	public void setControlPos(int x,int y)
	{
		m_ptControlPoint.set(x, y);
	}

	public void drawCardControl(Canvas canvas)
	{
		if( m_nCardCount < 1)return;
		
		CCardRes res = CCardRes.getInstance();
		if(res == null)return;

		switch (m_CardDirection)
		{
		case Direction_West:
			int nYExcusion =(res.m_ImageTableLeft.getHeight() - CCardRes.TABLE_SPACE_Y);
			// The control point marks the bottom of the column. The first card sits (count - 1)
			// steps plus one full height above it, and array order runs top to bottom, so later
			// cards overlap earlier ones.
			int ny= m_ptControlPoint.y-(m_nCardCount-1)*nYExcusion-res.m_ImageTableRight.getHeight();
			for(int i = m_nCardCount -1;i >= 0;i--)
			{
				res.m_ImageTableRight.drawCardItem(canvas, m_nCardData[m_nCardCount -1 -i], m_ptControlPoint.x, ny, false, false, false);				
				ny+=nYExcusion;
			}
			break;
		case Direction_East:		
			// Same bottom-anchored column as West, drawn with the left image.
			int nXExcusion=(res.m_ImageTableLeft.getHeight()-CCardRes.TABLE_SPACE_Y);
			int nExcusionX=m_ptControlPoint.y-((m_nCardCount-1)*nXExcusion+res.m_ImageTableLeft.getHeight());

			for(int i = m_nCardCount -1;i >= 0;i--)
			{
				res.m_ImageTableLeft.drawCardItem(canvas, m_nCardData[m_nCardCount -1 -i], m_ptControlPoint.x, nExcusionX, false, false, false);				
				nExcusionX+=nXExcusion;
			}			
			break;
		case Direction_North:
			int nSXExcusion=res.m_ImageTableBottom.getWidth();
			for(int i=0;i<m_nCardCount;++i)
			{
				res.m_ImageTableBottom.drawCardItem(canvas,m_nCardData[i],m_ptControlPoint.x+i*nSXExcusion,m_ptControlPoint.y,false,false,false);
			}
			break;
		case Direction_South:

			int nWidth=res.m_ImageTableBottom.getWidth();
			// South lines end at the control point: with 3 cards of width 40 and x = 500, the line
			// starts at 380 and the last card's right edge is at 500. North lines instead start at
			// the control point.
			int ncValude=m_ptControlPoint.x-m_nCardCount*nWidth;
			for(int i=0;i<m_nCardCount;++i)
			{
				res.m_ImageTableBottom.drawCardItem(canvas,m_nCardData[i],ncValude+i*nWidth,m_ptControlPoint.y,false,false,false);
			}
			break;
		}

	}

	public boolean setCardCardData( final int[] nCardData, int nCardCount)
	{
		// A count above 14 is rejected and nothing is changed.
		if ( nCardCount > m_nCardData.length ) return false;

		if( nCardCount > 0 && nCardData!= null)
		{
			System.arraycopy( nCardData, 0, m_nCardData, 0, nCardCount );
		}
		else
		{
			// A zero count or a null array resets the buffer to fresh zeros instead of copying.
			m_nCardData = new int[14];
		}
		m_nCardCount = nCardCount;

		return true;
	}
	
	public boolean setSelectCardData( final int[] nCardData, int nCardCount)
	{
		if ( nCardCount > m_nCardData.length)
		{
			return false;
		}

		m_nCardCount = nCardCount;
		
		 // With input {5, 0, 7} and count 3, the buffer becomes {5, 7, 0}. Entries past the count
		 // keep their old values.
		 int[] cbTemp=new int[14];

		int nSelectCardCount = 0;	

		// non-empty cards first, empty ones after them
		for(int i=0;i<nCardCount;i++)
		{
			 if (nCardData[i]==0 ) continue;
			cbTemp[nSelectCardCount++]=nCardData[i];
		}
		for(int i=0;i<nCardCount;i++)
		{
			if (nCardData[i]!=0 ) continue;
			cbTemp[nSelectCardCount++]=nCardData[i];
		}
		
		System.arraycopy( cbTemp, 0, m_nCardData, 0, nSelectCardCount );
		

		return true;
	}
}
