/*
 * Client message with one flag, which WriteToByteArray writes as a single byte at nOrigLen, 1 for
 * true and 0 for false; it returns 1.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

public class CMD_C_Trustee implements ICmd {
	public boolean bTurstee;
	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		int iIndex=nOrigLen;
		pBuffer[iIndex++]=(byte)(bTurstee?1:0);
		return iIndex-nOrigLen;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

}
