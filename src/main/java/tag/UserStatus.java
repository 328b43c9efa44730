/*
 * Holds a user's table, chair and status numbers, zero by default.
 */
package tag;

public class UserStatus
{
	public int nTableID;
	public int nChairID;
	public int nStatus;

}
