/*
 * Reads the SIM operator code and subscriber id in init and keeps them in static fields for the
 * SMS payment path. The getters return null until init runs, or when a value is unknown.
 */
package com.bw.bwpay.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备信息：运营商与 IMSI，短信支付用
 */
public final class DeviceInfo {
    private static String carrierName;
    private static String imsi;

    /**
     * The carrier is read first: reading the IMSI may throw SecurityException without
     * READ_PHONE_STATE, and then stays null.
     */
    public static void init(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        // Reset first, so a re-init with an unlisted or absent operator code leaves null instead
        // of the previous carrier.
        carrierName = null;
        if (operator != null) {
            // Listed operator codes map to one of three carrier names; any other code leaves
            // carrierName null.
            switch (operator) {
                case "46000": case "46002": case "46004": case "46007": case "46008":
                    carrierName = "CMCC";
                    break;
                case "46001": case "46006": case "46009":
                    carrierName = "CU";
                    break;
                case "46003": case "46005": case "46011":
                    carrierName = "CT";
                    break;
                default:
                    break;
            }
        }
        imsi = null;
        imsi = tm.getSubscriberId();
    }

    public static String getCarrierName() {
        return carrierName;
    }

    public static String getImsi() {
        return imsi;
    }
}
