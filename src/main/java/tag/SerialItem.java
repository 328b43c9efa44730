/*
 * Holds one serial number with its product name and time.
 */
package tag;

public class SerialItem
{
	public String szSerial;
	public String szProductName;
	public long lRecordTime;

	public SerialItem()
	{
		szSerial = "";
		szProductName = "";
	}
}
