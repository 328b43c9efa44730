/*
 * Keeps the local player's hand, up to 13 cards plus one drawn card, and draws it on a canvas
 * through CCardRes's hand image list. setBasePos must run first because it lays out the 14 slot
 * rectangles that drawing and hit-testing read. Hand cards are right-aligned so the last one sits
 * in slot 12, and slot 13 holds the drawn card. Touch events raise the card under the finger. In
 * play mode, releasing plays that card through GameClientActivity. After onEventUserAction or
 * onEventUserActionFinish, the control is in select mode: only the cards of the offered groups
 * stay ungreyed, and touches pick one group.
 */
package com.qp.sparrowkwx_douiyd.game.card;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.qp.sparrowkwx_douiyd.game.GameClientActivity;

public class CCardControl {
	public static final String TAG = "CCardControl";
	/**
	 * Number of hand cards; it is also the m_CardItemArray index of the drawn card, so any change
	 * shifts where the drawn card is read and written.
	 */
	public int m_nCardCount; // 扑克数目
	public int m_nYSpace = 15; // 牌间隙
	/**
	 * Screen slot index into m_rcCard, not an array index; 65535 marks no hovered card.
	 */
	public int m_nHoverItem; // 悬浮位置

	public boolean m_bDisplayItem; // 是否显示
	public boolean m_bPositively; // 响应玩家操作
	public boolean m_bSelectMode; // 设置用户操作模式
	public boolean m_bSelectGang; // 当前模式是否是杠牌操作

	public int m_nSelectGangCount;// 可杠牌组数

	/**
	 * Filled by System.arraycopy from the caller's array; entries stay null until then.
	 */
	public tagSelectCardInfo[] m_SelectCardInfo = new tagSelectCardInfo[14]; // 所有操作
	public tagSelectCardInfo[] m_SelectGangInfo = new tagSelectCardInfo[14]; // 所有操作
	public int m_nSelectInfoCount; // 操作组数
	public int m_nCurSelectIndex; // 当前操作组数

	public Point m_ptBasePos = new Point(); // 基准位置
	/**
	 * Entries 0..m_nCardCount-1 are hand cards, entry m_nCardCount is the drawn card (0 when
	 * none), and any entries after it are unused.
	 */
	public tagCardItem[] m_CardItemArray = new tagCardItem[14]; // 扑克数据
	/**
	 * Indexed by screen slot: slots 0..12 for hand cards, slot 13 for the drawn card.
	 */
	public Rect[] m_rcCard = new Rect[14]; // 扑克位置

	public class SelectInfo {
		public int nCount;
		public int[] nselect = new int[14];
	}

	/**
	 * Entry i lists the m_CardItemArray indexes of the cards that belong to offered group i; touch
	 * hit-testing matches against these lists.
	 */
	public SelectInfo[] m_SelectItem = new SelectInfo[14]; // 每组中可以操作的牌

	public CCardControl() {
		for (int i = 0; i < m_CardItemArray.length; i++) {
			m_CardItemArray[i] = new tagCardItem();
		}
		for (int i = 0; i < m_rcCard.length; i++) {
			m_rcCard[i] = new Rect();
		}
		for (int i = 0; i < m_SelectItem.length; i++) {
			m_SelectItem[i] = new SelectInfo();
		}
	}

	// 重置数据
	public boolean setCurrentCard(int nCardData) {
		// Writes into the drawn-card slot at the current count without changing m_nCardCount.
		m_CardItemArray[m_nCardCount].setCardData(nCardData);
		return true;
	}

	/**
	 * Hand entries 0..12 are set or reset from nCardData; then the entry at the new count takes
	 * nCurrentCard. Example: nCount 10 with a nonzero current card fills entries 0..9, resets
	 * 10..12, then sets entry 10 as the drawn card.
	 */
	public boolean setCardData(int[] nCardData, int nCount, int nCurrentCard) {
		// 设置变量
		if (nCount == 0 || nCardData == null) {
			m_nCardCount = 0;
			for (int i = 0; i < m_CardItemArray.length; i++) {
				m_CardItemArray[i].reset();
			}
		} else {
			m_nCardCount = nCount;
			// 设置扑克
			for (int i = 0; i < 13; i++) {
				if (i < nCount) {
					m_CardItemArray[i].setCardData(nCardData[i]);
				} else {
					m_CardItemArray[i].reset();
				}
			}
		}

		// 当前扑克
		if (nCurrentCard != 0)
			m_CardItemArray[m_nCardCount].setCardData(nCurrentCard);
		else
			m_CardItemArray[m_nCardCount].reset();

		return true;
	}

