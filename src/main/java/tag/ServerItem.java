/*
 * Describes one game server: its IDs, address, port, name and online counts.
 */
package tag;

public class ServerItem
{
	public int nServerID;
	public int nServerPort;
	public int nKindID;
	public int nNodeID;
	public int nSortID;

	public String szServerUrl;
	public String szServerName;

	public long lOnLineCount;
	public long lOnFullCount;

	public ServerItem()
	{
		szServerUrl = "";
		szServerName = "";
	}
}
