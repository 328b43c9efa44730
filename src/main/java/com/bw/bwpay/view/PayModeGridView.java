/*
 * A GridView that reports its full content height, however little height the parent offers.
 */
package com.bw.bwpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PayModeGridView extends GridView {

	public PayModeGridView(Context context) {
		super(context);
	}

	public PayModeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PayModeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

	// Measures with the largest possible height so every item is shown without scrolling
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height spec is replaced: MAX_VALUE >> 2 is the largest size a MeasureSpec
		// holds, since its top two bits store the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
