/*
 * Client message written as 4 bytes from nOrigLen: the operation code, then three card values,
 * each cut to its low 8 bits. WriteToByteArray returns 4.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

public class CMD_C_OperateCard implements ICmd {
	public  int    cbOperateCode;			
	public  int    cbOperateCard[]=new int[3];	
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		pBuffer[iIndex++]=(byte)cbOperateCode;
		for(int i=0;i<3;i++){
			pBuffer[iIndex++]=(byte)cbOperateCard[i];
		}
		return iIndex-nOrigLen;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
 		return 0;
	}

}
