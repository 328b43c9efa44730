/*
 * Parses a reply made of back-to-back 146-byte server records, building one ServerItem per record
 * and appending it to m_ServerList.
 */
package cmd.SERVERLIST;

import java.util.ArrayList;

import tag.ServerItem;

import interface_ex.net.ICmd;

import utility.NetEncoding;

/**
 * 房间列表(广场 2/101)：每项 类型2 节点2 排序2 房间ID2 端口2 在线4 满员4 名称32 地址32
 */
public class CMD_GP_ServerList implements ICmd
{
	/**
	 * Nothing here clears the list, so reading twice on one instance accumulates items.
	 */
	public ArrayList<ServerItem> m_ServerList = new ArrayList<ServerItem>();
	@Override
	public int WriteToByteArray(byte[] buf, int offset)
	{
		return 0;
	}

	@Override
	public int ReadFromByteArray(byte[] buf, int offset)
	{
		int i = offset;
		// The bound uses buf.length, so records run to the end of the buffer and a tail under 146
		// bytes is left unread; for example, length 300 from offset 0 yields two items and returns
		// 292.
		for (; buf != null && i + 146 <= buf.length; i += 146)
		{
			ServerItem item = new ServerItem();
			item.nKindID = NetEncoding.read2Byte(buf, i);
			item.nNodeID = NetEncoding.read2Byte(buf, i + 2);
			item.nSortID = NetEncoding.read2Byte(buf, i + 4);
			item.nServerID = NetEncoding.read2Byte(buf, i + 6);
			item.nServerPort = NetEncoding.read2Byte(buf, i + 8);
			item.lOnLineCount = NetEncoding.read4Byte(buf, i + 10) & 0xffffffffL;
			item.lOnFullCount = NetEncoding.read4Byte(buf, i + 14) & 0xffffffffL;
			item.szServerName = NetEncoding.readString(buf, i + 18, 32);
			item.szServerUrl = NetEncoding.readString(buf, i + 82, 32);
			m_ServerList.add(item);
		}
		return i - offset;
	}
}
