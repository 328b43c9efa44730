/*
 * Keeps game actions in a first-in, first-out queue. activeUserAction builds a fresh, unhandled
 * action of the requested kind, and add appends it. Callers check the head with isNextReady and
 * getNextAction, then drop it with removeCurrentAction. onRelease and onSever empty the queue.
 */
package com.qp.sparrowkwx_douiyd.game.actionitem;

import java.util.LinkedList;

/**
 * 动作队列：按到达顺序保存动作，只有队首动作被处理。
 */
public class ActionControl
{
	/**
	 * The head is the action in turn. isNextReady is false when the queue is empty or the head's
	 * bHandleStatus is set.
	 */
	LinkedList<tagUserAciton> m_ActionList = new LinkedList<tagUserAciton>();

	// 取得一个未入队的动作
	public tagUserAciton activeUserAction(enmActionKind kind)
	{
		tagUserAciton action;
		switch (kind)
		{
		// AK_NULL and AK_Sice have no action class and return null.
		case AK_StartCard: action = new tagActionStartCard(); break;
		case AK_OutCard: action = new tagActionOutCard(); break;
		case AK_SendCard: action = new tagActionSendCard(); break;
		case AK_ActionNotify: action = new tagActionActionNotify(); break;
		case AK_ActionResult: action = new tagActionActionResult(); break;
		case AK_ListenCard: action = new tagActionListenCard(); break;
		case AK_GameEnd: action = new tagActionGameEnd(); break;
		default: return null;
		}
		action.enAcitonKind = kind;
		action.bHandleStatus = false;
		return action;
	}

	public void add(tagUserAciton action)
	{
		m_ActionList.addLast(action);
	}

	public boolean isNextReady()
	{
		return !m_ActionList.isEmpty() && !m_ActionList.getFirst().bHandleStatus;
	}

	public tagUserAciton getNextAction()
	{
		// peekFirst returns null on an empty queue, and pollFirst then does nothing.
		return m_ActionList.peekFirst();
	}

	public void removeCurrentAction()
	{
		m_ActionList.pollFirst();
	}

	public void onRelease()
	{
		m_ActionList.clear();
	}

	// 场景已到：此前残留的动作作废
	public void onSever()
	{
		m_ActionList.clear();
	}
}
