/*
 * Routes the pay flow inside BwPaySDKActivity. startCharge clears the log and shows the first
 * step. routePayment records the chosen method, then dispatches by its kind either to a PayTask or
 * to a fragment. Fragments replace the bwpay_payLayout container and go on the back stack, so Back
 * returns to the step before.
 */
package com.bw.bwpay.payflow;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.bw.bwpay.activity.BwPayR;
import com.bw.bwpay.activity.BwPaySDKActivity;
import com.bw.bwpay.log.PayLogger;
import com.bw.bwpay.model.PayChannelRegistry;
import com.bw.bwpay.model.PayMethod;
import com.bw.bwpay.model.PaymentState;
import com.bw.bwpay.task.PayTask;
import com.bw.bwpay.util.DeviceInfo;
import com.bw.bwpay.util.PayModePrefs;

import java.util.HashMap;

public final class PaymentRouter {

    public static void startCharge(Context context) {
        PayLogger.getInstance().clear();
        showFragment(context, new StartFragment());
    }

    private static void showFragment(Context context, Fragment frag) {
        // Any context that is not a BwPaySDKActivity makes this cast throw ClassCastException.
        BwPaySDKActivity activity = (BwPaySDKActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(BwPayR.id.bwpay_payLayout, frag);
        ft.addToBackStack(null);
        ft.commit();
    }

    public static void routePayment(final PayMethod payMethod, final Context context,
                                    final String sdkOrderId) {
        // The method's group field becomes the SDK order number; the log's order id uses
        // sdkOrderId when one is given and this group value otherwise.
        String orderNo = payMethod.group;
        PaymentState.setOrderNo(orderNo);
        PayLogger.getInstance().setOrderId(sdkOrderId == null ? orderNo : sdkOrderId);
        // The prefs wrapper is created on first use, and prePayMode is saved before dispatch,
        // whether or not a payment then starts.
        if (PayModePrefs.instance == null) {
            PayModePrefs.instance = new PayModePrefs(context);
        }
        PayModePrefs prefs = PayModePrefs.instance;
        prefs.editor.putString("prePayMode", payMethod.code);
        prefs.editor.commit();
        // Kind 16 needs an IMSI, and without one only a toast is shown. Carrier names map CMCC to
        // 1, CU to 2, CT to 3 and null to 0; any other name puts a null carrier in the map.
        if (16 == payMethod.kind) {
            String carrierName = DeviceInfo.getCarrierName();
            String imsi = DeviceInfo.getImsi();
            String carrier = null;
            if (imsi == null) {
                Toast.makeText(context, "支付暂不支持，请使用其他方式支付", Toast.LENGTH_SHORT)
                        .show();
            } else {
                if (carrierName == null) {
                    carrier = "0";
                } else if ("CMCC".equals(carrierName)) {
                    carrier = "1";
                } else if ("CU".equals(carrierName)) {
                    carrier = "2";
                } else if ("CT".equals(carrierName)) {
                    carrier = "3";
                }
                HashMap<String, String> smsChargeInfo = new HashMap<String, String>();
                smsChargeInfo.put("carrier", carrier);
                smsChargeInfo.put("imsi", imsi);
                PayTask task = new PayTask(context, payMethod, smsChargeInfo);
                task.execute();
            }
        } else if (2 == payMethod.kind) {
            // Kind 2 must be a CardGroupPayMethod or the cast throws; a group with exactly one
            // method skips the chooser and opens PaymentContainer for that method directly.
            PayMethod.CardGroupPayMethod group =
                    (PayMethod.CardGroupPayMethod) payMethod;
            if (group.methods.length == 1) {
                showFragment(context, new PaymentContainer(group.methods[0]));
            } else {
                showFragment(context, new PaymentMethodFragment(payMethod));
            }
        } else if (1 == payMethod.kind) {
            // Kinds 1 and 3 both start a PayTask; any other kind does nothing beyond the order
            // number and mode recorded above.
            PayTask task = new PayTask(context, payMethod);
            task.execute();
        } else if (3 == payMethod.kind) {
            PayTask task = new PayTask(context, payMethod);
            task.execute();
        }
    }

    public static void startPaymentByCode(String code, Context context) {
        PayChannelRegistry registry = PayChannelRegistry.getInstance();
        // A lookup miss gives null and routePayment then throws.
        PayMethod payMethod = registry.findByCode(code);
        routePayment(payMethod, context, null);
    }
}
