/*
 * Parses the form-encoded answer to a consume request; ChargeQuery.consume returns its unit and
 * remaining amount whatever the code says.
 */
package com.bw.bwpay.api.proto;

import java.util.Map;

/**
 * 计费点消耗应答；amount 为消耗后的剩余
 */
public final class ConsumeRspProto {

    public static final class ConsumeRsp {
        public int code;
        public String unit;
        public int amount;

        public static ConsumeRsp parseFrom(Map<String, String> fields) {
            ConsumeRsp rsp = new ConsumeRsp();
            rsp.code = Integer.parseInt(fields.getOrDefault("code", "-1"));
            rsp.unit = fields.get("unit");
            rsp.amount = Integer.parseInt(fields.getOrDefault("amount", "0"));
            return rsp;
        }
    }
}
