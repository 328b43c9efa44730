/*
 * Opens the private SharedPreferences file "BwPay_PayMode" in the constructor and exposes its
 * editor publicly; writes made through it take effect only after a commit or apply.
 */
package com.bw.bwpay.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PayModePrefs {

	private Context context;
	private SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public static PayModePrefs instance;

	public PayModePrefs(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("BwPay_PayMode", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
	}

}
