/*
 * Cuts a sheet image into a grid of 9 columns by 4 rows and draws one cell per card value onto a
 * canvas. loadResource must run before drawing because it sets the cell size. A card value gives
 * the column from its low nibble and the row from its high nibble. Greyed cards are drawn with a
 * desaturating, half-transparent paint, and zoomed cards are drawn slightly enlarged.
 */
package com.qp.sparrowkwx_douiyd.game.card;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qp.sparrowkwx_douiyd.game.GameLogic;
import com.qp.sparrowkwx_douiyd.utility.CImage;

public class CCardListImage {
	public static final String TAG = "CCardListImage";
	public static int ITEM_X_COUNT = 9; // 图片列表X方向牌数目
	public static int ITEM_Y_COUNT = 4; // 图片列表Y方向牌数目

	boolean bscale = false;
	public float scalex = 0.f;
	public float scaley = 0.f;
	// 变量属性
	int m_nItemWidth = 0; // 扑克宽度
	int m_nItemHeight = 0; // 扑克高度

	CImage m_CardListImage = new CImage();

	public int getHeight() {
		return m_nItemHeight;
	}

	public int getWidth() {
		return m_nItemWidth;
	}

	Paint m_paint;

	public CCardListImage() {
		// Shared paint used only for greyed cards: saturation 0 and alpha 128. Other cards are
		// drawn with a null paint.
		m_paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(
				colorMatrix);
		m_paint.setColorFilter(colorMatrixFilter);
		m_paint.setAlpha(128); 
	}
	// 加载牌图
	public void loadResource(Resources res, int drawableid) {
		m_CardListImage.LoadImage(res, drawableid); // load image
		// A sheet that does not divide evenly is shrunk to the nearest multiple. Example: a width
		// of 1000 becomes 999, so scalex is 0.999 and each cell is 111 wide.
		if (m_CardListImage.getWidth() % ITEM_X_COUNT != 0
				|| m_CardListImage.getHeight() % ITEM_Y_COUNT != 0) {
			bscale = true;
			int dstw = m_CardListImage.getWidth() / ITEM_X_COUNT * ITEM_X_COUNT;
			int dsth = m_CardListImage.getHeight() / ITEM_Y_COUNT * ITEM_Y_COUNT;
			scalex = (float) dstw / (float) m_CardListImage.getWidth();
			scaley = (float) dsth / (float) m_CardListImage.getHeight();
			m_CardListImage.onZoom(dstw, dsth);
		}
		m_nItemWidth = m_CardListImage.getWidth() / ITEM_X_COUNT;
		m_nItemHeight = m_CardListImage.getHeight() / ITEM_Y_COUNT;
	}

	public void destroyResource() {
		m_nItemWidth = 0;
		m_nItemHeight = 0;
		m_CardListImage.onDestroy();
	}

	// 牌图中的列、行索引，无效牌取背面
	public int getImageXIndex(int nCardData) {
		// Example: value 0x25 gives column 4, row 2; invalid values fall back to column 7, row 3.
		return GameLogic.isValidCard(nCardData) ? (nCardData & 0x0F) - 1 : 7;
	}

	public int getImageYIndex(int nCardData) {
		return GameLogic.isValidCard(nCardData) ? (nCardData & 0xF0) >> 4 : 3;
	}

	public void drawCardItem(Canvas canvas, int nCardData, int nXDest,
			int nYDest, boolean Grayed, boolean bZoom, boolean bLight) {

		int nXIndex = getImageXIndex(nCardData);
		int nYIndex = getImageYIndex(nCardData);
		Paint p = null;

		if (Grayed)
			p = m_paint;

		if (bZoom) {
			// Zoom draws the cell 3 pixels larger on every side, stretching the source cell into
			// the bigger rectangle.
			int offset = 3;
			Rect rcDstRect = new Rect(nXDest - offset, nYDest - offset,
					m_nItemWidth + nXDest + offset, m_nItemHeight + nYDest
							+ offset);
			Rect rcSrcRect = new Rect(m_nItemWidth * nXIndex, m_nItemHeight
					* nYIndex, (nXIndex + 1) * m_nItemWidth, (nYIndex + 1)
					* m_nItemHeight);
			m_CardListImage.DrawImage(canvas, rcSrcRect, rcDstRect, p);
		} else {
			// Unzoomed cards copy the cell at its natural size.
			m_CardListImage.DrawImage(canvas, nXDest, // x
					nYDest, // y
					m_nItemWidth, // w
					m_nItemHeight, // h
					nXIndex * m_nItemWidth, // srcx
					nYIndex * m_nItemHeight, // srcy
					p); // paint

		}
	}

}
