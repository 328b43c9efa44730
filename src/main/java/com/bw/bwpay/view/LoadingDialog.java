package com.bw.bwpay.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public final class LoadingDialog extends Dialog {
	private Context context;

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
		// The user cannot dismiss the dialog, so the code that shows it must also close it.
		setCancelable(false);
		// WRAP_CONTENT for both width and height, so the spinner keeps its natural size.
		addContentView(new ProgressBar(this.context), new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
}
