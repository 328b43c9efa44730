/*
 * Builds the end-of-round score panel: three player rows stacked near the bottom, a grid of
 * winning-hand names drawn straight onto the canvas above them, and Exit and Continue buttons at
 * the bottom right. The constructor creates every child view once and adds it to this ViewGroup.
 * onLayout then sizes and places the children from the current width and height, scaling most
 * offsets against an 800x480 reference. onDraw walks dwRight, tests each flag against m_ChiHuRight
 * and prints the matching szKind label. Button clicks are routed by their Integer tag either to
 * the app's query handler or to GameClientActivity.onGameStart.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.assist.ChiHuRight;
import com.qp.sparrowkwx_douiyd.game.card.CCardRes;
import com.qp.sparrowkwx_douiyd.utility.BtBackGround;
import com.qp.sparrowkwx_douiyd.utility.CText;

public class CGameEndScoreView extends ViewGroup implements View.OnClickListener
{
	public final static int IDI_EXIT = 1;			// 离开
	public final static int IDI_CONTINUE = 2;		// 继续

	/**
	 * nFanCount, dwRight and szKind are parallel arrays of 18 entries each. Index i pairs a hand
	 * flag with its multiplier and its display label, so a new hand type must go in at the same
	 * index in all three.
	 */
	public static int[] nFanCount = new int[]{1,1,2,2,2,2,2,2,2,2,4,4,4,4,4,8,8,16};
	public static long[] dwRight = new long[]{GDF.CHR_ZI_MO,	GDF.CHR_PING_HU,	GDF.CHR_PENG_PENG,
		GDF.CHR_SHI_GUI_YI_MING,	GDF.CHR_QIANG_GANG,	GDF.CHR_GAMG_KAI,
		GDF.CHR_HAI_DI,	GDF.CHR_LIANG_DAO,	GDF.CHR_KA_5_XING,
		GDF.CHR_GANG_PAO,	GDF.CHR_QI_DUI,	GDF.CHR_XIAO_SAN_YUAN,
		GDF.CHR_QUAN_QIU_REN,	GDF.CHR_QING_YI_SE,	GDF.CHR_SHI_GUI_YI_AN,
		GDF.CHR_LONG_QI_DUI,	GDF.CHR_DA_SAN_YUAN,	GDF.CHR_HAOHUA_LONG_QI,};
	public static String[] szKind = new String[]{
									"自摸 x1", "平和 x1", "碰碰和 x2", "明四归一 x2",
									"抢杠和 x2", "杠上花 x2", "海底捞月 x2", "亮倒 x2",
									"卡五星 x2", "杠上炮 x2", "七对 x4", "小三元 x4",
									"手抓一 x4", "清一色 x4", "暗四归一 x4",
									"龙七对 x8", "大三元 x8", "豪华龙七对 x16",};

    public TextView[] m_txt_Name = new TextView[3];
    public TextView[] m_txt_Score = new TextView[3];
    public TextView[] m_txt_Flag = new TextView[3];
    public ImageView[] m_ImageFace = new ImageView[3];
    public GameEndItem[] m_Item = new GameEndItem[3];
	public ImageView m_ImgZimo;

	private Point m_ptFanInfo = new Point();
    public ChiHuRight m_ChiHuRight = new ChiHuRight();
    private GameClientActivity m_GameClientActivity;
	private Button m_btExit,m_btContinue;
	private Paint m_Paint = new Paint();

	public CGameEndScoreView(Context context, GameClientActivity view)
	{
		super(context);
		m_GameClientActivity = view;

		int w = GameActivity.getOption().getWidth();

		setBackgroundResource(R.drawable.bg_game_score_end);

		// 离开按钮
		m_btExit = new Button(context);
		m_btExit.setBackgroundResource(R.drawable.bt_back_room);
		m_btExit.setOnTouchListener(new BtBackGround());
		// onClick switches on this tag, so the tag value decides which action the button triggers.
		m_btExit.setTag(IDI_EXIT);
		m_btExit.setOnClickListener(this);
		addView(m_btExit);

		// 继续按钮
		m_btContinue = new Button(context);
		m_btContinue.setBackgroundResource(R.drawable.bt_continue);
		m_btContinue.setOnTouchListener(new BtBackGround());
		m_btContinue.setTag(IDI_CONTINUE);
		m_btContinue.setOnClickListener(this);
		addView(m_btContinue);
		
		for(int i=0; i<3; i++)
		{
			m_Item[i] = new GameEndItem(context);

			// Row 0 gets its own background, and rows 1 and 2 share the other one.
			m_Item[i].setBackgroundResource(i==0?R.drawable.bg_game_score_end_00:R.drawable.bg_game_score_end_01);
			addView(m_Item[i]);
			
			m_ImageFace[i] = new ImageView(context);
			m_ImageFace[i].setBackgroundResource(R.drawable.head_00);
			addView(m_ImageFace[i]);

			m_txt_Name[i] = new TextView(context);
	        m_txt_Name[i].setSingleLine(true);
	        m_txt_Name[i].setHint("昵称");
	        m_txt_Name[i].setTextColor(0xffffffff);
	        m_txt_Name[i].getPaint().setFakeBoldText(true);
	        m_txt_Name[i].getPaint().setShadowLayer(5, 1, 1, 0xff0f0f0f);
	        m_txt_Name[i].setEllipsize(TextUtils.TruncateAt.END);
	        addView(m_txt_Name[i]);

			m_txt_Flag[i] = new TextView(context);
	        m_txt_Flag[i].setSingleLine(true);
	        m_txt_Flag[i].setTextColor(0xffffffff);
	        m_txt_Flag[i].getPaint().setFakeBoldText(true);
	        m_txt_Flag[i].getPaint().setShadowLayer(5, 1, 1, 0xff0f0f0f);
	        m_txt_Flag[i].setEllipsize(TextUtils.TruncateAt.END);
	        addView(m_txt_Flag[i]);

			m_txt_Score[i] = new TextView(context);
	        m_txt_Score[i].setSingleLine(true);
	        m_txt_Score[i].setTextColor(0xfffaaa00);
	        m_txt_Score[i].getPaint().setFakeBoldText(true);
	        m_txt_Score[i].getPaint().setShadowLayer(5, 1, 1, 0xff0f0f0f);
	        m_txt_Score[i].setEllipsize(TextUtils.TruncateAt.END);
	        addView(m_txt_Score[i]);
		}

		m_ImgZimo = new ImageView(context);
		m_ImgZimo.setBackgroundResource(R.drawable.action_flag_zimo);
		addView(m_ImgZimo);
		m_ImgZimo.setVisibility(View.INVISIBLE);
		
		// Text size scales with screen width: 32 px at width 800 and 48 px at width 1200. Because
		// the text is centered, the x passed in onDraw is the middle of each cell.
		m_Paint.setFakeBoldText(true);
		m_Paint.setColor(0xffffffff);
		m_Paint.setTextSize(w*32/800);
		m_Paint.setTextAlign(Paint.Align.CENTER);
		m_Paint.setAntiAlias(true);
		m_Paint.setShadowLayer(5, 1, 1, 0xff0f0f0f);

		m_ImgZimo.setVisibility(View.VISIBLE);

		for(int i=0; i<3; i++)
        {
			m_txt_Score[i].setText("+"+1008600);
        	m_txt_Name[i].setText("测试用户姓名"+i);
        	m_txt_Flag[i].setText("放炮");
        }

		for(int i=0; i<dwRight.length; i++)
        {
			m_ChiHuRight.orAssign(dwRight[i]);
        }
	}

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
		int w = r-l;
        int h = b-t;

        int i;
        // Every child is measured before any of them is placed, because the placements below read
        // getMeasuredWidth and getMeasuredHeight.
        for(i=0; i<this.getChildCount(); i++)
        {
        	View v = this.getChildAt(i);
            if(v!=null)
            {
            	v.measure(w, h);
            }
        }
        
        int btw = m_btExit.getMeasuredWidth();
    	int bth = m_btExit.getMeasuredHeight();
    	CCardRes res = CCardRes.getInstance();

		// 离开按钮
		m_btExit.layout(w-10-btw, h-5-bth, w-10, h-5);

		// 继续按钮
		m_btContinue.layout(w-30-btw*2, h-5-bth, w-30-btw, h-5);
		
		// Right-aligned 10 px from the edge, with its bottom 50 px plus two button heights above
		// the panel's bottom.
		m_ImgZimo.layout(w-10-m_ImgZimo.getMeasuredWidth(), 
				h-50-2*bth-m_ImgZimo.getMeasuredHeight(), 
				w-10, h-50-2*bth);
		
		// 番种信息位置
		m_ptFanInfo.set(w*15/800, h*10/480);
		
		int nx = w*10/800;
        // Rows are placed bottom-up. Row 2 ends 10 px plus one button height above the bottom, and
        // rows 1 and 0 each move up by the row height plus w*5/800 px.
        int ny = h-10-bth-m_Item[2].getMeasuredHeight();
    	// From here on bth holds the row height, not the button height.
    	bth =  m_Item[2].getMeasuredHeight();

        m_Item[2].layout(nx, ny, w-nx, ny+bth);
    	// The face is bottom-aligned with the row, so a face taller than the row extends above it.
    	m_ImageFace[2].layout(nx, ny-m_ImageFace[2].getMeasuredHeight()+bth, nx+m_ImageFace[2].getMeasuredWidth(), ny+bth);
    	// m_ptCard is relative to the row. Cards start just right of the face plus a w*20/800 gap,
    	// and their bottom meets the row's bottom, based on the height of CCardRes.m_ImageEndCard.
    	m_Item[2].m_ptCard.set(m_ImageFace[2].getMeasuredWidth()+w*20/800, bth-res.m_ImageEndCard.getHeight());
    	nx += m_ImageFace[2].getMeasuredWidth()+w*20/800;
        // Name, flag and score follow as three columns from left to right, each w*200/800 wide
        // (200 px at width 800).
        m_txt_Name[2].layout(nx, ny, nx+w*200/800, ny+m_txt_Name[2].getMeasuredHeight());
        nx += w*200/800;
        m_txt_Flag[2].layout(nx, ny, nx+w*200/800, ny+m_txt_Flag[2].getMeasuredHeight());
        nx += w*200/800;
        m_txt_Score[2].layout(nx, ny, nx+w*200/800, ny+m_txt_Score[2].getMeasuredHeight());

		nx = w*10/800;
        ny -= (w*5/800+bth);
        m_Item[1].layout(nx, ny, w-nx, ny+bth);
    	m_ImageFace[1].layout(nx, ny-m_ImageFace[1].getMeasuredHeight()+bth, nx+m_ImageFace[1].getMeasuredWidth(), ny+bth);
    	m_Item[1].m_ptCard.set(m_ImageFace[1].getMeasuredWidth()+w*20/800, bth-res.m_ImageEndCard.getHeight());
    	nx += m_ImageFace[1].getMeasuredWidth()+w*20/800;
        m_txt_Name[1].layout(nx, ny, nx+w*200/800, ny+m_txt_Name[1].getMeasuredHeight());
        nx += w*200/800;
        m_txt_Flag[1].layout(nx, ny, nx+w*200/800, ny+m_txt_Flag[1].getMeasuredHeight());
        nx += w*200/800;
        m_txt_Score[1].layout(nx, ny, nx+w*200/800, ny+m_txt_Score[1].getMeasuredHeight());

        nx = w*10/800;
        ny -= (w*5/800+bth);
        m_Item[0].layout(nx, ny, w-nx, ny+bth);
    	m_ImageFace[0].layout(nx, ny-m_ImageFace[0].getMeasuredHeight()+bth, nx+m_ImageFace[0].getMeasuredWidth(), ny+bth);
    	m_Item[0].m_ptCard.set(m_ImageFace[0].getMeasuredWidth()+w*20/800, bth-res.m_ImageEndCard.getHeight());
    	nx += m_ImageFace[0].getMeasuredWidth()+w*20/800;
        m_txt_Name[0].layout(nx, ny, nx+w*200/800, ny+m_txt_Name[0].getMeasuredHeight());
        nx += w*200/800;
        m_txt_Flag[0].layout(nx, ny, nx+w*200/800, ny+m_txt_Flag[0].getMeasuredHeight());
        nx += w*200/800;
        m_txt_Score[0].layout(nx, ny, nx+w*200/800, ny+m_txt_Score[0].getMeasuredHeight());
    }

	@Override
	protected void onDraw(Canvas canvas)
	{
		int w = GameActivity.getOption().getWidth();

		// 番种描述
		int nCount = 0;
		// The grid has four equal columns. At w=800 each column is 192 px, so the fifth hand
		// (nCount=4) wraps to row 1 and is centered at x=15+96=111.
		int nTextW = (w-30)/4;
		int nTextH = (int)CText.GetTextHeight(m_Paint)+2;
		for (int i=0; i<dwRight.length; i++)
		{
			if (!m_ChiHuRight.and(dwRight[i]).isEmpty()) 
			{
				// Only the first 11 matching hands get a label. Every later match draws "......"
				// in the twelfth cell (column 3, row 2) without advancing nCount, so any overflow
				// shows as a single ellipsis.
				if (nCount<11)
				{
					CText.DrawTextEllip(canvas, 
							szKind[i], 
							m_ptFanInfo.x+nCount%4*nTextW+nTextW/2, 
							m_ptFanInfo.y+nCount/4*nTextH, nTextW, m_Paint);
					nCount++;
				}
				else
				{
					CText.DrawTextEllip(canvas, 
							"......", 
							m_ptFanInfo.x+nCount%4*nTextW+nTextW/2, 
							m_ptFanInfo.y+nCount/4*nTextH, nTextW, m_Paint);
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the two buttons register this listener, and each has an Integer tag. A view without
		// a tag is skipped.
		if(v.getTag()!=null)
        {
			int nAction = (Integer)v.getTag();
			
			switch(nAction)
			{
			case IDI_EXIT:
				GameActivity.getAppActivity().OnQueryGame();
				break;
			case IDI_CONTINUE:
				m_GameClientActivity.onGameStart(true);
				break;
			}
        }
	}
}
