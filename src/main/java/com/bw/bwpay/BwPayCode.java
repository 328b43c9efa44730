/*
 * Constants shared by the SDK and the host app: Bundle keys and Message.what values for results
 * posted to the app's Handler, payment status codes, and unit strings for a charge point's
 * remaining quota.
 */
package com.bw.bwpay;

/**
 * 通信代码类 用户sdk代码与调用通信
 */
public final class BwPayCode {
    // 支付渠道
    public static final String KEY_CHANNEL_STRING = "channel";
    // 订单号
    public static final String KEY_ORDER_ID_STRING = "oid";
    // 计费点剩余
    // 计费点剩余数量单位
    public final static String CHARGEPOINT_REMAINS_UNIT_NUMBER = "n";
    public final static String CHARGEPOINT_REMAINS_UNIT_MINUTE = "mi";
    public final static String CHARGEPOINT_REMAINS_UNIT_HOUR = "h";
    public final static String CHARGEPOINT_REMAINS_UNIT_DAY = "d";
    public final static String CHARGEPOINT_REMAINS_UNIT_WEEK = "w";
    public final static String CHARGEPOINT_REMAINS_UNIT_MONTH = "m";
    public final static String CHARGEPOINT_REMAINS_UNIT_YEAR = "y";
    public final static String KEY_SDK_ORDER_ID_STRING = "sdkoid";
    public final static String KEY_STATUS_INT = "status";
    /**
     * Message.what values: the init worker posts 1 when config loading ends, and the quota-aware
     * charge path posts 2 when it fails to submit.
     */
    public final static int MESSAGE_INIT_RESULT = 1;
    public final static int MESSAGE_PAYMENT_RESULT = 2;
    /**
     * 支付回调状态
     */
    // 支付提交成功
    public final static int PAYMENT_STATUS_SUBMIT_SUCCESS = 0;
    public final static int PAYMENT_STATUS_SUCCESS = 0;
    // 支付提交失败
    public final static int PAYMENT_STATUS_SUBMIT_FAILURE = 1;
    public final static int PAYMENT_STATUS_FAILURE = 1;
    // 状态未知
    public final static int PAYMENT_STATUS_UNKNOWN = 2;

    // 支付取消状态
    public final static int PAYMENT_STATUS_CANCEL = 2;
}
