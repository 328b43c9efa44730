/*
 * Entry point the host app calls. init stores the app's Handler, fills BwPayR's resource id fields
 * by reflection, and loads config on a worker thread that posts MESSAGE_INIT_RESULT. doCharge
 * checks its input and config readiness, records the order in PaymentState and starts
 * BwPaySDKActivity; the quota-aware overload first queries remaining quota on a new thread and
 * lets the app's callback decide whether to go on. Results reach the app only through
 * sendSDKMessage, so nothing is delivered until init has stored a Handler, and quota and status
 * calls pass straight to ChargeQuery.
 */
package com.bw.bwpay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bw.bwpay.activity.BwPayPayRecordListActivity;
import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.activity.BwPaySDKActivity;
import com.bw.bwpay.log.PayLogger;
import com.bw.bwpay.model.ChargeQuery;
import com.bw.bwpay.model.OrderInfo;
import com.bw.bwpay.model.PaymentState;
import com.bw.bwpay.util.DeviceInfo;
import com.bw.bwpay.util.SdkConfig;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * SDK实例
 */
public final class BwPaySDK {
    /**
     * The host app's Handler, set by init; while it is null, sendSDKMessage drops every message.
     */
    private Handler handler;
    private static BwPaySDK instance = null;

    /**
     * Creates the instance on the first call and returns it after that.
     */
    public static BwPaySDK getInstance() {
        if (instance == null) {
            instance = new BwPaySDK();
        }
        return instance;
    }

    /**
     * 请求支付
     *
     * @param context     activity引用
     * @param productName 商品名称
     * @param orderId     商品订单
     * @param notes       商品说明，无则 null
     * @param amount      价格，不可为负数
     * @param extraData   存放cp附加数据，必须是字符串，无则 null
     * @return 是否成功进入充值环节
     */
    public boolean doCharge(Context context, String productName, String orderId,
                            String notes, int amount, String extraData) {
        boolean done = false;
        // Returns false and does nothing unless context is non-null, amount is zero or more, both
        // names are non-empty and SdkConfig is ready; e.g. amount -1 or an empty orderId returns
        // false and nothing is launched.
        if (context != null && amount >= 0
                && !TextUtils.isEmpty(productName) && !TextUtils.isEmpty(orderId)
                && SdkConfig.getInstance().isReady()) {
            PayLogger.getInstance().log(orderId);
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.appKey = SdkConfig.getInstance().getAppKey();
            orderInfo.date = new Date();
            orderInfo.notes = notes;
            orderInfo.amount = amount;
            orderInfo.externalOrderId = orderId;
            orderInfo.productName = productName;
            orderInfo.extraData = extraData;
            // The order is stored as the current one before the activity starts, besides
            // travelling in the Intent's Bundle under "orderInfo".
            PaymentState.setCurrentOrder(orderInfo);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderInfo", orderInfo);
            // NEW_TASK lets a non-Activity context, such as an application context, start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            intent.setClass(context, BwPaySDKActivity.class);
            context.startActivity(intent);
            done = true;
        }
        return done;
    }

    /**
     * 扩展的充值请求接口。在新线程中先查询计费点剩余（如果有），由回调决定是否继续发起请求
     *
     * @param context             activity引用
     * @param productName         商品名称
     * @param orderId             商品订单
     * @param chargePointId       计费点
     * @param amount              价格，不可为负数
     * @param extraData           存放cp附加数据，必须是字符串，无则 null
     * @param chargePointRemainsProcess 计费点剩余数量回调处理接口
     * @return 是否成功进入充值环节
     */
    public boolean doCharge(final Context context,
                            final String productName, final String orderId,
                            final String chargePointId, final int amount,
                            final String extraData,
                            final ChargePointRemainsProcess chargePointRemainsProcess) {
        boolean run = false;
        // With no callback, no quota is checked and the plain doCharge runs on the caller's
        // thread, with chargePointId passed as its notes argument.
        if (chargePointRemainsProcess == null) {
            run = doCharge(context, productName, orderId, chargePointId,
                    amount, extraData);
        } else {
            // The quota query runs off the caller's thread, so this returns true as soon as the
            // thread starts; a later refusal or failed launch reaches the app only as a
            // MESSAGE_PAYMENT_RESULT with status SUBMIT_FAILURE.
            Thread thread = new Thread() {
                public void run() {
                    boolean startCharge = false;
                    ChargePointRemains chargePointRemains =
                            queryChargePointRemains(chargePointId);
                    // A null quota result means there is no quota info, so payment goes ahead
                    // without asking the callback.
                    if (chargePointRemains != null) {
                        try {
                            startCharge =
                                    chargePointRemainsProcess.continuePayment(
                                            chargePointId, chargePointRemains);
                        } catch (Exception e) {
                            // 回调异常时继续支付
                            startCharge = true;
                        }
                    } else {
                        startCharge = true;
                    }
                    // 不继续支付或未能发起支付时回执提交失败
                    if (!startCharge || !doCharge(context, productName, orderId,
                            chargePointId, amount, extraData)) {
                        // The failure message carries the caller's orderId and, when PaymentState
                        // holds one, the SDK order number under sdkoid.
                        Message message = new Message();
                        message.what = BwPayCode.MESSAGE_PAYMENT_RESULT;
                        Bundle bundle = new Bundle();
                        bundle.putString(BwPayCode.KEY_ORDER_ID_STRING,
                                orderId);
                        if (PaymentState.getOrderNo() != null) {
                            bundle.putString(BwPayCode.KEY_SDK_ORDER_ID_STRING,
                                    PaymentState.getOrderNo());
                        }
                        bundle.putInt(BwPayCode.KEY_STATUS_INT,
                                BwPayCode.PAYMENT_STATUS_SUBMIT_FAILURE);
                        message.setData(bundle);
                        BwPaySDK.getInstance().sendSDKMessage(message);
                    }
                }
            };
            thread.start();
            run = true;
        }
        return run;
    }

