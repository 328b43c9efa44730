/*
 * Groups the four views that show one seat's player: a frame, a face image, a nickname and a
 * score. It adds them straight into the GameClientView passed in rather than being a view itself.
 * setFocus swaps the frame image to mark the seat whose turn it is, and a tap on the face asks
 * GameClientView to show that seat's user info. rectifyControl positions the group from m_ptBase,
 * which setBasePosition sets, using the views' measured sizes. Its arrangement depends on the
 * chair number.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.R;

/**
 * 对应每一个用户的头像ITEM
 * 
 * */
public class CUserHead implements View.OnClickListener {

	public View m_BG; // 头像BG
	public ImageView m_ImgFace; // 头像
	public TextView m_txt_Name; // 昵称
	public TextView m_txt_Score; // 积分
	public Point m_ptBase = new Point(); // 头像基本坐标
	/**
	 * Besides identifying the seat, this decides the layout in rectifyControl.
	 */
	public int m_nChair; // 座位号

	GameClientView gameclientview;

	public CUserHead(Context context, GameClientView view, int chairid) {
		gameclientview = view;
		m_nChair = chairid;

		m_BG = new View(context);
		// Gives the frame its unfocused background from the start.
		setFocus(false);

		m_ImgFace = new ImageView(context);
		m_ImgFace.setBackgroundResource(R.drawable.head_null);
		// Only the face reacts to taps; the frame and texts do not.
		m_ImgFace.setOnClickListener(this);

		m_txt_Name = new TextView(context);
		m_txt_Name.setBackgroundResource(R.drawable.game_txt_bg_00);
		m_txt_Name.setSingleLine(true);
		m_txt_Name.setHint("昵称");
		m_txt_Name.setTextColor(Color.WHITE);
		m_txt_Name.setEllipsize(TextUtils.TruncateAt.END);
		// Long names are cut to 90 px and end with an ellipsis.
		m_txt_Name.setMaxWidth(90);

		m_txt_Score = new TextView(context);
		m_txt_Score.setBackgroundResource(R.drawable.game_txt_bg_00);
		m_txt_Score.setSingleLine(true);
		m_txt_Score.setHint("金币");
		m_txt_Score.setTextColor(Color.WHITE);
		m_txt_Score.setEllipsize(TextUtils.TruncateAt.END);
		m_txt_Score.setMaxWidth(90);

		view.addView(m_BG);
		view.addView(m_ImgFace);
		view.addView(m_txt_Name);
		view.addView(m_txt_Score);
	}

	/**
	 * 设置可视化
	 * 
	 * */
	public void setVisibility(int nVisibility) {
		m_BG.setVisibility(nVisibility);
		m_ImgFace.setVisibility(nVisibility);
		m_txt_Name.setVisibility(nVisibility);
		m_txt_Score.setVisibility(nVisibility);
	}

	/**
	 * 获取可视化
	 * 
	 * */
	public int getVisibility() {
		// The frame alone is read, which reflects the whole group only while its visibility is
		// changed through setVisibility.
		return m_BG.getVisibility();
	}

	/**
	 * 设置聚焦 表示出牌方
	 * 
	 * */
	public void setFocus(boolean bFocus) {
		if (bFocus) {
			m_BG.setBackgroundResource(R.drawable.game_user_head_frame_01);
		} else {
			m_BG.setBackgroundResource(R.drawable.game_user_head_frame_00);
		}
	}
	
	/**
	 * 更新头像
	 * */
	public void onUpdateFace(int nFaceID) {
	}

	/**
	 * 更新昵称
	 * */
	public void onUpdateNickName(String szNickName) {

	}

	/**
	 * 更新积分
	 * */
	public void onUpdateScore(long lScore, boolean isShow) {
		if (isShow == false) {
			// With empty text the TextView shows its hint in place of a score.
			m_txt_Score.setText("");
		} else {
			m_txt_Score.setText("" + lScore);
		}
	}

	/**
	 * 设置基本坐标
	 * */
	public void setBasePosition(int x, int y) {
		m_ptBase.set(x, y);
	}
	
	/**
	 * 校正控件
	 * */
	public void rectifyControl(int l,int t,int r, int b) {
		int nx = 0;
		int ny = 0;
		// Reads measured sizes, so the views must already have been measured; otherwise the sizes
		// read as zero.
		int nw = m_BG.getMeasuredWidth();
		int nh = m_BG.getMeasuredHeight();

		// For chair 0 the base point is the frame's right edge. With base x 700 and frame width
		// 100, the frame spans 600 to 700; other chairs use the base point as the left edge.
		nx = m_ptBase.x - (m_nChair == 0 ? nw : 0);
		ny = m_ptBase.y;

		m_BG.layout(nx, ny, nx + nw, ny + nh);

		nw = m_ImgFace.getMeasuredWidth();
		nh = m_ImgFace.getMeasuredHeight();

		// The face is centred in the frame: a 100x120 frame and an 80x80 face put the face 10 px
		// in and 20 px down.
		nx += (m_BG.getMeasuredWidth() - nw) / 2;
		ny += (m_BG.getMeasuredHeight() - nh) / 2;
		m_ImgFace.layout(nx, ny, nx + nw, ny + nh);

		if (m_nChair == 1) {
			// Chair 1 puts the name 10 px right of the face, top-aligned with it, and the score 2
			// px under the name.
			nx += nw + 10;

			nw = m_txt_Name.getMeasuredWidth();
			nh = m_txt_Name.getMeasuredHeight();

			m_txt_Name.layout(nx, ny, nx + nw, ny + nh);

			ny += nh + 2;
			// The score reuses the name's measured width and height.
			m_txt_Score.layout(nx, ny, nx + nw, ny + nh);

		} else {
			// Other chairs stack the name 5 px below the face, left-aligned with it. For example,
			// a face with top 70 and height 80 puts the name's top at 155.
			ny += nh + 5;

			nw = m_txt_Name.getMeasuredWidth();
			nh = m_txt_Name.getMeasuredHeight();

			m_txt_Name.layout(nx, ny, nx + nw, ny + nh);

			ny += nh + 2;
			m_txt_Score.layout(nx, ny, nx + nw, ny + nh);

		}
	}

	@Override
	public void onClick(View v) {
		if (gameclientview != null)
			gameclientview.onShowUserInfo(m_nChair);
	}
}
