/*
 * Pairs a chair with a card value; carddata starts at 65535 until set.
 */
package com.qp.sparrowkwx_douiyd.game.cmd;

public class tagSendCardItem {
	public int                       chair;			
	public int                       carddata=(65535); 
};
