/*
 * Static helpers for mahjong cards, built on two forms of a hand: a list of card values and a
 * count array indexed by card. Conversions move between the two forms. Each removal method either
 * takes out all requested cards or changes nothing, and randCardData shuffles. Analysis works on
 * count arrays: analyseChiHuCard tests a full hand for a win by taking out a pair and recursing
 * through analyseMelds. analyseTingCard runs that test for every discard and drawn card, and
 * analyseGangCard lists kong candidates.
 */
package com.qp.sparrowkwx_douiyd.game;

import java.util.Random;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.assist.ChiHuRight;
import com.qp.sparrowkwx_douiyd.game.assist.tagGangCardResult;
import com.qp.sparrowkwx_douiyd.game.assist.tagWeaveItem;

/**
 * 游戏逻辑：牌值与索引互换、删牌、洗牌、胡牌/听牌/杠牌分析。
 * 牌值高 4 位为花色、低 4 位为点数；索引 = 花色*9 + 点数 - 1（0..33）。
 * 本游戏用 84 张牌：条 0x11-0x19、筒 0x21-0x29、中发白 0x35-0x37 各 4 张。
 * 传入的数组除输出参数外都不被修改。
 */
public class GameLogic
{
	static Random m_Random = new Random();

	public static boolean isValidCard(int card)
	{
		// Example: 0x35 has color 3 and value 5, so it is valid. 0x38 fails the honour limit of 7,
		// and 0x41 fails the color limit.
		int color = (card & GDF.MASK_COLOR) >> 4;
		int value = card & GDF.MASK_VALUE;
		return (value >= 1 && value <= 9 && color <= 2) || (color == 3 && value >= 1 && value <= 7);
	}

	public static int switchToCardIndex(int card)
	{
		// Example: 0x35 gives 3*9+5-1 = 31, and 0x11 gives 1*9+1-1 = 9.
		return ((card & GDF.MASK_COLOR) >> 4) * 9 + (card & GDF.MASK_VALUE) - 1;
	}

	public static int switchToCardIndex(int[] cardData, int cardCount, int[] cardIndex)
	{
		for (int i = 0; i < cardIndex.length; i++)
			cardIndex[i] = 0;
		for (int i = 0; i < cardCount; i++)
			cardIndex[switchToCardIndex(cardData[i])]++;
		return cardCount;
	}

	public static int switchToCardData(int cardIndex)
	{
		// Inverse of the conversion above: index 31 gives (3<<4)|(4+1) = 0x35.
		return ((cardIndex / 9) << 4) | (cardIndex % 9 + 1);
	}

	// 按索引升序输出，返回张数
	public static int switchToCardData(int[] cardIndex, int[] cardData)
	{
		int count = 0;
		for (int i = 0; i < GDF.MAX_INDEX; i++)
			for (int j = 0; j < cardIndex[i] && count < cardData.length; j++)
				cardData[count++] = switchToCardData(i);
		return count;
	}

	public static boolean removeCard(int[] cardIndex, int card)
	{
		int index = switchToCardIndex(card);
		if (cardIndex[index] <= 0)
			return false;
		cardIndex[index]--;
		return true;
	}

	public static boolean removeCard(int[] cardIndex, int[] removeCard, int removeCount)
	{
		// Works on a copy and writes back only if every card was present, so a failure leaves
		// cardIndex unchanged. A repeated card needs as many copies in hand.
		int[] temp = cardIndex.clone();
		for (int i = 0; i < removeCount; i++)
			if (!removeCard(temp, removeCard[i]))
				return false;
		System.arraycopy(temp, 0, cardIndex, 0, temp.length);
		return true;
	}

