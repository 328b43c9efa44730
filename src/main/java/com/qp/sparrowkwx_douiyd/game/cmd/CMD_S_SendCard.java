/*
 * Server message of 9 bytes read from nOrigLen; ReadFromByteArray returns 9.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_SendCard implements ICmd {
 	public   int      wSendCardUser;					 
	public   int      wCurrentUser;					 
	public   int      wReplaceUser;
	public   int     cbActionMask;					
	public   int     cbCardData;						
	public boolean  bTail;
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		// Wire order differs from field order: the card and action mask come first, then the
		// current, replace and sending users at 2 bytes each, then the tail flag.
		this.cbCardData=pBuffer[iIndex++]&0xff;
		this.cbActionMask=pBuffer[iIndex++]&0xff;
		this.wCurrentUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.wReplaceUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.wSendCardUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		// True only when the byte equals 1.
		this.bTail=pBuffer[iIndex++]==1;
		return iIndex-nOrigLen;
	}
}
