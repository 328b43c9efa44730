/*
 * Serializes a request body of one byte followed by the password in a 33-character string slot;
 * the returned length is the bytes written, and reading is a no-op returning 0.
 */
package cmd.Bank;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间银行查询 5/1
 */
public class CMD_GR_C_QuerInsureInfoRequest implements ICmd
{
	public int cbActivityGame;
	public String szPassWord;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write1byte(buf, cbActivityGame, i++);
		i += NetEncoding.writeString(buf, szPassWord, i, 33);
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
