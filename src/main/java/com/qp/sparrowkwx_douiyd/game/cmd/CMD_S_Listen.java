/*
 * Server message read from nOrigLen as a 2-byte chair number, three rows of 34 bytes, 14 selected
 * cards and a count. That is 2+102+14+1 = 119 bytes, the value ReadFromByteArray returns. All 14
 * card slots are read whatever the count says.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_Listen implements ICmd {
 	public int  cbCardIndex[][]=new int[3][34];
	public int   wChairID;
	public int   cbSelectCard[]=new int[14];		
	public int     cbSelectCount;							
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		this.wChairID=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		for(int i=0;i<3;i++){
			for(int j=0;j<34;j++){
				cbCardIndex[i][j]=pBuffer[iIndex++]&0xff;
			}
		}
		for(int i=0;i<14;i++){
			cbSelectCard[i]=pBuffer[iIndex++]&0xff;
		}
		this.cbSelectCount=pBuffer[iIndex++]&0xff;
		return iIndex-nOrigLen;
	}
}
