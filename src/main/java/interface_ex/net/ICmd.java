package interface_ex.net;

/**
 * 说 明：网络数据结构接口(小端字节序)
 */
public interface ICmd
{
	/** 写入数据，返回写入的字节数 */
	public int WriteToByteArray(byte[] buf, int offset);

	/** 读取数据，返回读取的字节数 */
	public int ReadFromByteArray(byte[] buf, int offset);
}