    /**
     * 激活SDK
     *
     * @param context activity引用
     * @param handler activity处理Handler实例，处理完成情况回调
     * @param debug   是否打印调试信息
     */
    public boolean init(Context context, Handler handler, boolean debug) {
        boolean done = false;
        // Returns false when context or handler is null; once the handler is stored, it stays set
        // even if resource binding then fails and init returns false.
        if (context != null && handler != null) {
            this.handler = handler;
            try {
                Resources resources = context.getResources();
                String packageName = context.getPackageName();
                // Each nested class of BwPayR names a resource type and each of its fields a
                // resource; e.g. field bwpay_payLayout in class id is set to
                // getIdentifier("bwpay_payLayout", "id", packageName), which is 0 if the host
                // package has no such resource.
                Class[] rClasses = BwPayR.class.getDeclaredClasses();
                for (Class rClass : rClasses) {
                    String className = rClass.getSimpleName();
                    Field[] fields = rClass.getDeclaredFields();
                    for (Field field : fields) {
                        int id = resources.getIdentifier(field.getName(),
                                className, packageName);
                        field.setInt(null, id);
                    }
                }
            } catch (Exception e) {
                if (debug) {
                    e.printStackTrace();
                }
                // A binding failure ends init with false and no config thread, so no init message
                // is ever posted.
                return done;
            }
            // A device-info failure is tolerated and init continues.
            try {
                DeviceInfo.init(context);
            } catch (Exception e) {
                if (debug) {
                    e.printStackTrace();
                }
            }
            // The true returned below means only that loading started; the outcome arrives as
            // MESSAGE_INIT_RESULT with status 0 if SdkConfig is ready and 1 otherwise, also when
            // SdkConfig.init threw.
            Thread thread = new Thread() {
                public void run() {
                    try {
                        SdkConfig.init(context, debug);
                    } catch (Exception e) {
                        if (debug) {
                            e.printStackTrace();
                        }
                    }
                    // 回执init过程状态
                    Message message = new Message();
                    message.what = BwPayCode.MESSAGE_INIT_RESULT;
                    Bundle bundle = new Bundle();
                    bundle.putInt(BwPayCode.KEY_STATUS_INT, SdkConfig
                            .getInstance().isReady() ? BwPayCode.PAYMENT_STATUS_SUBMIT_SUCCESS
                            : BwPayCode.PAYMENT_STATUS_SUBMIT_FAILURE);
                    message.setData(bundle);
                    getInstance().sendSDKMessage(message);
                }
            };
            thread.start();
            done = true;
        }
        return done;
    }

    /**
     * 查询计费点额度
     *
     * @param chargePointId 计费点
     * @return 计费点剩余额度信息
     */
    public ChargePointRemains queryChargePointRemains(String chargePointId) {
        return ChargeQuery.queryRemains(chargePointId);
    }

    /**
     * 用于消耗计费点剩余额度（注意接受返回值）
     *
     * @param chargePointId 计费点
     * @param amount        消耗数量
     * @param extra         备注
     * @return 计费点剩余额度信息
     */
    public ChargePointRemains doConsume(String chargePointId, int amount,
                                        String extra) {
        return ChargeQuery.consume(chargePointId, amount, extra);
    }

    /**
     * 查询支付结果
     *
     * @param orderId 计费单号（非外部订单号）
     * @return 订单状态，见 BwPayCode.PAYMENT_STATUS_SUCCESS / PAYMENT_STATUS_FAILURE / PAYMENT_STATUS_UNKNOWN
     */
    public int queryPaymentStatusBySdkOrderId(String orderId) {
        return ChargeQuery.queryPaymentStatus(orderId);
    }

    /**
     * The message is handled on the thread of the Handler's Looper, so results from the worker
     * threads reach the app on that thread.
     */
    public void sendSDKMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * No NEW_TASK flag is set here, so unlike doCharge this needs an Activity context.
     */
    public void showPaymentList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BwPayPayRecordListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called on the worker thread: true goes on with the charge, false stops it with a
     * SUBMIT_FAILURE result, and a thrown exception counts as true.
     */
    public interface ChargePointRemainsProcess {
        boolean continuePayment(String chargePointId,
                                ChargePointRemains chargePointRemains);
    }

    /**
     * Quota result from ChargeQuery, passed to the callback as an amount and a unit string.
     */
    static public final class ChargePointRemains {
        public String unit;
        public int amount;
    }
}
