/*
 * Places an order in the background and moves the payment flow on from the answer. onPreExecute
 * shows a loading dialog. doInBackground posts the current PaymentState order, the method code and
 * any extra fields to /pay. onPostExecute stores the order number, the callback URL or a failure
 * in PaymentState, then signals nextStep or routes the flow itself. When nextStep is null the
 * context must be a BwPaySDKActivity, because the routing casts it.
 */
package com.bw.bwpay.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.activity.BwPaySDKActivity;
import com.bw.bwpay.api.proto.PaymentRspProto.PaymentRsp;
import com.bw.bwpay.model.OrderInfo;
import com.bw.bwpay.model.PayMethod;
import com.bw.bwpay.model.PaymentResult;
import com.bw.bwpay.model.PaymentState;
import com.bw.bwpay.payflow.ConfirmFragment;
import com.bw.bwpay.payflow.SmsPaymentFragment;
import com.bw.bwpay.util.SdkConfig;
import com.bw.bwpay.view.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单：把当前订单和支付方式交给计费服务，再按应答进入下一步
 */
public final class PayTask extends AsyncTask<Void, Void, PaymentResult> {
    private final Context context;
    private final PayMethod payMethod;
    /**
     * Extra form fields sent after the standard ones; the card form puts the card number, password
     * and amount here.
     */
    private final HashMap<String, String> extra;
    private LoadingDialog dialog;
    /**
     * When set (the card form), it gets what=0 once the answer is stored; otherwise the task
     * moves the flow on itself.
     */
    public Handler nextStep;

    public PayTask(Context context, PayMethod payMethod) {
        this(context, payMethod, new HashMap<String, String>());
    }

    public PayTask(Context context, PayMethod payMethod, HashMap<String, String> extra) {
        this.context = context;
        this.payMethod = payMethod;
        this.extra = extra;
    }

    @Override
    protected void onPreExecute() {
        dialog = new LoadingDialog(context, BwPayR.style.bwpay_payProgressDialog);
        dialog.show();
    }

    @Override
    protected PaymentResult doInBackground(Void... params) {
        OrderInfo order = PaymentState.getCurrentOrder();
        // The body is a flat key, value, key, value list, the shape SdkConfig.post pairs up.
        List<String> kv = new ArrayList<String>();
        String[] fields = {"appKey", SdkConfig.getInstance().getAppKey(),
                "oid", order.getExternalOrderId(), "product", order.getProductName(),
                "amount", String.valueOf(order.amount), "notes", order.notes,
                "extra", order.extraData, "method", payMethod.code};
        for (String field : fields) {
            kv.add(field);
        }
        // Extra pairs are sent after the standard ones, so a key that repeats a standard one is
        // sent twice.
        for (Map.Entry<String, String> e : extra.entrySet()) {
            kv.add(e.getKey());
            kv.add(e.getValue());
        }
        PaymentResult result = new PaymentResult();
        // On IOException the response stays null, and onPostExecute treats that as a refusal.
        try {
            result.response = PaymentRsp.parseFrom(SdkConfig.post("/pay", kv.toArray(new String[0])));
            result.orderId = result.response.orderId;
            result.payUrl = result.response.payUrl;
            result.channelCode = result.response.channelCode;
        } catch (IOException e) {
            SdkConfig.trace(e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(PaymentResult result) {
        // The dialog is dismissed first, so every path below runs with it closed.
        dialog.dismiss();
        PaymentRsp rsp = result.response;
        // setOrderNo clears the results, so the order number goes first.
        if (result.orderId != null) {
            PaymentState.setOrderNo(result.orderId);
        }
        // Only code 0 counts as accepted; a missing answer or any other code records a failed
        // result.
        boolean accepted = rsp != null && rsp.code == 0;
        if (accepted) {
            PaymentState.setCallbackUrl(rsp.callbackUrl);
        } else {
            PaymentState.setPayResult(false);
        }
        // When nextStep is set, nothing is routed here, not even on refusal; the handler decides
        // what happens next.
        if (nextStep != null) {
            nextStep.sendEmptyMessage(0);
        } else if (!accepted) {
            ConfirmFragment frag = new ConfirmFragment(payMethod);
            Bundle args = new Bundle();
            // The server's msg becomes the confirm step's notice; with no answer the fragment
            // shows its default tip.
            args.putString("confirmPrompt", rsp == null ? null : rsp.msg);
            frag.setArguments(args);
            ((BwPaySDKActivity) context).showStep(frag);
        } else if (payMethod.kind == 16) {
            ((BwPaySDKActivity) context).showStep(new SmsPaymentFragment(payMethod, rsp));
        } else if (result.payUrl != null) {
            // Other accepted methods open the browser only when the answer carries a payUrl;
            // without one nothing more happens.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.payUrl)));
        }
    }
}
