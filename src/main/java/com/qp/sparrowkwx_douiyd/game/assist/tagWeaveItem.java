package com.qp.sparrowkwx_douiyd.game.assist;

// 组合子项
public class tagWeaveItem
{
	public int nWeaveKind; // 组合类型
	public int nCenterCard; // 中心扑克
	public int nPublicCard; // 公开标志
	public int nProvideUser; // 供应用户
	public int[] nCardData = new int[4]; // 组合数据
}
