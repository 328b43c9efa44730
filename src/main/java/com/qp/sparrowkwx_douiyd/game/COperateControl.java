/*
 * A row of five image buttons (peng, gang, ming, hu and qi) that sends the chosen action to
 * GameClientView.onOperate. Each button's Integer tag identifies it in the shared onClick, which
 * translates it to a GDF action code. setControlInfo enables the first four from bits of an action
 * mask, while the give-up button stays clickable. onLayout places the buttons left to right, each
 * centred vertically.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.utility.OperateButton;

/**
 * 操作按钮：碰，杠，明，胡，弃
 * 
 * */
public class COperateControl extends ViewGroup implements View.OnClickListener {

	/**
	 * Receives every action chosen here through onOperate.
	 */
	GameClientView gameclientview;

	/**
	 * These ids are used only as view tags to tell the buttons apart in onClick; they are not
	 * action codes.
	 */
	public final static int IDC_OPERATE_PENG = 1;
	public final static int IDC_OPERATE_GANG = 2;
	public final static int IDC_OPERATE_MING = 3;
	public final static int IDC_OPERATE_HU = 4;
	public final static int IDC_OPERATE_QI = 5;

	public OperateButton m_btPeng;
	public OperateButton m_btGang;
	public OperateButton m_btMing;
	public OperateButton m_btHu;
	public OperateButton m_btQi;

	public COperateControl(Context context, GameClientView gamecv) {
		super(context);

		gameclientview = gamecv;

		this.setBackgroundResource(R.drawable.operate_bg);

		m_btPeng = new OperateButton(context, R.drawable.operate_peng_00,
				R.drawable.operate_peng_01);
		m_btGang = new OperateButton(context, R.drawable.operate_gang_00,
				R.drawable.operate_gang_01);
		m_btMing = new OperateButton(context, R.drawable.operate_ming_00,
				R.drawable.operate_ming_01);
		m_btHu = new OperateButton(context, R.drawable.operate_hu_00,
				R.drawable.operate_hu_01);
		m_btQi = new OperateButton(context, R.drawable.operate_qi_00,
				R.drawable.operate_qi_01);
		m_btPeng.setOnClickListener(this);
		m_btGang.setOnClickListener(this);
		m_btMing.setOnClickListener(this);
		m_btHu.setOnClickListener(this);
		m_btQi.setOnClickListener(this);
		
		m_btPeng.setTag(IDC_OPERATE_PENG);
		m_btGang.setTag(IDC_OPERATE_GANG);
		m_btMing.setTag(IDC_OPERATE_MING);
		m_btHu.setTag(IDC_OPERATE_HU);
		m_btQi.setTag(IDC_OPERATE_QI);

		addView(m_btPeng);
		addView(m_btGang);
		addView(m_btMing);
		addView(m_btHu);
		addView(m_btQi);

	}

	@Override
	public void onClick(View v) {
		// Every view registered with this listener has an Integer tag set in the constructor, so
		// the unboxing cast holds for them.
		int nCommand = (Integer) v.getTag();
		// 操作码：碰 8，杠 16，明 32，胡 64，放弃 0
		switch (nCommand) {
		// Button ids are mapped to the action bits also tested in setControlInfo.
		case IDC_OPERATE_PENG:
			gameclientview.onOperate(GDF.WIK_PENG);
			break;
		case IDC_OPERATE_GANG:
			gameclientview.onOperate(GDF.WIK_GANG);
			break;
		case IDC_OPERATE_MING:
			gameclientview.onOperate(GDF.WIK_LISTEN);
			break;
		case IDC_OPERATE_HU:
			gameclientview.onOperate(GDF.WIK_CHI_HU);
			break;
		case IDC_OPERATE_QI:
			// Giving up sends WIK_NULL, the code with no action bit.
			gameclientview.onOperate(GDF.WIK_NULL);
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nwidth = r - l;
		int nheight = b - t;

		// Children are measured here before their measured sizes are read below.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != null)
				child.measure(nwidth, nheight);
		}

		// The row starts 20 px from the left with 10 px gaps. If peng measures 80 wide, gang
		// starts at 20 + 80 + 10 = 110.
		int nx = 20;
		int ny = 0;
		int nw = m_btPeng.getMeasuredWidth();
		int nh = m_btPeng.getMeasuredHeight();
		// Vertical centring: in a 100 px tall control, a 60 px button gets top 100 / 2 - 60 / 2 =
		// 20.
		ny = (getMeasuredHeight() / 2) - (nh / 2);
		m_btPeng.layout(nx, ny, nx + nw, ny + nh);

		nx += nw + 10;

		nw = m_btGang.getMeasuredWidth();
		nh = m_btGang.getMeasuredHeight();
		ny = (getMeasuredHeight() / 2) - (nh / 2);
		m_btGang.layout(nx, ny, nx + nw, ny + nh);

		nx += nw + 10;

		nw = m_btMing.getMeasuredWidth();
		nh = m_btMing.getMeasuredHeight();
		ny = (getMeasuredHeight() / 2) - (nh / 2);
		m_btMing.layout(nx, ny, nx + nw, ny + nh);

		nx += nw + 10;

		nw = m_btHu.getMeasuredWidth();
		nh = m_btHu.getMeasuredHeight();
		ny = (getMeasuredHeight() / 2) - (nh / 2);
		m_btHu.layout(nx, ny, nx + nw, ny + nh);

		// The give-up button gets a wider 25 px gap from hu.
		nx += nw + 25;
		ny -= 20;

		nw = m_btQi.getMeasuredWidth();
		nh = m_btQi.getMeasuredHeight();
		ny = (getMeasuredHeight() / 2) - (nh / 2);
		m_btQi.layout(nx, ny, nx + nw, ny + nh);

	}

	/**
	 * 设置操作
	 * 
	 * */
	public void setControlInfo(int nActionMask) {

		
		// Each button is clickable only when its bit is in the mask. For example, a mask with just
		// the WIK_PENG and WIK_CHI_HU bits enables peng and hu, leaves gang and ming disabled, and
		// keeps qi enabled.
		m_btPeng.setClickable( (nActionMask&GDF.WIK_PENG) != 0);
		m_btGang.setClickable( (nActionMask&GDF.WIK_GANG) != 0);
		m_btMing.setClickable( (nActionMask&GDF.WIK_LISTEN) != 0);
		m_btHu.setClickable( (nActionMask&GDF.WIK_CHI_HU) != 0);
		m_btQi.setClickable(true);
	}

}
