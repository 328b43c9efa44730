/*
 * Kinds of queued action; all but AK_NULL and AK_Sice have an action class.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

// 动作类型
public enum enmActionKind
{
	AK_NULL, AK_Sice, AK_StartCard, AK_OutCard, AK_SendCard, AK_ActionNotify, AK_ActionResult, AK_ListenCard, AK_GameEnd
}
