/*
 * Decodes a three-byte message: a two-byte chair number read through NetEncoding.read2Byte, then
 * one card value taken as an unsigned byte. Writing produces nothing and reports 0 bytes.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_OutCard implements ICmd {
	public int wOutCardUser;
	public int cbOutCardData;

	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		this.wOutCardUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.cbOutCardData=pBuffer[iIndex++]&0xff;
		// Returns the bytes consumed counted from nOrigLen, which is always 3 here.
		return iIndex-nOrigLen;
	}
}
