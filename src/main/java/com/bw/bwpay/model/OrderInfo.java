/*
 * Serializable order data held in public fields. The two getters turn a null product name or
 * external id into an empty string, and toString leaves out amount and notes.
 */
package com.bw.bwpay.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单信息
 */
public final class OrderInfo implements Serializable {

	public String appKey;
	public int amount;
	public Date date;
	public String productName;// 产品的名称
	public String externalOrderId;// 外部编号
	public String extraData;
	public String notes;

	public String getProductName() {
		return productName == null ? "" : productName;
	}

	public String getExternalOrderId() {
		return externalOrderId == null ? "" : externalOrderId;
	}

	@Override
	public String toString() {
		return "OrderInfo [appKey=" + appKey + ", date=" + date
				+ ", productName=" + productName + ", externalOrderId="
				+ externalOrderId + ", extraData=" + extraData + "]";
	}

}
