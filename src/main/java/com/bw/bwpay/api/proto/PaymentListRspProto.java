/*
 * Parses one page of payment records from a flat form-encoded answer: count gives the number of
 * records, and record i's fields sit under keys prefixed r{i}., such as r0.name.
 */
package com.bw.bwpay.api.proto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支付记录一页；记录 i 的字段为 r{i}.name 等
 */
public final class PaymentListRspProto {

    public static final class PaymentListRsp {
        public int code;
        public boolean more;
        public final List<Record> records = new ArrayList<Record>();

        public static final class Record {
            public String name, orderId, time, payMode, amount, status;
        }

        public static PaymentListRsp parseFrom(Map<String, String> fields) {
            PaymentListRsp rsp = new PaymentListRsp();
            rsp.code = Integer.parseInt(fields.getOrDefault("code", "-1"));
            // more is true only for the exact string "1"; a missing or other value means no
            // further page.
            rsp.more = "1".equals(fields.get("more"));
            // With count missing the list stays empty; for count 2 the loop reads r0.* and r1.*,
            // and any key absent for a record leaves that field null.
            int count = Integer.parseInt(fields.getOrDefault("count", "0"));
            for (int i = 0; i < count; i++) {
                Record r = new Record();
                r.name = fields.get("r" + i + ".name");
                r.orderId = fields.get("r" + i + ".orderId");
                r.time = fields.get("r" + i + ".time");
                r.payMode = fields.get("r" + i + ".payMode");
                r.amount = fields.get("r" + i + ".amount");
                r.status = fields.get("r" + i + ".status");
                rsp.records.add(r);
            }
            return rsp;
        }
    }
}