	/**
	 * Returns true only when every card was accepted; rejected cards are skipped and later ones
	 * are still tried.
	 */
	public boolean addCardData(int[] nCardData, int nCardCount) {
		int sync = 0;
		for (int i = 0; i < nCardCount; i++) {
			if (addCardData(nCardData[i]))
				sync++;
		}
		return sync == nCardCount;
	}

	/**
	 * The first 13 cards append to the hand; once the hand is full, a card goes into the drawn
	 * slot 13 only if that slot is empty, otherwise it is refused with false. reset runs before
	 * each assignment so flags such as bShoot and bGrayed from earlier cards are cleared.
	 */
	public boolean addCardData(int nCardData) {
		boolean bsync = true;
		if (m_nCardCount < 13) {
			m_CardItemArray[m_nCardCount].reset();
			m_CardItemArray[m_nCardCount++].nCardData = nCardData;
		} else {
			if (m_nCardCount == 13
					&& m_CardItemArray[m_nCardCount].nCardData == 0) {
				m_CardItemArray[m_nCardCount].reset();
				m_CardItemArray[m_nCardCount].nCardData = nCardData;
				return bsync;
			}
			bsync = false;
		}
		return bsync;
	}

	public void setPositively(final boolean bPositively) {
		m_bPositively = bPositively;
	}

	public void setDisplayItem(final boolean bDisplayItem) {
		m_bDisplayItem = bDisplayItem;
	}

	public void setSelectMode(final boolean bSelect) {
		// Only a real change acts; leaving select mode clears the grey left by onEventUserAction
		// and onEventUserActionFinish.
		if (m_bSelectMode != bSelect) {
			m_bSelectMode = bSelect;
			if (!m_bSelectMode) { // 取消
				setAllCardGray(false);
			}
		}
	}

	// 获取模式
	public boolean getSelectMode() {
		return m_bSelectMode;
	}

	public void setAllCardGray(boolean bGray) {
		for (int i = 0; i < m_nCardCount; i++) {
			m_CardItemArray[i].bGrayed = bGray;
		}
		// The drawn card is touched only when a hand exists and the drawn slot holds a card.
		if (m_nCardCount > 0) {
			if (m_CardItemArray[m_nCardCount].nCardData != 0)
				m_CardItemArray[m_nCardCount].bGrayed = bGray;
		}
	}

	// 获取发牌坐标X
	public int getDispatchCardPosX() {
		// Uses the rectangle at index m_nCardCount while the hand has fewer than 13 cards, and
		// slot 13 once it is full.
		return m_nCardCount < 13 ? m_rcCard[m_nCardCount].left
				: m_rcCard[13].left;
	}

	// 获取发牌坐标Y
	public int getDispatchCardPosY() {
		return m_nCardCount < 13 ? m_rcCard[m_nCardCount].top
				: m_rcCard[13].top;
	}

	public int getCurrentCard() {
		return m_CardItemArray[m_nCardCount].nCardData;
	}

	/**
	 * Copies the group at m_nCurSelectIndex. When no group is chosen, that index is the sentinel
	 * 14 and group 0 is used. Outside select mode only nCardCount is zeroed; in select mode with
	 * no groups, sci is left as it was.
	 */
	public void getUserSelectResult(tagSelectCardInfo sci) {
		if (sci == null)
			sci = new tagSelectCardInfo();
		if (m_bSelectMode) {
			// 吃碰牌时
			if (m_nSelectInfoCount != 0) {
				int index = m_nCurSelectIndex;
				if (m_nCurSelectIndex >= m_SelectCardInfo.length) // 默认选择第一组操作
					index = 0;
				// 取出牌值
				sci.nActionCard = m_SelectCardInfo[index].nActionCard;
				sci.nCardCount = m_SelectCardInfo[index].nCardCount;
				sci.wActionMask = m_SelectCardInfo[index].wActionMask;
				System.arraycopy(m_SelectCardInfo[index].nCardData, 0,
						sci.nCardData, 0,
						m_SelectCardInfo[index].nCardData.length);
			}
		}
		// 不吃碰牌情况 (电脑用）
		else {
			sci.nCardCount = 0;
		}
	}

