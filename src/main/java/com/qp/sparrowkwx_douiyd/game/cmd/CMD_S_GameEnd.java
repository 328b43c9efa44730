/*
 * Server message that ReadFromByteArray decodes in fixed wire order from nOrigLen. It fills
 * per-player arrays for three players: scores, hand counts, 14 hand cards each and four weave
 * slots each. The return value is the number of bytes consumed, so the caller can advance to the
 * next message. The buffer must hold the whole message from nOrigLen, or an
 * ArrayIndexOutOfBoundsException is thrown. One-byte fields are masked with 0xff, so they read as
 * 0..255.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import com.qp.sparrowkwx_douiyd.game.assist.tagWeaveItem;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_GameEnd implements ICmd {
	public long    lGameTax;						
	public int     wProvideUser;
	public int     cbProvideCard;
	public int  dwChiHuKind[]=new int[3];	
 	public long dwChiHuRight[]=new long[3];
	public boolean   bTwoWiner;		
	public int     cbFanCount;
	public int     cbHuaCardCount;
	public long lGameScore[]=new long[3];	
	public int  cbCardCount[]=new int[3];	
	public int  cbCardData[][]=new int[3][14];	
	public   int  cbWeaveItemCount[]=new int[3];			
	public tagWeaveItem WeaveItemArray[][]=new tagWeaveItem[3][4];	

	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		this.lGameTax=NetEncoding.read8Byte(pBuffer, iIndex);iIndex+=8;
		this.wProvideUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
		this.cbProvideCard=pBuffer[iIndex++]&0xff;
		for(int i=0;i<3;i++){
			this.dwChiHuKind[i]=NetEncoding.read4Byte(pBuffer, iIndex);iIndex+=4;
		}
		for(int i=0;i<3;i++){
			// Each value takes four bytes and is widened into the long array.
			this.dwChiHuRight[i]=NetEncoding.read4Byte(pBuffer, iIndex);iIndex+=4;
		}
		// The hua count comes before the fan count on the wire, the reverse of their field order.
		this.cbHuaCardCount=pBuffer[iIndex++]&0xff;
		this.cbFanCount=pBuffer[iIndex++]&0xff;
		// Only a byte equal to 1 gives true; values such as 2 or 255 give false.
		this.bTwoWiner=pBuffer[iIndex++]==1;
		 
 		
		for(int i=0;i<3;i++){
			lGameScore[i]=NetEncoding.read8Byte(pBuffer, iIndex);
			iIndex+=8;
		}	
		for(int i=0;i<3;i++){
			cbCardCount[i]=pBuffer[iIndex++]&0xff;
		}
		for(int i=0;i<3;i++){
			for(int j=0;j<14;j++){
				cbCardData[i][j]=pBuffer[iIndex++]&0xff;
			}
		}	
		for(int i=0;i<3;i++){
			this.cbWeaveItemCount[i]=pBuffer[iIndex++]&0xff;
		}
		// All 3x4 weave slots are read, 9 bytes each, regardless of cbWeaveItemCount.
		for(int i=0;i<3;i++){			
			for(int j=0;j<4;j++){
				// Each call allocates new tagWeaveItem objects, replacing any left from an earlier
				// read.
				WeaveItemArray[i][j]=new tagWeaveItem();
				WeaveItemArray[i][j].nWeaveKind=pBuffer[iIndex++]&0xff;
				WeaveItemArray[i][j].nCenterCard=pBuffer[iIndex++]&0xff;
				WeaveItemArray[i][j].nPublicCard=pBuffer[iIndex++]&0xff;
				WeaveItemArray[i][j].nProvideUser=NetEncoding.read2Byte(pBuffer, iIndex);iIndex+=2;
				for(int k=0;k<4;k++){
					WeaveItemArray[i][j].nCardData[k]=pBuffer[iIndex++]&0xff;
				}
			}
		}
 		// Total consumed: 8+2+1+12+12+3+24+3+42+3+108 = 218 bytes.
 		return iIndex-nOrigLen;
	}

}
