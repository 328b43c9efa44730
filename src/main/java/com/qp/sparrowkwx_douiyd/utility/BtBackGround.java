/*
 * Touch listener that tints a view's background with one color-filter matrix while it is pressed
 * and plays the click sound, then applies the other filter on later events. It returns false, so
 * the view's own press and click handling still runs after it.
 */
package com.qp.sparrowkwx_douiyd.utility;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.define.GDF;

public class BtBackGround implements View.OnTouchListener {
	
	ColorMatrixColorFilter cm_select;
	ColorMatrixColorFilter cm_no_select;

	public BtBackGround() {
		cm_select = new ColorMatrixColorFilter(GDF.BT_SELECTED);
		cm_no_select = new ColorMatrixColorFilter(GDF.BT_NOT_SELECTED);		
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (MotionEvent.ACTION_DOWN == event.getAction() && v.isClickable() ) {
			// mutate() gives this view its own drawable state, so the filter does not tint other
			// views that share the same background resource.
			v.getBackground().mutate().setColorFilter(cm_select);
			v.setBackgroundDrawable(v.getBackground());
			
			GameActivity.getOptionControl().PlayGameSound(GDF.SOUND_CLICK);
			
		}else if (MotionEvent.ACTION_MOVE != event.getAction()) {
			v.getBackground().mutate().setColorFilter(cm_no_select);
			v.setBackgroundDrawable(v.getBackground());
		}

		return false;
	}
}
