/*
 * Reads one unsigned byte from the buffer offset into cbGiveUpCard and reports 1 byte consumed;
 * writing produces nothing and reports 0.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

import interface_ex.net.ICmd;

public class CMD_S_GiveUpGang implements ICmd {
	public int cbGiveUpCard;

	@Override
	public int WriteToByteArray(byte[] pBuffer, int nOrigLen) {
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] pBuffer, int nOrigLen) {
		this.cbGiveUpCard=pBuffer[nOrigLen]&0xff;
		return 1;
	}
}
