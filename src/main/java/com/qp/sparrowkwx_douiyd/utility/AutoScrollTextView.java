/*
 * Draws its text as a marquee that moves 2 pixels left on each frame and redraws every 30 ms. It
 * restarts from the right edge once the text has fully passed.
 */
package com.qp.sparrowkwx_douiyd.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 系统消息滚动条：文字从右向左滚过，用 getPaint() 绘制。
 */
public class AutoScrollTextView extends TextView
{
	String m_szText = "";
	float m_fStep;

	public AutoScrollTextView(Context context)
	{
		super(context);
	}

	public void onStartText(String text)
	{
		m_szText = text;
		m_fStep = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (m_szText.length() == 0)
			return;
		Paint paint = getPaint();
		float textw = paint.measureText(m_szText);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Centres the text vertically. Ascent is negative, so height minus descent minus ascent,
		// divided by 2, puts the glyph box in the middle of the view.
		float y = (getHeight() - fm.descent - fm.ascent) / 2;
		canvas.drawText(m_szText, getWidth() - getPaddingRight() - m_fStep, y, paint);
		m_fStep += 2;
		if (m_fStep > getWidth() + textw)
			m_fStep = 0;
		postInvalidateDelayed(30);
	}
}
