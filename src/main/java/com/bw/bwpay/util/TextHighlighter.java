/*
 * Builds a SpannableString that colors key from just past the start of the first occurrence of
 * selekey to the end.
 */
package com.bw.bwpay.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bw.bwpay.activity.BwPayR;

/**
 * 文本高亮文字
 *
 */
public final class TextHighlighter {
	
	public static SpannableString gettextspan(Context context, String key, String selekey, int color) {
		int rgb = color;
		int firstNumIndex;
		SpannableString styledText;
		// A color of 0 means none was given, so the bwpay_contentbluetxbg resource color is used
		// instead.
		if (rgb == 0) {
			rgb = context.getResources().getColor(BwPayR.color.bwpay_contentbluetxbg);
		}
		styledText = new SpannableString(key);
		// Example: key "Total 25" with selekey "2" gives index 6, so the span covers 7 to 8 and
		// only "5" is colored.
		firstNumIndex = key.indexOf(selekey);
		// Exclusive at both ends, so text inserted at either edge is not colored.
		styledText.setSpan(new ForegroundColorSpan(rgb), firstNumIndex + 1, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}
}
