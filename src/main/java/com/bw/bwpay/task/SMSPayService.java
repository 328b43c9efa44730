/*
 * Polls the payment status of one SDK order on a Timer thread, first after 3 seconds and then
 * every 3 seconds, and reports to SMSPayServiceHandler. A final status sends 11 and then 1 for
 * success or 0 otherwise. After 20 unknown answers it sends 11 and then 10.
 */
package com.bw.bwpay.task;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.bw.bwpay.BwPayCode;
import com.bw.bwpay.model.ChargeQuery;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信发出后按订单号轮询支付结果（每 3 秒，最多 20 次）
 */
public final class SMSPayService extends Service {
    public static final String EXTRA_SDK_ORDER_ID = "sdkOrderId";
    Handler messageHandler;
    Timer timer;
    private int polls;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        messageHandler = new SMSPayServiceHandler(this);
        // A null intent, or one without the extra, polls with a null order id.
        final String sdkOrderId = intent == null ? null : intent.getStringExtra(EXTRA_SDK_ORDER_ID);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                int status = ChargeQuery.queryPaymentStatus(sdkOrderId);
                // Only PAYMENT_STATUS_UNKNOWN, which also covers failed requests, keeps polling;
                // the 20th unknown answer, at about 60 seconds, stops it.
                if (status != BwPayCode.PAYMENT_STATUS_UNKNOWN) {
                    cancel();
                    messageHandler.sendEmptyMessage(11);
                    messageHandler.sendEmptyMessage(status == BwPayCode.PAYMENT_STATUS_SUCCESS ? 1 : 0);
                } else if (++polls >= 20) {
                    cancel();
                    messageHandler.sendEmptyMessage(11);
                    messageHandler.sendEmptyMessage(10);
                }
            }
        }, 3000, 3000);
        // If the process is killed, the system does not restart the service, so polling ends with
        // it.
        return START_NOT_STICKY;
    }

    static void onTimerCancelled(SMSPayService service) {
        service.timer = null;
    }

    @Override
    public void onDestroy() {
        // Stops polling when the service is destroyed before a final answer.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
