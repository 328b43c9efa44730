/*
 * Server message of 8 bytes read from nOrigLen: two 2-byte user numbers, a 1-byte operation code
 * and three 1-byte cards, each masked to 0..255. ReadFromByteArray returns 8, the number consumed,
 * so the caller can move past the message.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_OperateResult implements ICmd {
 	public int	 wOperateUser;			
	public int      wProvideUser;			
	public int	 cbOperateCode;			
	public int      cbOperateCard[]=new int[3];                      
 	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		this.wOperateUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.wProvideUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.cbOperateCode=pBuffer[iIndex++]&0xff;
		for(int i=0;i<3;i++){
			cbOperateCard[i]=pBuffer[iIndex++]&0xff;;
		}
		return iIndex-nOrigLen;
	}

 

}
