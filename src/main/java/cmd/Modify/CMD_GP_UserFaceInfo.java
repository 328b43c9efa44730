/*
 * Carries no fields: reading and writing both touch nothing and return 0.
 */
package cmd.Modify;

import interface_ex.net.ICmd;

/**
 * 头像上传结果 3/200 (客户端不读取其内容)
 */
public class CMD_GP_UserFaceInfo implements ICmd
{
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		return 0;
	}
}
