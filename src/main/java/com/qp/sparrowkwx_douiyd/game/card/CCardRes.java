/*
 * Loads the card bitmaps used by the discard, table-line and opponent-hand drawers, and derives
 * three vertical overlap distances from the heights of marker images. The constructor publishes
 * itself as the static instance. CDiscardCard, CTableCard and CUserCard all read getInstance(), so
 * they only work once an object has been built. The three spacing values are static and shared by
 * every drawer.
 */
package com.qp.sparrowkwx_douiyd.game.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.utility.CImage;

public class CCardRes
{
	/**
	 * Set by the constructor, so the most recently built object wins; getInstance() returns null
	 * before any has been built.
	 */
	static CCardRes instance;
	public CCardListImage m_HandCardListImage = new CCardListImage();
	public CCardListImage m_ImageTableLeft = new CCardListImage();
	public CCardListImage m_ImageTableRight = new CCardListImage();
	public CCardListImage m_ImageTableBottom = new CCardListImage();
	public CCardListImage m_ImageEndCard = new CCardListImage();
	public CImage m_ImageUserCardLeft=new CImage();
	public CImage m_ImageUserCardRight=new CImage();
	public static int BOTTOM_SPACE_Y=0;
	public static int TABLE_SPACE_Y=0;
	public static int USER_SPACE_Y=0;


	public CCardRes(Resources resources)
	{
		instance=this;		
		m_ImageUserCardLeft.LoadImage(resources, R.drawable.card_user_left);
		m_ImageUserCardRight.LoadImage(resources, R.drawable.card_user_right);
		m_HandCardListImage.loadResource(resources,R.drawable.card_hand);
		m_ImageTableLeft.loadResource(resources,R.drawable.card_table_left);		
		m_ImageTableRight.loadResource(resources,R.drawable.card_table_right);
		m_ImageTableBottom.loadResource(resources,R.drawable.card_table_bottom);
		m_ImageEndCard.loadResource(resources,R.drawable.card_end);	
		
		// Only this image's height is kept. It is the overlap subtracted between bottom-row
		// discard rows and is scaled by the bottom table image's factor, so the two stay in
		// proportion; the bitmap is then recycled.
		Bitmap bitmap=BitmapFactory.decodeResource(resources, R.drawable.bottom_space_y);
		if(bitmap!=null)
		{			
			BOTTOM_SPACE_Y=bitmap.getHeight();
			if(m_ImageTableBottom.bscale)
			{
				BOTTOM_SPACE_Y=(int)((float)BOTTOM_SPACE_Y*m_ImageTableBottom.scaley);
			}
			bitmap.recycle();
		}
		// Same treatment for the side piles, scaled by the left table image's factor; CTableCard
		// and CDiscardCard subtract it from the card height for east and west.
		bitmap=BitmapFactory.decodeResource(resources, R.drawable.table_space_y);
		if(bitmap!=null)
		{			
			TABLE_SPACE_Y=bitmap.getHeight();
			if(m_ImageTableLeft.bscale)
			{
				TABLE_SPACE_Y=(int)((float)TABLE_SPACE_Y*m_ImageTableLeft.scaley);
			}
			bitmap.recycle();
		}
		
		// Used as the vertical step between face-down cards in CUserCard, and taken without any
		// scaling.
		bitmap=BitmapFactory.decodeResource(resources, R.drawable.user_space_y);
		if(bitmap!=null)
		{			
			USER_SPACE_Y=bitmap.getHeight();
			bitmap.recycle();
		}
	}
	
	public static CCardRes getInstance()
	{
		return instance;
	}
	
	public void onInitRes(Context ctx)
	{		
	}
}
