package com.bw.bwpay.payflow;

import android.os.Handler;
import android.os.Message;

final class PaymentStepHandler extends Handler {
    final PaymentContainer owner;

    PaymentStepHandler(PaymentContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what == 0 is handled; it opens the confirm step for the owner's pay method.
        if (msg.what == 0) {
            owner.navigateTo(new ConfirmFragment(owner.payMethod));
        }
    }
}
