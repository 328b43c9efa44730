/*
 * Server message of 4 bytes read from nOrigLen: a 2-byte user number, then the action mask and the
 * action card as one byte each, masked to 0..255. ReadFromByteArray returns 4.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_OperateNotify implements ICmd {
	public   int     wResumeUser;				
	public   int      cbActionMask;						
	public   int      cbActionCard;							
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		this.wResumeUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.cbActionMask=pBuffer[iIndex++]&0xff;
		this.cbActionCard=pBuffer[iIndex++]&0xff;
		return iIndex-nOrigLen;
	}
}
