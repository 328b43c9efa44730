/*
 * Client message carrying one card value, written as a single byte (its low 8 bits) at nOrigLen;
 * WriteToByteArray returns 1.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

public class CMD_C_OutCard implements ICmd {
	public   int     cbCardData;			

	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		pBuffer[iIndex++]=(byte)cbCardData;
		return iIndex-nOrigLen;	
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

}
