/*
 * Decodes a three-byte message: a flag byte that counts as true only when it equals exactly 1,
 * followed by a two-byte chair number. Writing produces nothing and reports 0 bytes.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_Trustee implements ICmd {
	public boolean bTrustee;
	public int wChairID;

	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		this.bTrustee=pBuffer[iIndex++]==1;
		this.wChairID=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		return iIndex-nOrigLen;
	}
}
