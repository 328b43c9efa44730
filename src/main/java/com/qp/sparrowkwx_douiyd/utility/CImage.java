/*
 * Owns at most one Bitmap at a time: loading, scaling or destroying recycles the previous one.
 * Every draw and size call handles a missing bitmap by doing nothing or returning 0. drawNum
 * renders a string by cutting the image into equal-width glyph cells.
 */
package com.qp.sparrowkwx_douiyd.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 位图封装：LoadImage 载入，onZoom 缩放，DrawImage 整图或局部绘制。
 */
public class CImage
{
	Bitmap m_Bitmap;

	public boolean LoadImage(Resources res, int id)
	{
		onDestroy();
		m_Bitmap = BitmapFactory.decodeResource(res, id);
		return m_Bitmap != null;
	}

	public int getWidth()
	{
		return m_Bitmap != null ? m_Bitmap.getWidth() : 0;
	}

	public int getHeight()
	{
		return m_Bitmap != null ? m_Bitmap.getHeight() : 0;
	}

	public Bitmap getBitmap()
	{
		return m_Bitmap;
	}

	public void onZoom(int w, int h)
	{
		if (m_Bitmap == null || w <= 0 || h <= 0)
			return;
		Bitmap bitmap = Bitmap.createScaledBitmap(m_Bitmap, w, h, true);
		// Recycles the old bitmap only when scaling returned a different object; recycling the
		// same object would destroy the image just produced.
		if (bitmap != m_Bitmap)
			m_Bitmap.recycle();
		m_Bitmap = bitmap;
	}

	public void onDestroy()
	{
		if (m_Bitmap != null)
			m_Bitmap.recycle();
		m_Bitmap = null;
	}

	public void DrawImage(Canvas canvas, int x, int y)
	{
		if (m_Bitmap != null)
			canvas.drawBitmap(m_Bitmap, x, y, null);
	}

	public void DrawImage(Canvas canvas, int x, int y, int w, int h, int srcx, int srcy)
	{
		DrawImage(canvas, x, y, w, h, srcx, srcy, null);
	}

	public void DrawImage(Canvas canvas, int x, int y, int w, int h, int srcx, int srcy, Paint paint)
	{
		// Source and destination rectangles are the same size, so this copies a w by h region
		// without scaling.
		DrawImage(canvas, new Rect(srcx, srcy, srcx + w, srcy + h), new Rect(x, y, x + w, y + h), paint);
	}

	public void DrawImage(Canvas canvas, Rect src, Rect dst, Paint paint)
	{
		if (m_Bitmap != null)
			canvas.drawBitmap(m_Bitmap, src, dst, paint);
	}

	/**
	 * 用 image 中等分的字形 szsrc 绘制 szdst：type 1 以 x 居中，2 右对齐于 x，其余左对齐。
	 */
	public static void drawNum(Canvas canvas, CImage image, int x, int y, String szsrc, String szdst, int type)
	{
		int srclen = szsrc.length();
		int dstlen = szdst.length();
		if (srclen < 1 || dstlen < 1)
			return;
		// Cell width is the image width divided by the glyph count; a 100-pixel image with ten
		// glyphs gives 10-pixel cells.
		int width = image.getWidth() / srclen;
		int height = image.getHeight();
		int destX = x;
		if (type == 1)
			destX -= dstlen * width / 2;
		else if (type == 2)
			destX -= dstlen * width;
		for (int i = 0; i < dstlen; i++)
		{
			int index = szsrc.indexOf(szdst.charAt(i));
			// Characters missing from szsrc are skipped and take no space, but the centre and
			// right alignment above still count them in dstlen.
			if (index != -1)
			{
				image.DrawImage(canvas, destX, y, width, height, index * width, 0);
				destX += width;
			}
		}
	}
}
