/*
 * Both constructors set all three seats to face -1 and user 0xffff, with status left at 0. The
 * one-argument form then stores the table number.
 */
package tag;

/**
 * 房间桌子项：桌号与三个座位的头像、用户、状态(userID 0xffff 为空座)。
 */
public class TableItem
{
	public int tableid;
	public int faceID[] = new int[3];
	public long userID[] = new long[3];
	public int status[] = new int[3];

	public TableItem()
	{
		for (int i = 0; i < 3; i++)
		{
			faceID[i] = -1;
			userID[i] = 0xffff;
		}
	}

	public TableItem(int tableid)
	{
		this();
		this.tableid = tableid;
	}
}
