/*
 * Holds one payment's state in static fields shared by the whole process. Starting a new order
 * with setCurrentOrder or setOrderNo clears the order number and both results. For that reason
 * setCurrentOrder must come before setOrderNo, or the number is wiped. SMS and pay results are
 * recorded separately, and getPayState turns them into a status code. The callback URL is left
 * alone by reset.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.BwPayCode;

/**
 * 支付状态
 */
public final class PaymentState {
	
	private static OrderInfo currentOrder;
	private static String orderNo;
	private static String callbackUrl;
	private static boolean hasSmsResult = false;
	private static boolean hasPayResult = false;
	private static boolean smsSuccess;
	private static boolean paySuccess;

	public static OrderInfo getCurrentOrder() {
		return currentOrder;
	}

	public static void setCurrentOrder(OrderInfo order) {
		currentOrder = order;
		reset();
	}

	/**
	 * The reset runs before the assignment, so the new number survives while old results are
	 * dropped.
	 */
	public static synchronized void setOrderNo(String no) {
		reset();
		orderNo = no;
	}

	public static synchronized void setSmsResult(boolean result) {
		hasSmsResult = true;
		smsSuccess = result;
	}

	public static String getOrderNo() {
		return orderNo;
	}

	public static void setCallbackUrl(String url) {
		callbackUrl = url;
	}

	public static synchronized void setPayResult(boolean result) {
		hasPayResult = true;
		paySuccess = result;
	}

	public static String getCallbackUrl() {
		return callbackUrl;
	}

	public static int getPayState() {
		// Unknown while there is no result yet; a pay result wins over an SMS result.
		int payState = BwPayCode.PAYMENT_STATUS_UNKNOWN;
		if (hasPayResult) {
			payState = (!paySuccess) ? BwPayCode.PAYMENT_STATUS_FAILURE : BwPayCode.PAYMENT_STATUS_SUCCESS;
		} else if (hasSmsResult) {
			payState = (!smsSuccess) ? BwPayCode.PAYMENT_STATUS_FAILURE : BwPayCode.PAYMENT_STATUS_SUCCESS;
		}
		return payState;
	} 
	
	private static void reset() {
		hasPayResult = false;
		hasSmsResult = false;
		orderNo = null;
		paySuccess = false;
		smsSuccess = false;
	}
}
