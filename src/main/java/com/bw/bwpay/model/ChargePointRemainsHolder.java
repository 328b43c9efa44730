/*
 * Wraps one ChargePointRemainsRsp protobuf reply in a package-private field.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.api.proto.ChargePointRemainsRspProto;

public final class ChargePointRemainsHolder {
	ChargePointRemainsRspProto.ChargePointRemainsRsp response;
}