	// 绘画函数
	public void drawCardControl(Canvas canvas) {
		if (!m_bDisplayItem)
			return;
		CCardRes res = CCardRes.getInstance();
		// 绘画扑克
		int nstartx = 13 - m_nCardCount; //如果是9张牌，就会等于4
		int nPosIndex = m_nHoverItem;
		// Maps the hovered slot back to an array index, or 65535, so that card is skipped here and
		// drawn enlarged last, on top of the others.
		int nZoomIndex = switchToArrayIndex(nPosIndex);// 选中索引

		int nx = 0, ny = 0;
		// 粗略绘画
		for (int i = 0; i < m_nCardCount; i++) {
			if (i != nZoomIndex) {
				nx = m_rcCard[nstartx + i].left;     //表示位置
				// Raised cards sit at the rectangle top; every other card is pushed down by
				// m_nYSpace, so raising shows as an upward shift.
				ny = m_rcCard[nstartx + i].top
						+ (m_CardItemArray[i].bShoot ? 0 : m_nYSpace); //如果没有选中就把y下移m_nYSpace
				//             牌值  x  y坐标  是否置灰  是否放大   是否高亮
				res.m_HandCardListImage.drawCardItem(canvas,
						m_CardItemArray[i].bLeftHitCard ? 0
								: m_CardItemArray[i].nCardData, nx, ny,
						m_CardItemArray[i].bGrayed, false, m_bSelectMode);
			}
		}
		// 绘画摸起的牌
		if (m_CardItemArray[m_nCardCount].nCardData != 0) {
			// Skips the drawn card here when it is the hovered one; the zoom pass below draws it.
			if (m_nCardCount != nZoomIndex) {
				nx = m_rcCard[13].left;
				ny = m_rcCard[13].top
						+ (m_CardItemArray[m_nCardCount].bShoot ? 0 : m_nYSpace);
				res.m_HandCardListImage.drawCardItem(canvas,
						m_CardItemArray[m_nCardCount].bLeftHitCard ? 0
								: m_CardItemArray[m_nCardCount].nCardData, nx,
						ny, m_CardItemArray[m_nCardCount].bGrayed, false,
						m_bSelectMode);
			}
		}

		// 绘画选中牌
		if (nZoomIndex < m_CardItemArray.length)
			if (m_CardItemArray[nZoomIndex].nCardData != 0) {
				// The zoomed card uses the hovered screen slot for its position. Cards flagged
				// bLeftHitCard are drawn with value 0, which the image list maps to its
				// invalid-card cell.
				nx = m_rcCard[nPosIndex].left;
				ny = m_rcCard[nPosIndex].top
						+ (m_CardItemArray[nZoomIndex].bShoot ? 0 : m_nYSpace);
				res.m_HandCardListImage
						.drawCardItem(
								canvas,
								m_CardItemArray[nZoomIndex].bLeftHitCard ? 0
										: m_CardItemArray[nZoomIndex].nCardData,
								nx, ny, m_CardItemArray[nZoomIndex].bGrayed,
								true, m_bSelectMode);
			}
	}

