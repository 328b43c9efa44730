/*
 * Parses the answer to an order request, which PayTask uses to store the order number and callback
 * URL and to pick the next step: an SMS step built from smsPort and smsContent, or a browser
 * opened on payUrl.
 */
package com.bw.bwpay.api.proto;

import java.util.Map;

/**
 * 下单应答；code 0 为受理，其余为拒绝
 */
public final class PaymentRspProto {

    public static final class PaymentRsp {
        public int code;
        public String msg;
        public String orderId;
        public String payUrl;
        public String callbackUrl;
        public String channelCode;
        public String smsPort;
        public String smsContent;
        public String confirmPrompt;
        public boolean confirm;

        public static PaymentRsp parseFrom(Map<String, String> fields) {
            PaymentRsp rsp = new PaymentRsp();
            rsp.code = Integer.parseInt(fields.getOrDefault("code", "-1"));
            rsp.msg = fields.get("msg");
            rsp.orderId = fields.get("orderId");
            rsp.payUrl = fields.get("payUrl");
            rsp.callbackUrl = fields.get("callbackUrl");
            // The wire key is channel, not channelCode.
            rsp.channelCode = fields.get("channel");
            rsp.smsPort = fields.get("smsPort");
            rsp.smsContent = fields.get("smsContent");
            rsp.confirmPrompt = fields.get("confirmPrompt");
            // confirm is true only for "1"; SmsPaymentFragment keeps it together with
            // confirmPrompt.
            rsp.confirm = "1".equals(fields.get("confirm"));
            return rsp;
        }
    }
}
