/*
 * Sends one text message and reports the outcome through the handler's message code.
 */
package com.bw.bwpay.util;

import android.os.Handler;
import android.telephony.SmsManager;

/**
 * 短信发送器
 *
 */
public final class SmsSender {

	public static void sendSms(String port, String content, Handler handler) {
		if (port != null && content != null) {
			try {
				SmsManager.getDefault().sendTextMessage(port, null, content, null, null);
				// Code 1 means sendTextMessage returned without throwing; no sent or delivery
				// intents are passed, so delivery is not confirmed. A null port or content, or any
				// exception, yields 0.
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				handler.sendEmptyMessage(0);
			}
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
