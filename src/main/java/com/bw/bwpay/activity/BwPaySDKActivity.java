/*
 * Hosts a payment flow: onCreate fills the order summary from the OrderInfo extra and, on a fresh
 * start only, calls PaymentRouter.startCharge. Step fragments go through showStep into
 * bwpay_payLayout and onto the back stack, and Back finishes the activity once only the first step
 * remains. finish posts one result message to BwPaySDK with the order IDs and the state read from
 * PaymentState.
 */
package com.bw.bwpay.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bw.bwpay.BwPayCode;
import com.bw.bwpay.BwPaySDK;
import com.bw.bwpay.model.OrderInfo;
import com.bw.bwpay.model.PaymentState;
import com.bw.bwpay.payflow.PaymentRouter;

/**
 * 支付界面：订单信息在上，支付步骤在 bwpay_payLayout 中；关闭时向调用方回执支付结果
 */
public class BwPaySDKActivity extends FragmentActivity {
    private OrderInfo orderInfo;
    /**
     * Set on the first finish call, so the result message goes out once even if finish runs again.
     */
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BwPayR.layout.bwpay_paymode);
        // The views below dereference orderInfo, so the launching intent must carry a serializable
        // "orderInfo" extra.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        ((TextView) findViewById(BwPayR.id.bwpay_infoGoods)).setText(orderInfo.getProductName());
        ((TextView) findViewById(BwPayR.id.bwpay_infoSum)).setText(orderInfo.amount
                + getString(BwPayR.string.payInfoAccountUnit));
        ((TextView) findViewById(BwPayR.id.bwpay_infoOrderNum)).setText(orderInfo.getExternalOrderId());
        ((TextView) findViewById(BwPayR.id.bwpay_infoFrom)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // Skipped on recreation, when the FragmentManager restores the steps, so the charge is not
        // started twice.
        if (savedInstanceState == null) {
            PaymentRouter.startCharge(this);
        }
    }

    public void showStep(Fragment step) {
        getSupportFragmentManager().beginTransaction()
                .replace(BwPayR.id.bwpay_payLayout, step).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // The first step is on the back stack too; backing out of it leaves the pay flow.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        if (!reported) {
            reported = true;
            Message message = new Message();
            message.what = BwPayCode.MESSAGE_PAYMENT_RESULT;
            Bundle bundle = new Bundle();
            bundle.putString(BwPayCode.KEY_ORDER_ID_STRING, orderInfo.externalOrderId);
            // The SDK order number is added only when one exists; the status is sent every time.
            if (PaymentState.getOrderNo() != null) {
                bundle.putString(BwPayCode.KEY_SDK_ORDER_ID_STRING, PaymentState.getOrderNo());
            }
            bundle.putInt(BwPayCode.KEY_STATUS_INT, PaymentState.getPayState());
            message.setData(bundle);
            BwPaySDK.getInstance().sendSDKMessage(message);
        }
        super.finish();
    }
}
