/*
 * Robolectric tests of BwPaySDK through its public calls and screens, using SdkDriver's handler,
 * await, started and pick helpers. Before each test, PayServer is started, a plain Activity acts
 * as the game, and init must report submit success through MESSAGE_INIT_RESULT. The tests cover
 * input checks, the charge-point remains callback that gates a charge, the pay-page and SMS flows,
 * status lookups, the channel registry and the camera-help fling. Results reach the test only as
 * Bundles posted to the handler, which awaitMessage removes once read.
 */
package com.bw.bwpay;

import static com.bw.bwpay.SdkDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;

import com.bw.bwpay.activity.BwPayFilmActivity;
import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.activity.BwPaySDKActivity;
import com.bw.bwpay.model.PayChannelRegistry;
import com.bw.bwpay.model.PaymentState;
import com.bw.bwpay.task.SMSPayService;
import com.qp.sparrowkwx_douiyd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.pay.PayServer;

@RunWith(RobolectricTestRunner.class)
public class BwPaySDKTest {
    /**
     * One instance from getInstance, re-initialised by initSdk before each test and again inside
     * the SMS test.
     */
    private final BwPaySDK sdk = BwPaySDK.getInstance();
    private Activity game;

    @Before
    public void initSdk() throws Exception {
        PayServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The init outcome arrives later as MESSAGE_INIT_RESULT, which is awaited on the next
        // line.
        assertTrue(sdk.init(game, handler, false));
        assertEquals(BwPayCode.PAYMENT_STATUS_SUBMIT_SUCCESS,
                awaitMessage(BwPayCode.MESSAGE_INIT_RESULT).getInt(BwPayCode.KEY_STATUS_INT));
    }

    @Test
    public void initTakesTheAppsResourceIds() {
        // init must map the app's R ids into BwPayR so that the SDK's layouts and views resolve.
        assertEquals(R.layout.bwpay_paymode, BwPayR.layout.bwpay_paymode);
        assertEquals(R.id.bwpay_payLayout, BwPayR.id.bwpay_payLayout);
        // With a null handler, init returns false.
        assertFalse(sdk.init(game, null, false));
    }

    @Test
    public void refusedInputStartsNothing() throws Exception {
        // Each call is refused at once: a negative amount, an empty product name, and a null order
        // id.
        assertFalse(sdk.doCharge(game, "gold", "o-1", null, -1, null));
        assertFalse(sdk.doCharge(game, "", "o-1", null, 1, null));
        assertFalse(sdk.doCharge(game, "gold", null, null, 1, null));
        String server = System.getProperty("bwpay.server");
        // Points the SDK at port 1 on loopback, where init must fail. The finally block restores
        // the property so later tests reach PayServer again.
        System.setProperty("bwpay.server", "127.0.0.1:1");
        try {
            sdk.init(game, handler, false);
            assertEquals(BwPayCode.PAYMENT_STATUS_SUBMIT_FAILURE,
                    awaitMessage(BwPayCode.MESSAGE_INIT_RESULT).getInt(BwPayCode.KEY_STATUS_INT));
            // After the failed init, doCharge refuses even valid input.
            assertFalse(sdk.doCharge(game, "gold", "o-1", null, 1, null));
        } finally {
            System.setProperty("bwpay.server", server);
        }
        // None of the refused calls may have started an activity.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void chargeAfterRemainsQueryOpensThePayPage() throws Exception {
        // A one-element array lets the lambda hand the remains back to the test.
        BwPaySDK.ChargePointRemains[] seen = new BwPaySDK.ChargePointRemains[1];
        // A callback returning true lets the charge go on to the pay page; the remains seen for
        // cp-vip must be 0.
        assertTrue(sdk.doCharge(game, "gold", "o-2", "cp-vip", 6, null, (cp, remains) -> {
            seen[0] = remains;
            return true;
        }));
        // The callback runs asynchronously; a started activity shows that it has run.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(0, seen[0].amount);
        BwPaySDKActivity pay = started(game, BwPaySDKActivity.class);
        // Choosing ali must open an ACTION_VIEW intent at the server's /page path with an oid
        // query.
        pick(pay, "ali");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://" + System.getProperty("bwpay.server") + "/page?oid="));
    }