	// 从牌列中删牌，剩余的牌前移
	public static boolean removeCard(int[] cardData, int cardCount, int[] removeCard, int removeCount)
	{
		// Zero marks a taken slot, and each removal takes the first matching slot. Only on full
		// success are the remaining cards packed forward in order and the tail zeroed. Example:
		// [0x11,0x12,0x11] minus [0x11] becomes [0x12,0x11,0].
		int[] temp = new int[cardCount];
		System.arraycopy(cardData, 0, temp, 0, cardCount);
		int deleted = 0;
		for (int i = 0; i < removeCount; i++)
		{
			for (int j = 0; j < cardCount; j++)
			{
				if (temp[j] != 0 && temp[j] == removeCard[i])
				{
					temp[j] = 0;
					deleted++;
					break;
				}
			}
		}
		if (deleted != removeCount)
			return false;
		int pos = 0;
		for (int j = 0; j < cardCount; j++)
			if (temp[j] != 0)
				cardData[pos++] = temp[j];
		for (; pos < cardCount; pos++)
			cardData[pos] = 0;
		return true;
	}

	// 混乱扑克（源与目标可为同一数组）
	public static void randCardData(int[] src, int count, int[] dst)
	{
		// The copy lets src and dst be the same array. Each step picks one of the first i+1
		// remaining cards for slot i and moves card i into the gap.
		int[] temp = new int[count];
		System.arraycopy(src, 0, temp, 0, count);
		for (int i = count - 1; i >= 0; i--)
		{
			int pos = m_Random.nextInt(i + 1);
			dst[i] = temp[pos];
			temp[pos] = temp[i];
		}
	}

	/**
	 * 胡牌分析：手牌加 currentCard 与 weaveCount 个组合能否胡（一对将加若干刻/顺，或七对）。
	 * 花色 3 不成顺。返回 WIK_CHI_HU 或 0，权位写入 chr。
	 */
	public static int analyseChiHuCard(int[] cardIndex, tagWeaveItem[] weaves, int weaveCount, int currentCard, ChiHuRight chr)
	{
		int[] temp = cardIndex.clone();
		if (currentCard != 0)
			temp[switchToCardIndex(currentCard)]++;
		int total = 0;
		for (int i = 0; i < GDF.MAX_INDEX; i++)
			total += temp[i];
		// The hand plus three cards per weave must equal MAX_CARDCOUNT exactly, and an empty hand
		// never wins.
		if (total == 0 || total + weaveCount * 3 != GDF.MAX_CARDCOUNT)
			return GDF.WIK_NULL;
		// Seven pairs is checked only without weaves, and any count of 4 marks the long form.
		// Rights are OR-ed into chr, so bits already set there stay set.
		if (weaveCount == 0 && isQiDui(temp))
		{
			boolean four = false;
			for (int c : temp)
				four |= c == 4;
			chr.orAssign(four ? GDF.CHR_LONG_QI_DUI : GDF.CHR_QI_DUI);
			return GDF.WIK_CHI_HU;
		}
		for (int i = 0; i < GDF.MAX_INDEX; i++)
		{
			if (temp[i] < 2)
				continue;
			temp[i] -= 2;
			boolean ok = analyseMelds(temp, 0);
			temp[i] += 2;
			if (ok)
			{
				// Pengpeng requires every weave kind to be at least WIK_PENG and every remaining
				// count to be divisible by three.
				boolean pengpeng = true;
				for (int k = 0; k < weaveCount; k++)
					pengpeng &= weaves[k].nWeaveKind >= GDF.WIK_PENG;
				// The pair is taken out again and not restored, since the method returns right
				// after.
				temp[i] -= 2;
				for (int k = 0; k < GDF.MAX_INDEX; k++)
					pengpeng &= temp[k] % 3 == 0;
				chr.orAssign(pengpeng ? GDF.CHR_PENG_PENG : GDF.CHR_PING_HU);
				return GDF.WIK_CHI_HU;
			}
		}
		return GDF.WIK_NULL;
	}

	static boolean isQiDui(int[] index)
	{
		for (int c : index)
			if (c % 2 != 0)
				return false;
		return true;
	}