	// 鼠标左建消息处理
	public boolean onEventLeftHitCard() {
		// In play mode, returns false when no card was under the finger. In select mode, it
		// returns true and acts only when a group has been chosen.
		boolean bhitAction = true; // /点击是否可以响应处理
		// 出牌模式
		if (!m_bSelectMode) {
			int hovercard = getHoverCard();
			if (hovercard != 0) {
				// 点击事件处理
				GameClientActivity.getInstance().onOutCard(hovercard, 0);
			}
			if (hovercard == 0)
				bhitAction = false;
		} else { // 选择模式
			// 杠操作
			if (m_nCurSelectIndex < m_SelectGangInfo.length) {
				if (m_bSelectGang) {
					// Marks every hand card, and the drawn card, whose value equals the chosen
					// group's first card; the outer loop repeats the same marking once per card in
					// the group.
					for (int i = 0; i < m_SelectGangInfo[m_nCurSelectIndex].nCardCount; i++) {
						int j;
						for (j = 0; j < m_nCardCount; j++) {
							if (m_CardItemArray[j].nCardData == m_SelectGangInfo[m_nCurSelectIndex].nCardData[0])
								m_CardItemArray[j].bLeftHitCard = true;
						}
						if (m_CardItemArray[m_nCardCount].nCardData == m_SelectGangInfo[m_nCurSelectIndex].nCardData[0]) {
							m_CardItemArray[m_nCardCount].bLeftHitCard = true;
						}
					}
				} else {
					// 点击默认
					GameClientActivity.getInstance().onCardOperate(0, 0);
				}
			}
		}
		return bhitAction;
	}

	// 获取当前扑克
	public int getHoverCard() {
		int card = 0;
		if (m_nHoverItem != 65535) {
			int nstartx = 13 - m_nCardCount;
			// Example: with 9 cards, slot 6 maps to array index 2.
			int index = m_nHoverItem - nstartx;
			if (index >= 0)
				card = m_CardItemArray[index].nCardData;
		}
		return card;
	}

	// 转换扑克位置
	public int switchToArrayIndex(int horver) {
		// Slots from 14 up are not cards. Slot 13 maps to the drawn card for any count: with 9
		// cards, 13 - 4 = 9, which is the drawn-card index.
		if (horver >= 14)
			return 65535;
		int nstartx = 13 - m_nCardCount;
		int i = horver - nstartx;
		if (i < 0 || m_CardItemArray[i].nCardData == 0)
			return 65535;
		return i;
	}

	// 鼠标消息
	public boolean onEventSetCursor(int x, int y) {
		// In play mode, exactly the card under the finger is raised and all others are lowered. A
		// touch off every card clears m_nHoverItem to 65535, but the raise flags keep their last
		// state.
		if (!m_bSelectMode) {
			m_nHoverItem = switchCardPoint(x, y);
			int index = switchToArrayIndex(m_nHoverItem);
			if (index < 14) {
				for (int i = 0; i < m_CardItemArray.length; i++) {
					if (index == i && m_CardItemArray[index].nCardData != 0)
						m_CardItemArray[i].bShoot = true;
					else
						m_CardItemArray[i].bShoot = false;
				}
				return true;
			}
		} else {
			if (m_bSelectMode && m_bSelectGang) {
				// 14 means no group is under the finger.
				int nCurIndex = m_SelectGangInfo.length;
				int nHoverItem = switchCardPoint(x, y);
				int nIndex = switchToArrayIndex(nHoverItem);
				int i = 0, j = 0;
				// The break leaves only the inner loop, so when groups share a card, the last
				// matching group wins.
				for (i = 0; i < m_nSelectGangCount; i++) {
					for (j = 0; j < m_SelectItem[i].nCount; j++) {
						if (nIndex == m_SelectItem[i].nselect[j]) {
							nCurIndex = i;
							break;
						}
					}
				}
				// Raising is rebuilt only when the chosen group changes, so a move within the same
				// group does nothing. Every card equal to the group's first value is raised,
				// including the drawn card.
				if (m_nCurSelectIndex != nCurIndex) {
					setAllCardShoot(false);
					m_nCurSelectIndex = nCurIndex;
					if (m_nCurSelectIndex < m_SelectGangInfo.length) {
						// set shoot
						for (j = 0; j < m_nCardCount; j++) {
							if (m_CardItemArray[j].nCardData == m_SelectGangInfo[nCurIndex].nCardData[0])
								m_CardItemArray[j].bShoot = true;
						}
						if (m_nCardCount > 0
								&& m_CardItemArray[m_nCardCount].nCardData == m_SelectGangInfo[nCurIndex].nCardData[0]) {
							m_CardItemArray[m_nCardCount].bShoot = true;
						}
					}
				}
				return true;
			} else if (m_bSelectMode) {
				int nCurIndex = m_SelectCardInfo.length;
				int nHoverItem = switchCardPoint(x, y);
				int nIndex = switchToArrayIndex(nHoverItem);
				int i = 0, j = 0;
				for (i = 0; i < m_nSelectInfoCount; i++) {
					for (j = 0; j < m_SelectItem[i].nCount; j++) {
						if (nIndex == m_SelectItem[i].nselect[j]) {
							nCurIndex = i;
							break;
						}
					}
					// Unlike the kong branch, this branch stops at the first group that contains
					// the touched card.
					if (nCurIndex != m_SelectCardInfo.length)
						break;
				}

				if (m_nCurSelectIndex != nCurIndex) {
					setAllCardShoot(false);
					m_nCurSelectIndex = nCurIndex;
					if (m_nCurSelectIndex < m_SelectCardInfo.length) {
						// set shoot
						for (i = 0; i < m_SelectCardInfo[nCurIndex].nCardCount; i++) {
							for (j = 0; j < m_nCardCount; j++) {
								if (m_CardItemArray[j].nCardData == m_SelectCardInfo[nCurIndex].nCardData[i] && !m_CardItemArray[j].bShoot) {
									m_CardItemArray[j].bShoot = true;
									break;
								}
							}
							// j reaching m_nCardCount means no unraised hand card matched, so the
							// drawn card is tried.
							if (j == m_nCardCount
									&& m_CardItemArray[m_nCardCount].nCardData == m_SelectCardInfo[nCurIndex].nCardData[i]) {
								m_CardItemArray[m_nCardCount].bShoot = true;
							}
						}
					}
				}
				return true;
			}
		}
		return true;
	}

