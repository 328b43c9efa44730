/*
 * Stores win rights as MAX_RIGHT_COUNT flag words: the bits of a right from 28 up pick the word,
 * and its masked low bits are the flags. orAssign sets flags, and returns a new object keeping
 * only the shared flags of one word.
 */
package com.qp.sparrowkwx_douiyd.game.assist;

import com.qp.sparrowkwx_douiyd.define.GDF;

/**
 * 胡牌权位：MAX_RIGHT_COUNT 个权位字，权位值的高 4 位选字，低 28 位为位掩码。
 */
public class ChiHuRight
{
	long[] m_dwRight = new long[GDF.MAX_RIGHT_COUNT];

	public void setRightData(long[] rights, int count)
	{
		m_dwRight = new long[GDF.MAX_RIGHT_COUNT];
		System.arraycopy(rights, 0, m_dwRight, 0, Math.min(count, m_dwRight.length));
	}

	public ChiHuRight and(long right)
	{
		ChiHuRight chr = new ChiHuRight();
		int i = (int) (right >>> 28);
		chr.m_dwRight[i] = m_dwRight[i] & right & GDF.MASK_CHI_HU_RIGHT;
		return chr;
	}

	public boolean isEmpty()
	{
		for (long r : m_dwRight)
			if (r != 0)
				return false;
		return true;
	}

	public void orAssign(long right)
	{
		m_dwRight[(int) (right >>> 28)] |= right & GDF.MASK_CHI_HU_RIGHT;
	}
}
