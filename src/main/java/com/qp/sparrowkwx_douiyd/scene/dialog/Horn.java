/*
 * Shows a text-entry dialog whose text is sent through the game kernel as a horn message. The
 * builder, text field and shown dialog are static, so there is at most one of each at a time.
 * ShowHorn builds them lazily on first use. Every way out (send, cancel, tapping outside, or the
 * back or search key) goes through HideHorn. HideHorn clears all three fields, so the next
 * ShowHorn inflates a fresh view and builder.
 */
package com.qp.sparrowkwx_douiyd.scene.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;

import utility.Util;

public class Horn {
	
	private static final String TAG = "Horn";
	/**
	 * These fields are bound to the GameActivity instance that existed when onInitBuilder ran.
	 */
	static AlertDialog.Builder builder = null;
	static EditText txt_info = null;
	static AlertDialog dialog=null;
	
	
	/**
	 * 初始化对话框
	 */
	public static void onInitBuilder() {
		Util.d(TAG, "onInitBuilder");
		builder = new AlertDialog.Builder(GameActivity.getInstance());
		builder.setIcon(R.drawable.bt_horn);
		builder.setTitle("喇叭");
		builder.setPositiveButton(R.string.sz_horn_bt_send, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// txt_info is null if HideHorn already ran. Empty text sends nothing, but the
				// dialog still closes.
				if (null != txt_info) {
					String szSend = txt_info.getText().toString();
					if (null != szSend && !szSend.equals("")) {
						GameActivity.getKernel().sendUserHorn(szSend);
					}
				}
				HideHorn();
			}
		});
		builder.setNegativeButton(R.string.sz_horn_bt_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				HideHorn();
			}
		});
		LayoutInflater inflater = GameActivity.getInstance()
				.getLayoutInflater();
		View view = inflater.inflate(R.layout.horn_dialog, null);
		txt_info = (EditText) view.findViewById(R.id.horn_dialog_msg);
		// Caps the typed message at 128 characters.
		txt_info.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				128) });

		builder.setView(view);
		// A tap outside cancels the dialog; it resets the static state as the buttons do.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				HideHorn();
			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = false;
				// Both keys are consumed by returning true, so the default back handling does not
				// also run. Every other key returns false and is handled normally.
				if (keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_BACK) {
					HideHorn();
					result = true;
					return result;
				}
				return result;
			}
		});
	}

	/**
	 * 显示对话框
	 */
	public static void ShowHorn() {
		// builder is null on first use and after every HideHorn, so in practice each show rebuilds
		// it.
		if (null == builder) {
			onInitBuilder();
		}
		dialog=builder.show();
	}

	/**
	 * 隐藏对话框
	 */
	public static void HideHorn() {

		if (null != dialog) {
			dialog.dismiss();
		}
		// Clearing builder forces a rebuild next time, instead of reusing a builder that still
		// holds the old view.
		builder = null;
		txt_info = null;
		dialog=null;
	}
}