	// 转换位置
	public int switchCardPoint(int x, int y) {
		// Scans slots from the first occupied one to 13 and returns the first slot whose rectangle
		// holds the point and whose card is nonzero; otherwise returns 65535.
		int nstartx = 13 - m_nCardCount;
		for (int i = nstartx; i < m_rcCard.length; i++) {
			if (m_rcCard[i].contains(x, y)) {
				if (m_CardItemArray[i - nstartx].nCardData != 0) {
					return i;
				}
			}
		}
		return 65535;
	}

	/**
	 * Down and move update hover and raise state; up acts on the current hover, then clears it.
	 * The event is always reported as consumed, even when input is disabled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// 当前状态允许操作
		if (m_bDisplayItem && m_bPositively) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 鼠标处理
				onEventSetCursor(x, y);
				break;
			case MotionEvent.ACTION_UP:
				// 鼠标处理
				onEventLeftHitCard();
				m_nHoverItem = 65535;
				setAllCardShoot(false);
				break;
			case MotionEvent.ACTION_MOVE:
				// 鼠标处理
				onEventSetCursor(x, y);
				break;
			}
		}
		return true;
	}

	private void setAllCardShoot(boolean bShoot) {
		// Also clears the hover, so any later zoom or play starts from no selection.
		m_nHoverItem = 65535;
		for (int i = 0; i < m_rcCard.length; i++) {
			m_CardItemArray[i].bShoot = bShoot;
		}
	}

	public void setBasePos(int x, int y) {
		m_ptBasePos.set(x, y);
		CCardRes res = CCardRes.getInstance();
		int cardw = res.m_HandCardListImage.getWidth();
		int cardh = res.m_HandCardListImage.getHeight();
		// Starts 7.5 card widths left of the base point, which covers 13 cards, a half-card gap
		// and the drawn card. Example: with cardw 40, the first slot begins at base x - 300 and
		// the drawn card ends at base x + 280.
		int nx = m_ptBasePos.x - cardw * 15 / 2;

		for (int i = 0; i < 13; i++) {
			// Each rectangle reaches m_nYSpace above the base line, so a raised card can still be
			// hit.
			m_rcCard[i].set(nx, m_ptBasePos.y - m_nYSpace, nx + cardw,
					m_ptBasePos.y + cardh);
			nx += cardw;
		}
		nx += (cardw / 2); //留出摸牌的位置
		m_rcCard[13].set(nx, m_ptBasePos.y - m_nYSpace, nx + cardw,
				m_ptBasePos.y + cardh);
	}

	public boolean onEventUserActionFinish(tagSelectCardInfo[] sci,
			int nInfoCount) {
		this.m_nSelectGangCount = nInfoCount;
		// Copies 14 entries, so sci must have at least that many. Any selection is cleared and
		// everything is greyed before the groups are traced.
		System.arraycopy(sci, 0, m_SelectGangInfo, 0, m_SelectGangInfo.length);
		setAllCardShoot(false);
		setAllCardGray(true);
		m_bSelectMode = true;
		m_nCurSelectIndex = m_SelectGangInfo.length;
		for (int i = 0; i < m_nSelectGangCount; i++) {
			m_SelectItem[i] = new SelectInfo();
			int k;
			for (k = 0; k < m_nCardCount; k++) {
				// Kong groups are matched by their first card only; every hand card with that
				// value is ungreyed and recorded.
				if (m_CardItemArray[k].nCardData == m_SelectGangInfo[i].nCardData[0]) {
					boolean badd = false;
					// Each group's positions are rebuilt above, as for chi/peng; the check skips
					// positions already recorded.
					for (int h = 0; h < m_SelectItem[i].nCount; h++) {
						if (m_SelectItem[i].nselect[h] == k) {
							badd = true;
							break;
						}
					}
					if (!badd) {
						m_CardItemArray[k].bGrayed = false;
						m_SelectItem[i].nselect[m_SelectItem[i].nCount++] = k;
					}
				}
			}
			// The scan above never breaks, so k always equals m_nCardCount here, and the drawn
			// card joins any group whose value it matches.
			if (k == m_nCardCount
					&& m_CardItemArray[m_nCardCount].nCardData == m_SelectGangInfo[i].nCardData[0]) {
				m_CardItemArray[m_nCardCount].bGrayed = false;
				m_SelectItem[i].nselect[m_SelectItem[i].nCount++] = k;
			}
		}
		if (m_nSelectGangCount != 1) // 仅一组可选时返回 true
			return false;
		else
			return true;
	}

	public void setSelectGang(boolean b) {
		m_bSelectGang = b;
	}

	public boolean onEventUserAction(tagSelectCardInfo[] sci, int nInfoCount) {
		this.m_nSelectInfoCount = nInfoCount;
		// Unlike onEventUserActionFinish, this leaves the current raise flags in place.
		System.arraycopy(sci, 0, m_SelectCardInfo, 0, m_SelectCardInfo.length);
		setAllCardGray(true);
		m_bSelectMode = true;
		m_nCurSelectIndex = m_SelectCardInfo.length;
		for (int i = 0; i < m_nSelectInfoCount; i++) {
			m_SelectItem[i] = new SelectInfo();
			for (int j = 0; j < m_SelectCardInfo[i].nCardCount; j++) {
				int k;
				for (k = 0; k < m_nCardCount; k++) {
					// Cards already flagged bLeftHitCard are passed over. The break after
					// recording takes one distinct hand card per group card, so a group [a, a]
					// records two different indexes.
					if (m_CardItemArray[k].nCardData == m_SelectCardInfo[i].nCardData[j] && !m_CardItemArray[k].bLeftHitCard) {
						boolean badd = false;
						for (int h = 0; h < m_SelectItem[i].nCount; h++) {
							if (m_SelectItem[i].nselect[h] == k) {
								badd = true;
								break;
							}
						}
						if (!badd) {
							m_CardItemArray[k].bGrayed = false;
							m_SelectItem[i].nselect[m_SelectItem[i].nCount++] = k;
							break;
						}
					}
				}
				// Reached only when no free hand card matched, because a recorded match breaks out
				// with k below m_nCardCount.
				if (k == m_nCardCount
						&& m_CardItemArray[m_nCardCount].nCardData == m_SelectCardInfo[i].nCardData[j] && !m_CardItemArray[m_nCardCount].bLeftHitCard) {
					m_CardItemArray[m_nCardCount].bGrayed = false;
					m_SelectItem[i].nselect[m_SelectItem[i].nCount++] = k;
				}
			}
		}
		if (m_nSelectInfoCount != 1) // 仅一组可选时返回 true
			return false;
		else
			return true;
	}

}
