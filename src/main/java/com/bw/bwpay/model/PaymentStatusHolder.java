/*
 * Wraps one PaymentStatusRsp protobuf reply in a package-private field.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.api.proto.PaymentStatusRspProto;

public final class PaymentStatusHolder {

	PaymentStatusRspProto.PaymentStatusRsp response;
	
}
