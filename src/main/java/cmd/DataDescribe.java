/*
 * Writes a 4-byte header, nDataSize then nDataDescribe as 2-byte values, and returns 4; reading
 * consumes nothing and returns 0.
 */
package cmd;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 附加数据描述: 其后紧接 nDataSize 字节的数据 (nDataDescribe 1 = 昵称)
 */
public class DataDescribe implements ICmd
{
	public int nDataSize;
	public int nDataDescribe;

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write2byte(buf, nDataSize, i); i += 2;
		NetEncoding.write2byte(buf, nDataDescribe, i); i += 2;
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
