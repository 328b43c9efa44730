/*
 * Base of every queued action; ActionControl sets both fields when it creates one.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 用户动作
public class tagUserAciton
{
	public enmActionKind enAcitonKind; // 动作类型
	public boolean bHandleStatus; // 处理状态
}
