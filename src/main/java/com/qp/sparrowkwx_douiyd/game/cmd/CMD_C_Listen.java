/*
 * Client message written as 16 bytes from nOrigLen: cbListen, then all 14 cbSelectCard slots
 * regardless of cbSelectCount, then the count. Each int keeps only its low 8 bits, so 300 is sent
 * as 44.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

public class CMD_C_Listen implements ICmd {
	public int     cbListen;						
	public int   cbSelectCard[]=new int[14];   	
	public int     cbSelectCount;					
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		pBuffer[iIndex++]=(byte)cbListen;
		for(int i=0;i<14;i++){
			pBuffer[iIndex++]=(byte)cbSelectCard[i];
		}
		pBuffer[iIndex++]=(byte)cbSelectCount;
		return iIndex-nOrigLen;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
 		return 0;
	}

}
