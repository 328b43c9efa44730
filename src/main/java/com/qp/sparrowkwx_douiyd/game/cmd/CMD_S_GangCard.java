/*
 * Server message read from nOrigLen as three 8-byte scores, three rows of 34 one-byte values, then
 * a 2-byte chair number. That is 24+102+2 = 128 bytes, the count ReadFromByteArray returns.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_GangCard implements ICmd {
	public long lGangScore[]=new long[3];		
	public int  cbCardIndex[][]=new int[3][34];	
	public int   wChairID;							
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		for(int i=0;i<3;i++){
			lGangScore[i]=NetEncoding.read8Byte(pBuffer, iIndex);
			iIndex+=8;
		}
		for(int i=0;i<3;i++){
			for(int j=0;j<34;j++){
				cbCardIndex[i][j]=pBuffer[iIndex++]&0xff;
			}
		}
		
		// The chair number comes last here, unlike CMD_S_Listen, which reads it first.
		this.wChairID=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		
		return iIndex-nOrigLen;
	}
}
