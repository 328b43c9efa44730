/*
 * Static helpers that measure line height from font metrics and draw text cut to a width with a
 * trailing ellipsis.
 */
package com.qp.sparrowkwx_douiyd.utility;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

// 文字绘制
public class CText
{
	public static float GetTextHeight(Paint paint)
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	// 在宽度 width 内绘制文字，超出以省略号截断；y 为行顶
	public static void DrawTextEllip(Canvas canvas, String text, int x, int y, int width, Paint paint)
	{
		CharSequence s = TextUtils.ellipsize(text, new TextPaint(paint), width, TextUtils.TruncateAt.END);
		// Subtracting the negative ascent moves the baseline down, so y acts as the top of the
		// line.
		canvas.drawText(s.toString(), x, y - paint.getFontMetrics().ascent, paint);
	}
}