	// 剩余的牌能否全部组成刻子或顺子
	static boolean analyseMelds(int[] index, int from)
	{
		// The lowest non-empty index must start either a triplet or a sequence, so trying both
		// covers every split. Example: counts 1,1,1 at indexes 0..2 form one sequence and return
		// true. Counts are restored after each try.
		int i = from;
		while (i < GDF.MAX_INDEX && index[i] == 0)
			i++;
		if (i == GDF.MAX_INDEX)
			return true;
		boolean ok = false;
		if (index[i] >= 3)
		{
			index[i] -= 3;
			ok = analyseMelds(index, i);
			index[i] += 3;
		}
		// Sequences start only below index 27 and where i%9 <= 6, so they never cross a suit or
		// reach color 3.
		if (!ok && i < 27 && i % 9 <= 6 && index[i + 1] > 0 && index[i + 2] > 0)
		{
			index[i]--;
			index[i + 1]--;
			index[i + 2]--;
			ok = analyseMelds(index, i);
			index[i]++;
			index[i + 1]++;
			index[i + 2]++;
		}
		return ok;
	}

	// 听牌分析：打出某张后能否听牌
	public static int analyseTingCard(int[] cardIndex, tagWeaveItem[] weaves, int weaveCount)
	{
		// Drops one copy of each held card in turn and tries every index as the new card, so the
		// hand must hold one card more than a waiting hand. chr only collects scratch rights.
		int[] temp = cardIndex.clone();
		ChiHuRight chr = new ChiHuRight();
		for (int i = 0; i < GDF.MAX_INDEX; i++)
		{
			if (temp[i] == 0)
				continue;
			temp[i]--;
			for (int j = 0; j < GDF.MAX_INDEX; j++)
			{
				if (analyseChiHuCard(temp, weaves, weaveCount, switchToCardData(j), chr) != 0)
					return GDF.WIK_LISTEN;
			}
			temp[i]++;
		}
		return GDF.WIK_NULL;
	}

	// 杠牌分析：暗杠（手中 4 张）与补杠（碰后手中 1 张）
	public static int analyseGangCard(int[] cardIndex, tagWeaveItem[] weaves, int weaveCount, tagGangCardResult result)
	{
		result.nCardCount = 0;
		// Concealed kongs come first, in index order, then pengs whose card is still held once.
		// Entries past the length of nCardData are dropped.
		for (int i = 0; i < GDF.MAX_INDEX; i++)
			if (cardIndex[i] == 4 && result.nCardCount < result.nCardData.length)
				result.nCardData[result.nCardCount++] = switchToCardData(i);
		for (int i = 0; i < weaveCount; i++)
		{
			if (weaves[i].nWeaveKind == GDF.WIK_PENG && cardIndex[switchToCardIndex(weaves[i].nCenterCard)] == 1
					&& result.nCardCount < result.nCardData.length)
				result.nCardData[result.nCardCount++] = weaves[i].nCenterCard;
		}
		return result.nCardCount > 0 ? GDF.WIK_GANG : GDF.WIK_NULL;
	}

	// 组合扑克：返回张数
	public static int getWeaveCard(int weaveKind, int centerCard, int[] cardData)
	{
		// Sequence kinds say where centerCard sits. WIK_LEFT puts it lowest, so 0x13 gives
		// 0x13,0x14,0x15; WIK_RIGHT puts it highest, giving 0x11,0x12,0x13. Other kinds return 0,
		// and WIK_GANG needs room for four cards.
		switch (weaveKind)
		{
		case GDF.WIK_LEFT:
			cardData[0] = centerCard;
			cardData[1] = centerCard + 1;
			cardData[2] = centerCard + 2;
			return 3;
		case GDF.WIK_CENTER:
			cardData[0] = centerCard - 1;
			cardData[1] = centerCard;
			cardData[2] = centerCard + 1;
			return 3;
		case GDF.WIK_RIGHT:
			cardData[0] = centerCard - 2;
			cardData[1] = centerCard - 1;
			cardData[2] = centerCard;
			return 3;
		case GDF.WIK_PENG:
			cardData[0] = cardData[1] = cardData[2] = centerCard;
			return 3;
		case GDF.WIK_GANG:
			cardData[0] = cardData[1] = cardData[2] = cardData[3] = centerCard;
			return 4;
		}
		return 0;
	}
}
