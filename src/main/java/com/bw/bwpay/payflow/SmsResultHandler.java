/*
 * Handles the SMS payment outcome for a SmsPaymentFragment. what 0 records failure and shows an
 * error; what 1 records success, then opens ConfirmFragment with the owner's confirm prompt and
 * flag as arguments. The progress dialog is dismissed first for every message.
 */
package com.bw.bwpay.payflow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bw.bwpay.log.PayLogger;
import com.bw.bwpay.model.PaymentState;

final class SmsResultHandler extends Handler {
    final SmsPaymentFragment owner;

    SmsResultHandler(SmsPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int status = msg.what;
        // dismiss the progress dialog, then handle the SMS result
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        // Each outcome is also logged as event s3:0 or s3:1; any other what only dismisses the
        // dialog.
        if (status == 0) {
            PaymentState.setSmsResult(false);
            PayLogger.getInstance().logEvent("s3:0");
            owner.showError("短信支付失败，请重新支付！");
        } else if (status == 1) {
            PaymentState.setSmsResult(true);
            PayLogger.getInstance().logEvent("s3:1");
            owner.onSmsSuccess();
            Bundle args = new Bundle();
            args.putString("confirmPrompt", owner.confirmInfo.prompt);
            args.putBoolean("isConfirm", owner.confirmInfo.confirm);
            ConfirmFragment frag = new ConfirmFragment(owner.payMethod);
            frag.setArguments(args);
            owner.navigateTo(frag);
        }
    }
}
