/*
 * Checks GameLogic's analyses on 34-slot count arrays built by hand(): winning hands with their
 * rights, listening, gang options and card removal. hu() passes no weaves, so each case rests on
 * the counts and the added card alone.
 */
package com.qp.sparrowkwx_douiyd.game;

import static org.junit.Assert.*;

import org.junit.Test;

import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.assist.ChiHuRight;
import com.qp.sparrowkwx_douiyd.game.assist.tagGangCardResult;
import com.qp.sparrowkwx_douiyd.game.assist.tagWeaveItem;

public class GameLogicTest
{
	/**
	 * Each card value adds one to its slot in a fresh 34-entry array; slots not listed stay 0.
	 */
	static int[] hand(int... cards)
	{
		int[] index = new int[34];
		GameLogic.switchToCardIndex(cards, cards.length, index);
		return index;
	}

	static int hu(int[] index, int card, ChiHuRight chr)
	{
		// A four-entry weave array holding nulls, with count 0, means no melds.
		return GameLogic.analyseChiHuCard(index, new tagWeaveItem[4], 0, card, chr);
	}

	@Test
	public void standardHandWinsAndOtherWaitsDoNotAndHandIsUntouched()
	{
		int[] index = hand(0x11, 0x12, 0x13, 0x21, 0x22, 0x23, 0x35, 0x35, 0x35, 0x17, 0x17, 0x17, 0x29);
		// The clone lets the final check prove that analysis leaves the hand's counts unchanged.
		int[] copy = index.clone();
		ChiHuRight chr = new ChiHuRight();
		assertEquals(GDF.WIK_CHI_HU, hu(index, 0x29, chr));
		assertFalse(chr.and(GDF.CHR_PING_HU).isEmpty());
		assertEquals(0, hu(index, 0x28, new ChiHuRight()));
		assertArrayEquals(copy, index);
		// 字牌不成顺
		assertEquals(0, hu(hand(0x35, 0x36, 0x11, 0x12, 0x13, 0x21, 0x22, 0x23, 0x24, 0x25, 0x26, 0x19, 0x19), 0x37, new ChiHuRight()));
	}

	@Test
	public void sevenPairsAndPlaceholderTripleAndWeavesCount()
	{
		ChiHuRight chr = new ChiHuRight();
		assertEquals(GDF.WIK_CHI_HU, hu(hand(0x11, 0x11, 0x13, 0x13, 0x15, 0x15, 0x22, 0x22, 0x24, 0x24, 0x36, 0x36, 0x29), 0x29, chr));
		assertFalse(chr.and(GDF.CHR_QI_DUI).isEmpty());
		int[] index = hand(0x11, 0x12, 0x13, 0x21, 0x22, 0x23, 0x15, 0x16, 0x29, 0x29);
		// Slot 27 is set directly to 3, with no card value; the analysis must accept it as a set.
		index[27] = 3;
		assertEquals(GDF.WIK_CHI_HU, hu(index, 0x17, chr));
		tagWeaveItem[] weaves = { new tagWeaveItem() };
		weaves[0].nWeaveKind = GDF.WIK_PENG;
		// One peng weave (center card left 0) counts as a set, so ten hand cards plus 0x14
		// complete the hand.
		assertEquals(GDF.WIK_CHI_HU, GameLogic.analyseChiHuCard(hand(0x11, 0x12, 0x13, 0x21, 0x22, 0x23, 0x15, 0x16, 0x29, 0x29), weaves, 1, 0x14, chr));
	}

	@Test
	public void listenNeedsOneDiscardThatLeavesAWait()
	{
		// Discarding 0x36 from these fourteen leaves the winning wait on 0x29 from the first test,
		// so listen is reported.
		assertEquals(GDF.WIK_LISTEN, GameLogic.analyseTingCard(hand(0x11, 0x12, 0x13, 0x21, 0x22, 0x23, 0x35, 0x35, 0x35, 0x17, 0x17, 0x17, 0x29, 0x36), null, 0));
		assertEquals(0, GameLogic.analyseTingCard(hand(0x11, 0x13, 0x15, 0x17, 0x19, 0x21, 0x23, 0x25, 0x27, 0x29, 0x35, 0x36, 0x37, 0x12), null, 0));
	}

	@Test
	public void gangConcealedAndAddedToPeng()
	{
		tagWeaveItem[] weaves = { new tagWeaveItem() };
		weaves[0].nWeaveKind = GDF.WIK_PENG;
		weaves[0].nCenterCard = 0x25;
		tagGangCardResult gcr = new tagGangCardResult();
		int[] index = hand(0x11, 0x11, 0x11, 0x11, 0x25, 0x21, 0x22, 0x23, 0x35, 0x36, 0x37);
		// Four 0x11 give a concealed gang, and the lone 0x25 matches the peng weave's center card.
		// The concealed gang is listed first.
		assertEquals(GDF.WIK_GANG, GameLogic.analyseGangCard(index, weaves, 1, gcr));
		assertEquals(2, gcr.nCardCount);
		assertEquals(0x11, gcr.nCardData[0]);
		assertEquals(0x25, gcr.nCardData[1]);
		assertEquals(4, GameLogic.getWeaveCard(GDF.WIK_GANG, 0x11, new int[4]));
		// With no weaves and only three 0x11, there is no gang.
		assertEquals(0, GameLogic.analyseGangCard(hand(0x11, 0x11, 0x11, 0x12), weaves, 0, gcr));
	}

	@Test
	public void removeFromListCompactsAndFailsWhenMissing()
	{
		int[] cards = { 0x11, 0x25, 0x11, 0x36 };
		// Removes the first 0x11 and the 0x25, shifts the rest left and zeroes the freed tail.
		assertTrue(GameLogic.removeCard(cards, 4, new int[] { 0x11, 0x25 }, 2));
		assertArrayEquals(new int[] { 0x11, 0x36, 0, 0 }, cards);
		// The count form fails when the hand holds fewer copies than requested.
		assertFalse(GameLogic.removeCard(hand(0x11), new int[] { 0x11, 0x11 }, 2));
	}
}
