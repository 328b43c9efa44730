/*
 * Turns message codes into service actions on this handler's thread. Codes 0 and 1 store a failed
 * or successful pay result, log it and post -1 to the service's messageHandler, and 10 posts -1
 * directly. Code -1 stops the service here, and 11 cancels a timer if one exists.
 */
package com.bw.bwpay.task;

import android.os.Handler;
import android.os.Message;

import com.bw.bwpay.log.PayLogger;
import com.bw.bwpay.model.PaymentState;

final class SMSPayServiceHandler extends Handler {
	final SMSPayService service;

	SMSPayServiceHandler(SMSPayService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Any code not listed falls through every case and is ignored.
		case -1:
			service.stopSelf();
			break;
		case 0:
			PaymentState.setPayResult(false);
			
			PayLogger.getInstance().log("s53:0");
			service.messageHandler.sendEmptyMessage(-1);
			break;
		case 1:
			PaymentState.setPayResult(true);
			
			PayLogger.getInstance().log("s53:1");
			service.messageHandler.sendEmptyMessage(-1);
			break;
		case 10:
			service.messageHandler.sendEmptyMessage(-1);
			break;
		case 11:
			PayLogger.getInstance().log("s52");
			if (service.timer != null) {
				service.timer.cancel();
				SMSPayService.onTimerCancelled(service);
			}
			break;
		}
	}
}
