/*
 * Wraps one ConsumeRsp protobuf reply in a package-private field.
 */
package com.bw.bwpay.model;

import com.bw.bwpay.api.proto.ConsumeRspProto;

public final class ConsumeHolder {
	ConsumeRspProto.ConsumeRsp response;
}
