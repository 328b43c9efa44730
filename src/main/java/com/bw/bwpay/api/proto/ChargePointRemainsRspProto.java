/*
 * Turns the form fields of a charge-point remains answer into a ChargePointRemainsRsp, which
 * ChargeQuery.queryRemains reads.
 */
package com.bw.bwpay.api.proto;

import java.util.Map;

/**
 * 计费点剩余应答
 */
public final class ChargePointRemainsRspProto {

    public static final class ChargePointRemainsRsp {
        public int code;
        public String unit;
        public int amount;

        public static ChargePointRemainsRsp parseFrom(Map<String, String> fields) {
            ChargePointRemainsRsp rsp = new ChargePointRemainsRsp();
            // A missing code becomes -1, so callers that test for 0 see a failed answer; a
            // non-numeric value throws NumberFormatException.
            rsp.code = Integer.parseInt(fields.getOrDefault("code", "-1"));
            rsp.unit = fields.get("unit");
            rsp.amount = Integer.parseInt(fields.getOrDefault("amount", "0"));
            return rsp;
        }
    }
}
