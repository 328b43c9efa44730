/*
 * Server message of 13 bytes read from nOrigLen: an 8-byte cell score, a 2-byte banker number and
 * three one-byte flags, where only the value 1 counts as true. ReadFromByteArray returns 13.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_StatusFree implements ICmd {
	public long lCellScore;							
	public int	 wBankerUser;			 			
	public boolean bTrustee[]=new boolean[3];
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		lCellScore=NetEncoding.read8Byte(pBuffer, iIndex);
		iIndex+=8;
		wBankerUser=NetEncoding.read2Byte(pBuffer, iIndex);
		iIndex+=2;
		for(int i=0;i<3;i++){
			bTrustee[i]=pBuffer[iIndex++]==1;
		}
 		return iIndex-nOrigLen;
	}
}
