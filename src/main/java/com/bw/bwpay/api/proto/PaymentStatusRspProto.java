/*
 * Parses an order-status answer; ChargeQuery.queryPaymentStatus returns status only when code is
 * 0.
 */
package com.bw.bwpay.api.proto;

import java.util.Map;

/**
 * 订单状态应答；status 取 BwPayCode.PAYMENT_STATUS_*
 */
public final class PaymentStatusRspProto {

    public static final class PaymentStatusRsp {
        public int code;
        public int status;

        public static PaymentStatusRsp parseFrom(Map<String, String> fields) {
            PaymentStatusRsp rsp = new PaymentStatusRsp();
            rsp.code = Integer.parseInt(fields.getOrDefault("code", "-1"));
            // A missing status defaults to 2.
            rsp.status = Integer.parseInt(fields.getOrDefault("status", "2"));
            return rsp;
        }
    }
}
