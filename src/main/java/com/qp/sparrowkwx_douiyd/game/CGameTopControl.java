/*
 * Builds the game screen's top bar as a helper that is not itself a View. The constructor creates
 * a background strip, a scrolling system notice, a remaining-card counter, a desk-info marquee and
 * four buttons, and adds them directly to the GameClientView passed in. That parent must call
 * rectifyControl to place them; rectifyControl reads measured sizes, so the children need to be
 * measured first. Clicks are dispatched by tag to the parent's chat, trustee, option and exit
 * handlers. onDeskInfo and setLeftCardCount update the two displays.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.utility.AutoScrollTextView;
import com.qp.sparrowkwx_douiyd.utility.BtBackGround;
import com.qp.sparrowkwx_douiyd.utility.CImage;

public class CGameTopControl implements View.OnClickListener
{

	public final static int IDC_CHAT = 1;			// 聊天
	public final static int IDC_TRUSTEE = 2;		// 托管
	public final static int IDC_OPTION = 3;			// 设置
	public final static int IDC_EXIT = 4;			// 退出
	
	GameClientView gameclientview = null;			// 游戏窗口

    public AutoScrollTextView m_txt_SystemInfo;
    public TextView m_txt_DeskInfo;

    public View m_ImgBG;
    public CCardCountView m_ImgCountInfo;
    public Button m_btGameChat,m_btGameTrustee,m_btGameOption,m_btGameExit;

    public CGameTopControl(Context context, GameClientView view)
    {
    	gameclientview = view;

        m_ImgBG = new View(context);
        m_ImgBG.setBackgroundResource(R.drawable.game_top_bg);

        // 桌子信息
        m_txt_DeskInfo = new TextView(context);
        m_txt_DeskInfo.setFocusableInTouchMode(true);
        m_txt_DeskInfo.setFocusable(true);
        m_txt_DeskInfo.setSingleLine(true);
        // A repeat limit of -1 makes the marquee scroll without end, but only while the view has
        // focus. That is why the view is made focusable here and onDeskInfo requests focus.
        m_txt_DeskInfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        m_txt_DeskInfo.setMarqueeRepeatLimit(-1);
        m_txt_DeskInfo.setTextColor(0xffffffff);
        m_txt_DeskInfo.getPaint().setFakeBoldText(true);
        m_txt_DeskInfo.setShadowLayer(10, 5, 2, 0xff888888);
        m_txt_DeskInfo.setGravity(Gravity.CENTER);
    	m_txt_DeskInfo.setText("");
        
    	m_txt_SystemInfo = new AutoScrollTextView(context);
    	m_txt_SystemInfo.setBackgroundResource(R.drawable.bg_game_notify);
    	m_txt_SystemInfo.setPadding(5, 5, 5, 5);
    	m_txt_SystemInfo.getPaint().setColor(0xff00ff00);
    	m_txt_SystemInfo.getPaint().setFakeBoldText(true);

    	m_ImgCountInfo = new CCardCountView(context);
    	m_ImgCountInfo.setBackgroundResource(R.drawable.game_falg_card_num);

    	// 顶部按钮
    	m_btGameChat = new Button(context);
    	m_btGameTrustee = new Button(context);
    	m_btGameOption = new Button(context);
    	m_btGameExit = new Button(context);
        
    	m_btGameChat.setBackgroundResource(R.drawable.game_bt_chat);
    	m_btGameTrustee.setBackgroundResource(R.drawable.game_bt_trustee);
    	m_btGameOption.setBackgroundResource(R.drawable.game_bt_option);
    	m_btGameExit.setBackgroundResource(R.drawable.game_bt_back);
        
        m_btGameChat.setOnTouchListener(new BtBackGround());
        m_btGameTrustee.setOnTouchListener(new BtBackGround());
        m_btGameOption.setOnTouchListener(new BtBackGround());
        m_btGameExit.setOnTouchListener(new BtBackGround());
        
        m_btGameChat.setOnClickListener(this);
        m_btGameTrustee.setOnClickListener(this);
        m_btGameOption.setOnClickListener(this);
        m_btGameExit.setOnClickListener(this);
        
        m_btGameChat.setTag(IDC_CHAT);
        m_btGameTrustee.setTag(IDC_TRUSTEE);
        m_btGameOption.setTag(IDC_OPTION);
        m_btGameExit.setTag(IDC_EXIT);

        // Children are added in draw order, so the background goes first and every later view is
        // drawn over it.
        view.addView(m_ImgBG);
        view.addView(m_txt_SystemInfo);
        view.addView(m_ImgCountInfo);
        view.addView(m_txt_DeskInfo);
        view.addView(m_btGameChat);
        view.addView(m_btGameTrustee);
        view.addView(m_btGameOption);
        view.addView(m_btGameExit);
    }

    @Override
	public void onClick(View v) 
    {
		// Each of the four buttons gets an Integer tag in the constructor, and only they use this
		// listener.
		int nAction = (Integer)v.getTag();
		
		switch(nAction)
		{
		case IDC_CHAT:
			gameclientview.onChat();
			break;
		case IDC_TRUSTEE:
			gameclientview.onTrustee();
			break;
		case IDC_OPTION:
			gameclientview.onOption();
			break;
		case IDC_EXIT:
			gameclientview.onExit();
			break;
		}
	}

    /**
     * 整理控件
     */
    public void rectifyControl(int l, int t, int r, int b)
    {
    	int w = r-l;
        int h = b-t;

        // The bar is 670/800 of the width, centered on w/2. At 800x480 with t=0 it spans x 65..735
        // and y 0..48.
        int nw = w*670/800;
        int nh = h*48/480;

        m_ImgBG.layout(w/2-nw/2, t, w/2+nw/2, t+nh);

        // 系统信息宽度
        int nw_systeminfo = w*360/800;
        int nw_countinfo = w*138/800;
        // The notice and the card counter are centered as a pair just under the bar. At width 800
        // the notice covers x 151..511 and the counter 513..651, and both are 38 px tall at height
        // 480.
        int nx = w/2-(nw_systeminfo+nw_countinfo)/2;
        int ny = t+nh;
        nh = h*38/480;
        m_txt_SystemInfo.layout(nx, ny, nx+nw_systeminfo, ny+nh);
        nx += nw_systeminfo+2;
        m_ImgCountInfo.layout(nx, ny, nx+nw_countinfo, ny+nh);

        int btw = m_btGameChat.getMeasuredWidth();
    	int bth = m_btGameChat.getMeasuredHeight();
    	// From here on bth is the desk-info text height, which is used to center that text
    	// vertically in the bar.
    	bth = m_txt_DeskInfo.getMeasuredHeight();

    	// 桌子信息
        m_txt_DeskInfo.layout(w/2-nw/2+w*60/800, (m_ImgBG.getTop()+m_ImgBG.getBottom()-bth)/2, w/2-10-btw/2, (m_ImgBG.getTop()+m_ImgBG.getBottom()+bth)/2);

    	// Chat is centered on w/2. Trustee, option and exit follow to its right, each one button
    	// width wide and inset 5 px top and bottom within the bar.
    	m_btGameChat.layout(w/2-btw/2, m_ImgBG.getTop()+5, w/2+btw/2, m_ImgBG.getBottom()-5);
    	m_btGameTrustee.layout(w/2+btw/2, m_ImgBG.getTop()+5, w/2+btw*3/2,  m_ImgBG.getBottom()-5);
    	m_btGameOption.layout(w/2+btw*3/2, m_ImgBG.getTop()+5, w/2+btw*5/2, m_ImgBG.getBottom()-5);
    	m_btGameExit.layout(w/2+btw*5/2, m_ImgBG.getTop()+5, w/2+btw*7/2, m_ImgBG.getBottom()-5);
    }

	public void onDeskInfo(String szInfo) 
	{
		m_txt_DeskInfo.setText(szInfo);
        // Taking focus lets the marquee scroll the new text.
        m_txt_DeskInfo.requestFocus();
	}

	public void setLeftCardCount(int nLeftCardCount) 
	{
		m_ImgCountInfo.m_nCardCount = nLeftCardCount;
    	// postInvalidate allows this to be called off the UI thread; the next onDraw shows the new
    	// count.
    	m_ImgCountInfo.postInvalidate();
	}

	public class CCardCountView extends View
    {
    	/**
    	 * Shows GDF.MAX_REPERTORY until setLeftCardCount is first called.
    	 */
    	public int m_nCardCount = GDF.MAX_REPERTORY;
    	CImage m_ImgCardCountNum = new CImage();
    	
    	public CCardCountView(Context context)
    	{
    		super(context);
    		
    		setBackgroundResource(R.drawable.game_falg_card_num);
    		m_ImgCardCountNum.LoadImage(getResources(), R.drawable.game_num_cardcount);
    		// drawNum is given the ten characters 0123456789, so the strip is split into ten equal
    		// cells. Its width is trimmed to a multiple of ten so each cell is a whole number of
    		// pixels; for example, 253 px becomes 250, or 25 px per digit.
    		if(m_ImgCardCountNum.getWidth()%10!=0)
    		{
    			int dstw = m_ImgCardCountNum.getWidth()/10*10;
    			m_ImgCardCountNum.onZoom(dstw, m_ImgCardCountNum.getHeight());
    		}
    	}
    	
    	@Override
		protected void onDraw(Canvas canvas)
		{
        	if(m_ImgCardCountNum.getBitmap() != null)
        	{
        		// The number is anchored 5 px in from the right edge and centered vertically.
        		int x = getWidth()-5;
            	int y = getHeight()/2-m_ImgCardCountNum.getHeight()/2;
            	
            	CImage.drawNum( canvas, m_ImgCardCountNum, x, y, "0123456789", String.valueOf(m_nCardCount), 2 );
        	}
        }
    }
}
