/*
 * Serializes a 4-byte user ID, two 33-character strings, then every one of the 2304 pixel ints as
 * 4 bytes each, so the image alone adds 9216 bytes.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 上传自定义头像 3/202 (dwCustomFace: 48*48 ARGB, 按行存放 [y*48+x])
 */
public class CMD_GP_CustomFaceInfo implements ICmd
{
	public long lUserID;
	public String szPassWord;
	public String szMachineID;
	/**
	 * The array is fixed at 2304 entries, and writing sends the whole array whatever it holds.
	 */
	public int[] dwCustomFace = new int[48 * 48];

	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		int i = offset;
		NetEncoding.write4byte(buf, lUserID, i); i += 4;
		i += NetEncoding.writeString(buf, szPassWord, i, 33);
		i += NetEncoding.writeString(buf, szMachineID, i, 33);
		for (int c : dwCustomFace)
		{
			NetEncoding.write4byte(buf, c, i); i += 4;
		}
		return i - offset;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