    @Test
    public void smsChargeSendsTheSmsAndPollsUnpaid() throws Exception {
        TelephonyManager phone = game.getSystemService(TelephonyManager.class);
        // The SIM values are set before init runs again in this test.
        shadowOf(phone).setSimOperator("46000");
        shadowOf(phone).setSubscriberId("460001234567890");
        initSdk();
        assertTrue(sdk.doCharge(game, "月卡", "A-2", null, 30, null));
        BwPaySDKActivity pay = started(game, BwPaySDKActivity.class);
        pick(pay, "sms");
        await(() -> pay.findViewById(BwPayR.id.bwpay_msgpay_nextBtn) != null);
        pay.findViewById(BwPayR.id.bwpay_msgpay_nextBtn).performClick();
        // Idling the main looper lets the work posted by the click, including the SMS send, run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        String sdkOrderId = PaymentState.getOrderNo();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The SMS must go to 10658390 with the text BWPAY followed by the SDK order id.
        assertEquals("10658390", sms.getDestinationAddress());
        assertEquals("BWPAY " + sdkOrderId, sms.getText());
        assertNotNull(pay.findViewById(BwPayR.id.bwpay_payload_back2app));
        // Robolectric does not run started services by itself, so the service intent is taken and
        // started by hand.
        Robolectric.buildService(SMSPayService.class, shadowOf(pay).getNextStartedService()).create().startCommand(0, 1);
        // Polling must end with the state PAYMENT_STATUS_FAILURE.
        await(() -> PaymentState.getPayState() == BwPayCode.PAYMENT_STATUS_FAILURE);
        // Returning to the app sends MESSAGE_PAYMENT_RESULT, which carries the SDK order id and
        // the failure status.
        pay.findViewById(BwPayR.id.bwpay_payload_back2app).performClick();
        Bundle result = awaitMessage(BwPayCode.MESSAGE_PAYMENT_RESULT);
        assertEquals(sdkOrderId, result.getString(BwPayCode.KEY_SDK_ORDER_ID_STRING));
        assertEquals(BwPayCode.PAYMENT_STATUS_FAILURE, result.getInt(BwPayCode.KEY_STATUS_INT));
        assertEquals(BwPayCode.PAYMENT_STATUS_FAILURE, sdk.queryPaymentStatusBySdkOrderId(sdkOrderId));
    }

    @Test
    public void declinedRemainsReportSubmitFailure() throws Exception {
        // doCharge still returns true, but a remains callback returning false ends order o-3 with
        // SUBMIT_FAILURE and starts no activity.
        assertTrue(sdk.doCharge(game, "gold", "o-3", "cp-vip", 6, null, (cp, remains) -> false));
        Bundle result = awaitMessage(BwPayCode.MESSAGE_PAYMENT_RESULT);
        assertEquals("o-3", result.getString(BwPayCode.KEY_ORDER_ID_STRING));
        assertEquals(BwPayCode.PAYMENT_STATUS_SUBMIT_FAILURE, result.getInt(BwPayCode.KEY_STATUS_INT));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void remainsOfAChargePoint() {
        // cp-lives reports its remains as a count, with an amount of 0.
        BwPaySDK.ChargePointRemains remains = sdk.queryChargePointRemains("cp-lives");
        assertEquals(BwPayCode.CHARGEPOINT_REMAINS_UNIT_NUMBER, remains.unit);
        assertEquals(0, remains.amount);
    }

    @Test
    public void consumeBeyondRemainsLeavesThem() {
        // Consuming 1 from a charge point with 0 remaining leaves the amount at 0, both in the
        // returned value and in a fresh query.
        BwPaySDK.ChargePointRemains remains = sdk.doConsume("cp-lives", 1, "one life");
        assertEquals(0, remains.amount);
        assertEquals(0, sdk.queryChargePointRemains("cp-lives").amount);
    }

    @Test
    public void channelRegistryFindsAfterASettingAndMatchesWholeIds() {
        PayChannelRegistry registry = PayChannelRegistry.getInstance();
        // With the excluded groups cleared, findByCode must return ali.
        registry.setExcludedGroups(null);
        assertEquals("ali", registry.findByCode("ali").code);
        // Ids match as whole entries of the comma list: "12,3" allows 12 but not 2, even though 2
        // appears inside 12.
        registry.setAllowedIds("12,3");
        assertFalse(registry.isIdAllowed(2));
        assertTrue(registry.isIdAllowed(12));
        // Resetting to null clears the setting on the shared registry instance.
        registry.setAllowedIds(null);
    }

    @Test
    public void statusOfAnUnknownOrderIsUnknown() {
        assertEquals(BwPayCode.PAYMENT_STATUS_UNKNOWN, sdk.queryPaymentStatusBySdkOrderId("no-such-order"));
    }

    @Test
    public void cameraHelpPagesByFling() {
        BwPayFilmActivity film = Robolectric.buildActivity(BwPayFilmActivity.class).setup().get();
        ImageSwitcher pages = film.findViewById(BwPayR.id.bwpay_camerahelp_is);
        // Dragging down from y 100 to 500 shows page 1, and dragging back up returns to page 0.
        swipe(film, 100, 500);
        assertEquals(1, pages.getDisplayedChild());
        swipe(film, 500, 100);
        assertEquals(0, pages.getDisplayedChild());
    }

    /**
     * Builds one drag at x 200: down at t, a move at the midpoint 10 ms later, and up at 20 ms.
     */
    private static void swipe(Activity film, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        film.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        film.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, (fromY + toY) / 2, 0));
        film.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, toY, 0));
    }
}
