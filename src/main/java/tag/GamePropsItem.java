package tag;

/**
 * One purchasable item shown in the game's item list.
 */
public class GamePropsItem
{
	public int nitemindex; //索引
	public int nresid;     //资源索引
	public long lprice;    //金额
	public String szname;  //名称
	public String szDescribe; //描述
}
