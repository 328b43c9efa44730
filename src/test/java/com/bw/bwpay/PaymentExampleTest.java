/*
 * End-to-end example of a phone-card payment as the caller sees it: init, doCharge, the user's
 * taps through the SDK screens, the result message, a status lookup, and the payment record list.
 * The flow ends with PAYMENT_STATUS_FAILURE for order-1 and an empty record list.
 */
package com.bw.bwpay;

import static com.bw.bwpay.SdkDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.bw.bwpay.activity.BwPayFilmActivity;
import com.bw.bwpay.activity.BwPayPayRecordListActivity;
import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.activity.BwPaySDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.pay.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentExampleTest {

    @Test
    public void payByPhoneCardThenLookUp() throws Exception {
        PayServer.start(); // the payment-service stand-in (always answers unpaid)
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        BwPaySDK sdk = BwPaySDK.getInstance();
        // init's outcome is read from MESSAGE_INIT_RESULT as well as from its return value.
        assertTrue(sdk.init(game, handler, false));
        assertEquals(BwPayCode.PAYMENT_STATUS_SUBMIT_SUCCESS,
                awaitMessage(BwPayCode.MESSAGE_INIT_RESULT).getInt(BwPayCode.KEY_STATUS_INT));

        // Amount 10 for order-1. doCharge starts BwPaySDKActivity, which started picks up next.
        assertTrue(sdk.doCharge(game, "100 金币", "order-1", null, 10, null));
        // The user, in the SDK's screens: phone card, China Mobile, the camera help, the card form.
        BwPaySDKActivity pay = started(game, BwPaySDKActivity.class);
        pick(pay, "yp_card");
        pick(pay, "SZX");
        // The camera button must start BwPayFilmActivity, which is finished at once to return to
        // the card form.
        pay.findViewById(BwPayR.id.bwpay_cardNumCameraBt).performClick();
        started(pay, BwPayFilmActivity.class).finish();
        ((EditText) pay.findViewById(BwPayR.id.bwpay_cardNumEdit)).setText("13800138000");
        ((EditText) pay.findViewById(BwPayR.id.bwpay_cardPswEdit)).setText("1234567890");
        pay.findViewById(BwPayR.id.bwpay_cardConfirmPayBt).performClick();
        // Submitting is asynchronous; the back-to-app button appears once the result page is
        // reached.
        await(() -> pay.findViewById(BwPayR.id.bwpay_payload_back2app) != null);
        pay.findViewById(BwPayR.id.bwpay_payload_back2app).performClick();

        Bundle result = awaitMessage(BwPayCode.MESSAGE_PAYMENT_RESULT);
        assertEquals("order-1", result.getString(BwPayCode.KEY_ORDER_ID_STRING));
        assertEquals(BwPayCode.PAYMENT_STATUS_FAILURE, result.getInt(BwPayCode.KEY_STATUS_INT));
        // The SDK order id from the result is the key that queryPaymentStatusBySdkOrderId takes.
        String sdkOrderId = result.getString(BwPayCode.KEY_SDK_ORDER_ID_STRING);
        assertEquals(BwPayCode.PAYMENT_STATUS_FAILURE, sdk.queryPaymentStatusBySdkOrderId(sdkOrderId));

        sdk.showPaymentList(game);
        ListView records = started(game, BwPayPayRecordListActivity.class)
                .findViewById(BwPayR.id.bwpay_payRecordList);
        // The list adapter is set asynchronously, hence the wait; no records are expected.
        await(() -> records.getAdapter() != null);
        assertEquals(0, records.getAdapter().getCount());
    }
}
