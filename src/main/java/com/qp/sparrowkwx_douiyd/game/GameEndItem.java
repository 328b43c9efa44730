/*
 * A view that paints one player's end-of-round cards: the hand cards in a row starting at
 * m_ptCard, then each weave group with a 5-pixel gap after the hand and after every group, all
 * drawn with the shared CCardRes end-card image. Callers fill the public arrays and counts before
 * the view draws, and nothing is drawn while CCardRes.getInstance() returns null.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.assist.tagWeaveItem;
import com.qp.sparrowkwx_douiyd.game.card.CCardRes;

public class GameEndItem extends View
{
	//扑克变量
	public int[] 					m_nHandCardData=new int[14];											//扑克数据
	/**
	 * Must not exceed 14, the length of m_nHandCardData, because onDraw indexes the array up to
	 * this count.
	 */
	public int 					m_nHandCardCount;											//扑克数目
	
	//组合变量
	public int 					m_nWeaveCount;												//组合数目
	/**
	 * Only the first m_nWeaveCount entries are read, and each of those must be non-null.
	 */
	public tagWeaveItem[] 			m_WeaveItem=new tagWeaveItem[4];											//组合扑克
	
	//辅助变量
	public Point					m_ptCard=new Point();												//基准位置
	
	public GameEndItem(Context context) {
		super(context);		
	}
    
	//绘画扑克
	@Override 	
	public void onDraw(Canvas canvas)
	{
		CCardRes pCardRes = CCardRes.getInstance();	
		
		if (pCardRes != null)
		{
			//变量定义
			int cbCardWidth = pCardRes.m_ImageEndCard.getWidth();

			//绘画扑克
			for (int i = 0; i < 3; i++)
			{
				int nXImagePos = m_ptCard.x ;
				int nYImagePos = m_ptCard.y;

				//绘画手牌
				for (int j = 0; j < m_nHandCardCount; j++)
				{
					pCardRes.m_ImageEndCard.drawCardItem(canvas, m_nHandCardData[j], nXImagePos, nYImagePos,false,false,false);
					nXImagePos += cbCardWidth;
				}

				//间隔处理
				nXImagePos += 5;

				//绘画组合
				for (int j = 0; j < m_nWeaveCount; j++)
				{
					// A WIK_GANG group takes four card slots and any other kind takes three, so
					// nCardData must hold at least that many values.
					int k,cbCardCount=0; 
					// kind 16 is a four-card weave
					if(m_WeaveItem[j].nWeaveKind==GDF.WIK_GANG) 
						cbCardCount=4;
					else 
						cbCardCount=3;
					for(k=0;k<cbCardCount;k++)
					{
						// When nPublicCard is 0, the first three slots are drawn with card value 0
						// instead of their data, while a fourth slot still shows nCardData[3]. For
						// example, a hidden four-card group shows three items of value 0 followed
						// by its last card.
						if(k < 3 && m_WeaveItem[j].nPublicCard == 0)	
							pCardRes.m_ImageEndCard.drawCardItem(canvas, 0, nXImagePos, nYImagePos,false,false,false);
						else 
							pCardRes.m_ImageEndCard.drawCardItem(canvas, m_WeaveItem[j].nCardData[k], nXImagePos, nYImagePos,false,false,false);
						nXImagePos += cbCardWidth;
					}
					nXImagePos += 5;
				}
			}
		}	
	}
}
