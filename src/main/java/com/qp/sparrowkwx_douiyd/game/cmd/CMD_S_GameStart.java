/*
 * Server message that ReadFromByteArray reads in wire order from nOrigLen, 64 bytes in all. The
 * layout is 4+2+2+2+1 header bytes, 42 card bytes, 1 byte, 2+2 bytes, then three pairs of heap
 * bytes. It returns the number of bytes consumed, and the buffer must hold all 64 of them.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_GameStart implements ICmd {
	public   long    lSiceCount;					
	public   int      wBankerUser;					
	public   int      wCurrentUser;				
	public   int      wReplaceUser;
	public   int       cbUserAction;		
	public   int       cbCardData[]=new int[42];		
	public   int       cbQuanFeng;			
	public   int       wHeapHead;
	public   int       wHeapTail;
	public   int       cbHeapCardInfo[][]=new int[3][2];
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		// Only four bytes are read here, even though the field is a long.
		this.lSiceCount=NetEncoding.read4Byte(pBuffer, iIndex);iIndex+=4;
		this.wBankerUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.wCurrentUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.wReplaceUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.cbUserAction=pBuffer[iIndex++]&0xff;
		
		for(int i=0;i<42;i++){
			cbCardData[i]=pBuffer[iIndex++]&0xff;
		}
		cbQuanFeng=pBuffer[iIndex++]&0xff;
		this.wHeapHead=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.wHeapTail=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		
		for(int i=0;i<3;i++){
			// Each heap row takes two consecutive bytes, filling [i][0] and then [i][1].
			cbHeapCardInfo[i][0]=pBuffer[iIndex++]&0xff;;
			cbHeapCardInfo[i][1]=pBuffer[iIndex++]&0xff;;
		}
 		return iIndex-nOrigLen;
	}
}
