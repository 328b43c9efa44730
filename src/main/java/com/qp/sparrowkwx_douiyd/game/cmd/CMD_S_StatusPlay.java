/*
 * Decodes a server snapshot of a game already in progress, for three seats. It holds the cell
 * score, the banker, current and replace users, action and listen state, per-seat discards, the
 * hand, weaves and heap positions. ReadFromByteArray reads every field in one fixed order from the
 * buffer, starting at the given offset. The array sizes set in the constructor must match the
 * counts that the read loops use.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import com.qp.sparrowkwx_douiyd.game.assist.tagWeaveItem;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_S_StatusPlay implements ICmd
{
	public long                       lCellScore;							// 基础积分
	public int                       wBankerUser;						// 庄家用户
	public int                       wCurrentUser;						// 当前用户
	public int                       wReplaceUser;						// 代理用户
	public int                       cbQuanFeng;							// 风圈
	public int                       cbActionCard;						
	public int                       cbActionMask;						
	/**
	 * Each three-entry array is indexed by chair 0..2, in the same order the read loops fill it.
	 */
	public int					   cbHearStatus[]=new int[3];
    public int                       cbLeftCardCount;					
    public boolean                   bTrustee[]=new boolean[3];	
	//出牌信息															
	public int                       wOutCardUser;						
	public int                       cbOutCardData;						
	public int                       cbDisCardCount[]=new int[3];
	public int                       cbDisCardData[][];
	//发牌信息																							
	public int                       cbCardCount;											
	public int                       cbCardData[];
	public int                       cbSendCardData;										
	public int                       cbCardIndex[];		
	public int                       cbLinstenCardData[];
	//组合信息															
	public int                       cbWeaveCount[];
	public tagWeaveItem WeaveItemArray[][];
	//堆立信息															
	public int                       wHeapHead;
	public int                       wHeapTail;
	public int                       cbHeapCardInfo[][];
	 /**
	  * Fixes every array length that ReadFromByteArray writes into. Shrinking any of them makes
	  * the read throw, and growing them does not change how many bytes are read. WeaveItemArray
	  * holds only nulls until a read fills it.
	  */
	 public CMD_S_StatusPlay() {
			cbDisCardData = new int [3][60];
			cbCardData = new int [14];
			cbCardIndex = new int [34];
			cbLinstenCardData = new int [14];
			cbWeaveCount = new int [3];
			WeaveItemArray = new tagWeaveItem[3][4];
			cbHeapCardInfo = new int [3][2];
		}

	@Override
	public int WriteToByteArray(byte[] cmd, int Offset) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] cmd, int Offset) {
		int Start = Offset;
		
		// Multi-byte fields go through NetEncoding, so their byte order is decided there. The
		// offset is then advanced by hand to match the width read.
		lCellScore = NetEncoding.read8Byte(cmd, Offset);  
		Offset += 8;
		
		wBankerUser = NetEncoding.read2Byte(cmd, Offset);  
		Offset += 2;
		
		wCurrentUser = NetEncoding.read2Byte(cmd, Offset);  
		Offset += 2;
		
		wReplaceUser = NetEncoding.read2Byte(cmd, Offset);  
		Offset += 2;
		
		// The & 0xFF turns Java's signed byte into 0..255, so a wire byte of 0xFF becomes 255, not
		// -1.
		cbQuanFeng = cmd[Offset++] & 0xFF;
		cbActionCard = cmd[Offset++] & 0xFF;
		cbActionMask = cmd[Offset++] & 0xFF;
		for (int i=0; i<3; i++) {
			cbHearStatus[i] = cmd[Offset++] & 0xFF;
		}
		cbLeftCardCount = cmd[Offset++] & 0xFF;
		for (int i=0; i<3; i++) {
			// Any nonzero byte counts as true, not just 1.
			this.bTrustee[i] = (cmd[Offset++] != 0 );
		}
		
		wOutCardUser = NetEncoding.read2Byte(cmd, Offset);  
		Offset += 2;
		cbOutCardData = cmd[Offset++]  & 0xFF;
		for (int i=0; i<3; i++) {
			cbDisCardCount[i] = cmd[Offset++]  & 0xFF;
		}
		for (int i=0; i<3; i++) {
			// All 60 slots per chair are read whatever cbDisCardCount holds, so the layout is
			// fixed-size: 3 × 60 = 180 bytes.
			for (int j=0; j<60; j++) {
				cbDisCardData[i][j]  = cmd[Offset++]  & 0xFF;
			}
		}
		cbCardCount = cmd[Offset++]  & 0xFF;
		for (int i=0; i<14; i++) {
			cbCardData[i]  = cmd[Offset++]  & 0xFF;
		}
		cbSendCardData = cmd[Offset++]  & 0xFF;
		for (int i=0; i<34; i++) {
			cbCardIndex[i]  = cmd[Offset++]  & 0xFF;
		}
		
		for (int i=0; i<14; i++) {
			this.cbLinstenCardData[i]  = cmd[Offset++]  & 0xFF;
		}
		
		for (int i=0; i<3; i++) { 
			cbWeaveCount[i]  = cmd[Offset++]  & 0xFF;
		}
		
		for (int i=0; i<3; i++) {
			for (int j=0; j<4; j++) {
				// A new object is made for each slot on every read, so objects from an earlier
				// read are replaced, not reused. Each weave takes 9 bytes: three single bytes, a
				// 2-byte provider and 4 card bytes. nCardData must therefore hold at least 4
				// entries.
				WeaveItemArray[i][j] = new tagWeaveItem();
				WeaveItemArray[i][j].nWeaveKind = cmd[Offset++]  & 0xFF;
				WeaveItemArray[i][j].nCenterCard = cmd[Offset++]  & 0xFF;
				WeaveItemArray[i][j].nPublicCard = cmd[Offset++]  & 0xFF;
				WeaveItemArray[i][j].nProvideUser = NetEncoding.read2Byte(cmd, Offset);  
				Offset += 2;
				for (int k=0; k<4; k++) {
					WeaveItemArray[i][j].nCardData[k] = cmd[Offset++]  & 0xFF;
				}
			}
		}
		
		wHeapHead = NetEncoding.read2Byte(cmd, Offset);  
		Offset += 2;
		wHeapTail = NetEncoding.read2Byte(cmd, Offset);  
		Offset += 2;
		
		for (int i=0; i<3; i++) {
			for (int j=0; j<2; j++) {
				cbHeapCardInfo[i][j] = cmd[Offset++]  & 0xFF;
			}
		}
	
		// Returns bytes consumed; with fixed sizes this is always 395 (8 + 6 + 3 + 3 + 1 + 3 + 3 + 3
		// + 180 + 15 + 35 + 14 + 3 + 108 + 4 + 6), and a shorter buffer throws instead of returning
		// less.
		return Offset-Start;
	}

}
