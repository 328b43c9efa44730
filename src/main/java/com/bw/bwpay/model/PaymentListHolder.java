/*
 * Wraps one PaymentListRsp protobuf reply in a public field.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.api.proto.PaymentListRspProto;

public final class PaymentListHolder {

	public PaymentListRspProto.PaymentListRsp response;
	
}
