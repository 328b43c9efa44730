/*
 * Animates up to three gang scores that slide in from the screen's right edge, bottom edge and
 * left edge toward its centre, then vanish after MAX_TIME milliseconds. startGangScore turns each
 * score into a signed string and records the start time. onUpData moves each non-empty slot in a
 * straight line from m_ptStart to m_ptDst by elapsed time, and onRender draws those strings with
 * drawNum from one of two 11-glyph digit strips. Positions change only in onUpData, so it has to
 * be called every frame alongside onRender. When time runs out, onUpData calls reSet, which stops
 * all drawing.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.utility.CImage;

import utility.Util;

// 杠分管理类
public class CGangScoreView {
	public final static String TAG = "CGangScoreView";
	
	public final static long MAX_TIME = 2500; // 走完全场的所用时间
	
	/**
	 * Two digit strips: index 0 is read with the "+0123456789" glyph order, index 1 with
	 * "-0123456789"; m_nType picks one per slot.
	 */
	CImage[] m_ImgScore = new CImage[2];
	
	long m_TimeStart; // 开始时间
	
	boolean m_bRun = false; // 是否运行 刷屏
	/**
	 * Slot 0 starts at the right edge at mid height, slot 1 at the bottom edge at mid width, slot
	 * 2 at the left edge at mid height.
	 */
	Point[] m_ptStart = new Point[3]; // 杠分开始坐标
	Point[] m_ptCur = new Point[3]; // 杠分当前坐标
	Point m_ptDst = new Point(); // 杠分显示坐标
	
	int m_nNumWidth = 0; // 杠分数字宽度
	int m_nNumHeight = 0; // 杠分数字高度
	
	/**
	 * 0 for a positive score, 1 for a negative one; it selects both the strip and the glyph order.
	 */
	int[] m_nType = new int[3]; 
	/**
	 * An empty string or null means the slot is neither moved nor drawn.
	 */
	String[] m_szGangScore = new String[3];
	
	/**
	 * 构造函数
	 * */
	public CGangScoreView(Resources rs) {

		for (int i = 0; i < 3; i++) {
			m_ptStart[i] = new Point();
			m_ptCur[i] = new Point();
		}
		for (int i = 0; i < m_ImgScore.length; i++) {
			m_ImgScore[i] = new CImage();
			m_ImgScore[i].LoadImage(rs, R.drawable.game_score_num_00 + i);
			// The strip is resized to the largest multiple of 11 not above its width (335 becomes
			// 330, 30 per glyph), so that integer glyph widths tile the strip exactly.
			if (m_ImgScore[i].getWidth() % 11 != 0) { // 如果不能完全划分成11个
				// 改变大小
				int dstw = (m_ImgScore[i].getWidth() / 11) * 11;
				int dsth = m_ImgScore[i].getHeight();
				m_ImgScore[i].onZoom(dstw, dsth);
			}
		}

		m_nNumWidth = m_ImgScore[0].getWidth() / 11; // 每幅图的分割数字宽度
		m_nNumHeight = m_ImgScore[0].getHeight();
		
		Util.i(TAG, "m_nNumWidth:" + m_nNumWidth +"#" +m_nNumHeight );
		
		m_ptDst.set(GameActivity.getOption().getWidth() / 2,
				GameActivity.getOption().getHeight() / 2);
		
		m_ptStart[0].set(GameActivity.getOption().getWidth(),
				GameActivity.getOption().getHeight() / 2);
	
		m_ptStart[1].set(GameActivity.getOption().getWidth() / 2,
				GameActivity.getOption().getHeight());
		
		m_ptStart[2].set(0,
				GameActivity.getOption().getHeight() / 2);

		// This also replaces the null score strings with empty ones and puts each current point on
		// its start point.
		reSet();
	}
	
	public void onUpData() {
		if (m_bRun) {
			long lCurTime = System.currentTimeMillis();
			if (lCurTime <= m_TimeStart + MAX_TIME) {

				for (int i = 0; i < 3; i++) {
					if (m_szGangScore[i] == null || m_szGangScore[i].equals(""))
						continue;

					switch (i) {
					case 0: // 右边
						// Linear interpolation on x only: with width 800, start 800 and target
						// 400, after 1250 ms x = 800 + (-400 * 1250 / 2500) = 600.
						m_ptCur[0].x = m_ptStart[0].x + (int) (((m_ptDst.x - m_ptStart[0].x)
								* (lCurTime - m_TimeStart) / MAX_TIME));
						break;
					case 1:
						// Slot 1 moves only vertically, from the bottom edge up to mid height.
						m_ptCur[1].y = m_ptStart[1].y + (int) ((m_ptDst.y - m_ptStart[1].y)
								* (lCurTime - m_TimeStart) / MAX_TIME);
						break;
					case 2:
						m_ptCur[2].x = m_ptStart[2].x + (int) (((m_ptDst.x - m_ptStart[2].x)
								* (lCurTime - m_TimeStart) / MAX_TIME));
						break;
					}
				}
			} else
				reSet();
		}
	}

	public void onRender(Canvas canvas) {
		if (m_bRun) {
			for (int i = 0; i < 3; i++) {
				if (m_szGangScore[i] == null || m_szGangScore[i].equals(""))
					continue;

				// The slot index is passed as drawNum's alignment type, so slot 0 is left-aligned
				// at x, slot 1 centred and slot 2 right-aligned.
				drawNum(canvas, m_ImgScore[m_nType[i]], m_ptCur[i].x,
						m_ptCur[i].y, m_nType[i] == 0 ? "+0123456789"
								: "-0123456789", m_szGangScore[i], i);

			}
		}
	}
	
	/**
	 * 开始显示杠分
	 * @param ##lGangScore 杠分
	 */
	public void startGangScore(long[] lGangScore) {
		// The reset comes first so that a type of 1 left from an earlier negative score cannot
		// make a later positive one use the minus strip. It also leaves the view stopped if the
		// input below is rejected.
		reSet();

		// Exactly three scores are expected, one per slot; anything else leaves nothing shown.
		if(lGangScore == null || lGangScore.length != 3) return;
		
		for (int i = 0; i < 3; i++) {
			if (lGangScore[i] == 0) {
				m_szGangScore[i] = "";
			} else if (lGangScore[i] > 0) {
				m_szGangScore[i] = "+" + lGangScore[i];
			} else {
				m_nType[i] = 1;
				// A negative long already carries its own "-", which matches the first glyph of
				// "-0123456789".
				m_szGangScore[i] = "" + lGangScore[i];
			}
		}
		
		m_TimeStart = System.currentTimeMillis();
		m_bRun = true;

	}

	public void reSet() {
		m_bRun = false;
		m_TimeStart = 0;
		
		for(int i=0; i<3; i++){
			m_ptCur[i].set(m_ptStart[i].x, m_ptStart[i].y);
			m_szGangScore[i] = "";
			m_nType[i] = 0;
		}
	}

	/**
	 * 画数字
	 * @param ##canvas 画布
	 * @param ##image 数字图片
	 * @param ##x 数字坐标
	 * @param ##y
	 * @param ##szsrc 数字源
	 * @param ##szdst 要画的数字
	 * @param ##type 类型 0 : 左侧对齐。1：中间对齐。2：右侧对齐。
	 * */
	public void drawNum(Canvas canvas, CImage image, int x, int y,
			String szsrc, String szdst, int type) {

		int srclenght = szsrc.length();
		int dstlenght = szdst.length();

		if (srclenght < 1 || dstlenght < 1)
			return;

		int width = image.getWidth() / srclenght;
		int height = image.getHeight();

		int startx = x;
		int starty = y;

		switch (type) {
		case 1: // 中间对齐
			// Centred example: three characters of width 20 at x 400 start at 400 - 3 * 20 / 2 =
			// 370.
			startx -= dstlenght * width / 2;
			break;
		case 2:
			startx -= dstlenght * width;
			break;
		}

		for (int i = 0; i < dstlenght; i++) {
			// Each character's position in szsrc gives its glyph column. Characters not found
			// there are skipped and do not advance x.
			int index = szsrc.indexOf(szdst.substring(i, i + 1));
			if (index != -1) {
				image.DrawImage(canvas, startx, starty, width, height,
						index * width, 0);
				startx += width;
			}
		}
	}
}
