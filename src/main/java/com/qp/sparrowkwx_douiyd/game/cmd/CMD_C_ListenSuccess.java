/*
 * Client message holding one user number, which NetEncoding.write2byte stores in two bytes at
 * nOrigLen; WriteToByteArray returns 2.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

public class CMD_C_ListenSuccess implements ICmd {
	public int wListenUser;    
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {	
		int iIndex=nOrigLen;
		NetEncoding.write2byte(pBuffer, wListenUser, iIndex);
		iIndex+=2;
		return iIndex-nOrigLen;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

}
