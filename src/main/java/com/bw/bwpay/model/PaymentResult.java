/*
 * Collects a payment reply with its pay URL, order id, channel code and account.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.api.proto.PaymentRspProto;

/**
 * 支付结果
 */
public final class PaymentResult {

	public PaymentRspProto.PaymentRsp response; 
	public String payUrl;
	public String orderId;
	public String channelCode;
	public UserInfo account;

}
