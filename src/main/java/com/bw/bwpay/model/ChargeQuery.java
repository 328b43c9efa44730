/*
 * Runs blocking requests to the charge service through SdkConfig.post and maps each answer to what
 * callers need: a ChargePointRemains or a payment status code. Each method sends the appKey from
 * SdkConfig and parses the reply with the matching proto class. On IOException it logs through
 * SdkConfig.trace and falls back to null or PAYMENT_STATUS_UNKNOWN. Network calls belong off the
 * Android main thread; SMSPayService calls queryPaymentStatus from a Timer thread.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.BwPayCode;
import com.bw.bwpay.BwPaySDK;
import com.bw.bwpay.api.proto.ChargePointRemainsRspProto.ChargePointRemainsRsp;
import com.bw.bwpay.api.proto.ConsumeRspProto.ConsumeRsp;
import com.bw.bwpay.api.proto.PaymentStatusRspProto.PaymentStatusRsp;
import com.bw.bwpay.util.SdkConfig;

import java.io.IOException;

/**
 * 计费服务的同步查询，在调用者线程上执行
 */
public final class ChargeQuery {

    /**
     * null means no limit for the charge point (or no answer).
     */
    public static BwPaySDK.ChargePointRemains queryRemains(String chargePointId) {
        // The holder's response stays null when the post throws, and the check below reads that as
        // no answer.
        ChargePointRemainsHolder holder = new ChargePointRemainsHolder();
        try {
            holder.response = ChargePointRemainsRsp.parseFrom(SdkConfig.post("/remains",
                    "appKey", SdkConfig.getInstance().getAppKey(), "cp", chargePointId));
        } catch (IOException e) {
            SdkConfig.trace(e);
        }
        // A non-zero code is handled like a failed request and returns null.
        if (holder.response == null || holder.response.code != 0) {
            return null;
        }
        return remains(holder.response.unit, holder.response.amount);
    }

    /**
     * A refused consume still answers what remains.
     */
    public static BwPaySDK.ChargePointRemains consume(String chargePointId, int amount, String extra) {
        ConsumeHolder holder = new ConsumeHolder();
        try {
            holder.response = ConsumeRsp.parseFrom(SdkConfig.post("/consume",
                    "appKey", SdkConfig.getInstance().getAppKey(), "cp", chargePointId,
                    "amount", String.valueOf(amount), "extra", extra));
        } catch (IOException e) {
            SdkConfig.trace(e);
        }
        // The code is ignored here, so only a failed request yields null.
        return holder.response == null ? null : remains(holder.response.unit, holder.response.amount);
    }

    public static int queryPaymentStatus(String sdkOrderId) {
        PaymentStatusHolder holder = new PaymentStatusHolder();
        try {
            holder.response = PaymentStatusRsp.parseFrom(SdkConfig.post("/status",
                    "appKey", SdkConfig.getInstance().getAppKey(), "oid", sdkOrderId));
        } catch (IOException e) {
            SdkConfig.trace(e);
        }
        // A failed request and a non-zero code both become PAYMENT_STATUS_UNKNOWN, which
        // SMSPayService treats as a reason to poll again.
        if (holder.response == null || holder.response.code != 0) {
            return BwPayCode.PAYMENT_STATUS_UNKNOWN;
        }
        return holder.response.status;
    }

    /**
     * Copies the answer's unit and amount into the public result type.
     */
    private static BwPaySDK.ChargePointRemains remains(String unit, int amount) {
        BwPaySDK.ChargePointRemains remains = new BwPaySDK.ChargePointRemains();
        remains.unit = unit;
        remains.amount = amount;
        return remains;
    }
}
