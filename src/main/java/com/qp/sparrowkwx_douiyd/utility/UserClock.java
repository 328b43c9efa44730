/*
 * Runs a countdown through a Handler, but the remaining seconds and view slot are static, so only
 * one clock is visible across the app. setGameClock posts a tick every second that decrements the
 * count and sends a message until zero. killGameClock stops it, and getUserClock returns the
 * seconds only for the view slot that holds the clock.
 */
package com.qp.sparrowkwx_douiyd.utility;

import android.os.Handler;

import frameengine.GameEngine;

/**
 * 用户时钟：同一时间只走一个倒计时，每秒向 Handler 发一条消息
 * (what=时钟标识, arg1=椅子号, arg2=剩余秒数)，最后一条为 0。
 * 按椅子设置，按视图位置读取。
 */
public class UserClock
{
	/**
	 * 65535 means no active clock, so getUserClock returns 0 for every view.
	 */
	static volatile int s_nViewID = 65535;
	static volatile int s_nLeftTime;

	Handler m_Handler;
	int m_nChairID;
	int m_nClockID;

	Runnable m_Tick = new Runnable()
	{
		@Override
		public void run()
		{
			s_nLeftTime--;
			m_Handler.obtainMessage(m_nClockID, m_nChairID, s_nLeftTime).sendToTarget();
			if (s_nLeftTime > 0)
				m_Handler.postDelayed(this, 1000);
			else
				s_nViewID = 65535;
		}
	};

	public UserClock(Handler handler)
	{
		m_Handler = handler;
	}

	public void setGameClock(int chairid, int clockid, int times)
	{
		m_Handler.removeCallbacks(m_Tick);
		m_nChairID = chairid;
		m_nClockID = clockid;
		s_nLeftTime = times;
		s_nViewID = GameEngine.getInstance().SwitchViewChairID(chairid);
		m_Handler.postDelayed(m_Tick, 1000);
	}

	// 0 关闭任何时钟
	public void killGameClock(int clockid)
	{
		if (clockid == 0 || clockid == m_nClockID)
		{
			m_Handler.removeCallbacks(m_Tick);
			s_nViewID = 65535;
			s_nLeftTime = 0;
		}
	}

	public static int getUserClock(int viewid)
	{
		return viewid == s_nViewID ? s_nLeftTime : 0;
	}
}
