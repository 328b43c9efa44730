/*
 * Keeps one shared in-memory list of step events for the current order and echoes each event to
 * logcat under the tag BwPay, prefixed by the order id; clear empties the list and forgets the id.
 */
package com.bw.bwpay.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付步骤记录：当前订单的步骤码（"s3:1" 即步骤 3 结果 1），同时写入 logcat
 */
public final class PayLogger {
    private static final PayLogger instance = new PayLogger();
    private final List<String> events = new ArrayList<String>();
    private String orderId;

    public static PayLogger getInstance() {
        return instance;
    }

    public synchronized void log(String event) {
        events.add(event);
        // Before setOrderId, or after clear, the prefix prints as null.
        Log.d("BwPay", orderId + " " + event);
    }

    public void logEvent(String event) {
        log(event);
    }

    public synchronized void clear() {
        events.clear();
        orderId = null;
    }

    public synchronized void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
