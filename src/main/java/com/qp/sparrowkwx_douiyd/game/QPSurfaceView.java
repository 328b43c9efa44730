/*
 * A SurfaceView that renders the table on its own thread. surfaceCreated loads the images and
 * starts MyThread, which loops on the gang-score update and onRender. onRender locks the canvas,
 * draws the scene through onDrawGame, and paces frames to about 33 ms. surfaceChanged derives
 * every layout point from the option screen size and the GameClientView head views. Game state set
 * through the setters is read by the render thread from plain fields. Chairs 0, 1 and 2 map to
 * West, South and East, and 65535 marks "no user". surfaceDestroyed stops and joins the thread
 * before it frees the images.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.game.assist.enDirection;
import com.qp.sparrowkwx_douiyd.game.card.CCardControl;
import com.qp.sparrowkwx_douiyd.game.card.CCardRes;
import com.qp.sparrowkwx_douiyd.game.card.CDiscardCard;
import com.qp.sparrowkwx_douiyd.game.card.CTableCard;
import com.qp.sparrowkwx_douiyd.game.card.CUserCard;
import com.qp.sparrowkwx_douiyd.game.card.CWeaveCard;
import com.qp.sparrowkwx_douiyd.utility.CImage;

import utility.Util;

public class QPSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	public static final String TAG = "QPSurfaceView";
	public Rect m_rcDisplay=new Rect();		
	public Rect m_rcBackGround=new Rect();
	/**
	 * 65535 after onResetData; drawOutCard draws only for values below 3.
	 */
	public int m_nOutCardUser;													//出牌用户
	public int m_nOutCardData;													//出牌信息
	/**
	 * Indexed by chair 0 to 2, and read by drawUserInfo on the render thread.
	 */
	public boolean m_bReady[]=new boolean[3];
	public int m_nBankerUser;
	public boolean m_bHuangZhuang;
	public int m_nCurrentUser;													//当前用户
	public boolean m_bWaitOutCard;															//出牌标志
	public boolean m_bWaitOther;															//等待其他
	public CImage		m_ImageHuangZhuang=new CImage();
	public CImage		m_ImageOutBg=new CImage();
	public CImage		m_ImageBanker=new CImage();
	public CImage		m_ImageReady=new CImage();
	public CImage		m_ImageClock=new CImage();;
	public CImage		m_ImageClockNum=new CImage();;
	public CImage		m_ImageClockArrow=new CImage();;
	public CImage		m_ImageBackGround=new CImage();
	public CImage		m_ImageHeapV=new CImage();
	public CImage		m_ImageHeapH=new CImage();
	public CImage		 m_ImageWaitOther=new CImage();
	public CImage		m_ImageWaitOutCard=new CImage();
	
	/**
	 * Two side hands: entry 0 faces West (chair 0) and entry 1 faces East (chair 2). The South
	 * player's hand is m_HandCardControl.
	 */
	public CUserCard[]								m_UserCard=new CUserCard[2];	
	public CCardControl							m_HandCardControl;
	/**
	 * Indexed [chair][group], with up to four weave groups per chair, each placed in
	 * surfaceChanged.
	 */
	public CWeaveCard[][]						m_WeaveCard=new CWeaveCard[3][4];
	public CDiscardCard[]						m_DiscardCard=new CDiscardCard[3];
	public CTableCard[]						m_TableCard= new CTableCard[3];
	
	public GameClientView   m_GameClientView;   
	public Point			m_ptTip=new Point();
	public Point[]			m_ptOutCard=new Point[3];
	private MyThread myThread;
	public Point[]			m_ptHeap=new Point[3];
	public Point			m_ptUserClock=new Point();
	public Point[]			m_ptUserReady=new Point[3];
	public Point[]			m_ptUserBank=new Point[3];
	public boolean				m_bShowHeap;
	CGangScoreView		m_GangScoreView;
	private SurfaceHolder holder;
	/**
	 * Runs as long as isRun is true, and its only pause is the sleep inside onRender. isRun is
	 * volatile so that surfaceDestroyed, on another thread, can stop the loop.
	 */
	class MyThread extends Thread{
		public volatile boolean isRun=false;
		@Override
		public void run(){
			while(isRun)
			{										 	
				m_GangScoreView.onUpData();
				onRender();
			}
		}
	}

	/**
	 * All card controls, points and m_GangScoreView must exist before onResetData, which clears
	 * them, and before any surface callback uses them.
	 */
	public QPSurfaceView(Context context,GameClientView gameclientview) {
		super(context);	
		Util.d(TAG, "QPSurfaceView***********************************");
		m_GameClientView=gameclientview;   
		holder=this.getHolder();
		holder.addCallback(this);		
		for(int i=0;i<3;i++)
			m_ptHeap[i]=new Point();			
		// This order fixes the chair meaning: index 0 is West, 1 is South and 2 is East.
		enDirection[] direction={enDirection.Direction_West,enDirection.Direction_South,enDirection.Direction_East};
		for(int j=0;j<3;j++)
		{
			for(int i=0;i<4;i++)
			{
				m_WeaveCard[j][i]=new CWeaveCard();
				m_WeaveCard[j][i].setDirection(direction[j]);
				m_WeaveCard[j][i].setDisplayItem(true);
			}
			m_DiscardCard[j]=new CDiscardCard();
			m_DiscardCard[j].setDirection(direction[j]);
			m_TableCard[j]=new CTableCard();
			m_TableCard[j].setDirection(direction[j]);
		}		
		m_UserCard[0]=new CUserCard();
		m_UserCard[1]=new CUserCard();
		m_UserCard[0].setDirection(direction[0]);
		m_UserCard[1].setDirection(direction[2]);
		m_HandCardControl=new CCardControl();
		
		for (int i = 0; i < 3; i++) {
			m_ptUserReady[i] = new Point();
			m_ptUserBank[i] = new Point();
			m_ptOutCard[i]=new Point();
		}
				
		m_GangScoreView =new CGangScoreView(this.getResources());
		onResetData();

	    this.setKeepScreenOn(true);
	    this.setZOrderOnTop(false);
	}

	/**
	 * Android calls this after surfaceCreated, so the images used for sizes are already loaded.
	 * Most positions use the option width and height, but m_rcDisplay and the heaps use the
	 * surface's own width and height.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		Util.d(TAG, "surfaceChanged:" + width + "#" + height + "***********************************");
		CCardRes pCardRes = CCardRes.getInstance();
		int w = GameActivity.getOption().getWidth();
		int h = GameActivity.getOption().getHeight();
		m_rcBackGround.set(0,0,m_ImageBackGround.getWidth(),m_ImageBackGround.getHeight());
		// The clock is centred horizontally, 20 pixels below the count bar, and the tip text sits
		// just under the clock and its arrow.
		m_ptUserClock.set(w/2-m_ImageClock.getWidth()/2,m_GameClientView.m_GameTopControl.m_ImgCountInfo.getBottom()+20);
		m_ptTip.set(w/2, m_ptUserClock.y+m_ImageClock.getHeight()+m_ImageClockArrow.getHeight()+5);
		m_ptUserReady[0].set(m_GameClientView.m_UserHead[0].m_txt_Score.getRight()-m_ImageReady.getWidth(),
				m_GameClientView.m_UserHead[0].m_txt_Score.getBottom());
		m_ptUserReady[1].set(m_GameClientView.m_UserHead[1].m_ImgFace.getLeft(),
				m_GameClientView.m_UserHead[1].m_ImgFace.getTop()-m_ImageReady.getHeight());
		m_ptUserReady[2].set(m_GameClientView.m_UserHead[2].m_txt_Score.getLeft(),
				m_GameClientView.m_UserHead[2].m_txt_Score.getBottom());
		
		m_ptUserBank[0].set(m_GameClientView.m_UserHead[0].m_ImgFace.getLeft()-m_ImageBanker.getWidth(),
				m_GameClientView.m_UserHead[0].m_ImgFace.getTop());
		m_ptUserBank[1].set(m_GameClientView.m_UserHead[1].m_txt_Name.getLeft(),
				m_GameClientView.m_UserHead[1].m_txt_Name.getTop()-m_ImageBanker.getHeight());
		m_ptUserBank[2].set(m_GameClientView.m_UserHead[2].m_ImgFace.getRight(),
				m_GameClientView.m_UserHead[2].m_ImgFace.getTop());
		
		// Both side hands sit at 360/480 of the height; for example, h = 480 gives y = 360.
		m_UserCard[0].setBasePosition(w-5-CCardRes.getInstance().m_ImageUserCardRight.getWidth(), h*360/480);
		m_UserCard[1].setBasePosition(5, h*360/480);
		m_HandCardControl.setBasePos(w/2, h-CCardRes.getInstance().m_HandCardListImage.getHeight());
		
		m_rcDisplay.set(0,0,width,height);
		m_ptHeap[1].set(width/2-m_ImageHeapH.getWidth()/2, height*345/480);
		m_ptHeap[2].set(width/2-m_ImageHeapH.getWidth()/2-20-m_ImageHeapV.getWidth(), height*345/480-5-m_ImageHeapV.getHeight());		
		m_ptHeap[0].set(width/2+m_ImageHeapH.getWidth()/2+20, height*345/480-5-m_ImageHeapV.getHeight());	
		
		int tw = CCardRes.getInstance().m_ImageTableRight.getWidth();
		int th = CCardRes.getInstance().m_ImageTableRight.getHeight();
		for(int i=0;i<4;i++)
			m_WeaveCard[0][i].setControlPoint(w-5-tw, 5+i*tw+i*(CCardRes.TABLE_SPACE_Y*2+tw*3/4));					
		
		// The span of 18 overlapped table cards, measured on the right-side image. It is also
		// reused below as the y position for the left-side table cards.
		int nw = (th - CCardRes.TABLE_SPACE_Y) * 18;
		m_TableCard[0].setControlPos(w - 5- tw, nw);

		m_DiscardCard[0].setControlPos(m_ptHeap[0].x , m_GameClientView.m_GameTopControl.m_ImgCountInfo.getBottom()+5+ (th - CCardRes.TABLE_SPACE_Y) * 9+th);		
				
		tw = CCardRes.getInstance().m_ImageTableLeft.getWidth();
		th = CCardRes.getInstance().m_ImageTableLeft.getHeight();
		for(int i=0;i<4;i++)
			m_WeaveCard[2][i].setControlPoint(5, 5+i*tw+i*(CCardRes.TABLE_SPACE_Y*2+tw*3/4));					

		m_DiscardCard[2].setControlPos(m_ptHeap[2].x,m_GameClientView.m_GameTopControl.m_ImgCountInfo.getBottom()+5);
		m_TableCard[2].setControlPos(5,nw);

		tw = pCardRes.m_ImageTableBottom.getWidth();
		th = pCardRes.m_ImageTableBottom.getHeight();
		for(int i=0;i<4;i++)
			m_WeaveCard[1][i].setControlPoint(5+i*(tw*3+ tw/2), h - 5 - th);
		m_TableCard[1].setControlPos(5+18*tw, h - 5 - th);

		// Centres a row 12 bottom cards wide under the screen midline.
		m_DiscardCard[1].setControlPos(w/2-tw*12/2, m_ptHeap[1].y);
		
		m_ptOutCard[0].set(m_ptHeap[0].x-m_ImageOutBg.getWidth(), m_ptUserBank[0].y);
		m_ptOutCard[1].set(w/2-m_ImageOutBg.getWidth()/2, m_ptHeap[1].y-m_ImageOutBg.getHeight());				
		m_ptOutCard[2].set(m_ptHeap[2].x, m_ptUserBank[2].y);
	}
	
	/**
	 * Returns the view to the no-game state: user ids become 65535, the out card becomes 0, and
	 * every card control and the gang-score view are emptied.
	 */
	public void onResetData()
	{
		//游戏变量		
		m_nCurrentUser=65535;
		m_nBankerUser=65535;
		m_nOutCardUser=65535;
		m_nOutCardData=0;
		// A new array is created, so every ready flag becomes false.
		m_bReady=new boolean[3];
		m_bHuangZhuang  =false;		
		
	    //删除扑克
		m_UserCard[0].setCardData(0,false);
		m_UserCard[1].setCardData(0,false);
		//删除扑克
		for (int i = 0; i < 3; i++) {
			m_DiscardCard[i].setCardData(null, 0);
			for (int j = 0; j < 4; j++) {
				m_WeaveCard[i][j].setCardData(null, 0);
			}
			m_TableCard[i].setCardCardData(null, 0);
		}
		//删除扑克
		 m_HandCardControl.setCardData(null,0,0);
		//数字控件
		 m_GangScoreView.reSet();
	}
	/**
	 * Runs on each surfaceCreated and is paired with the onDestroy calls in surfaceDestroyed.
	 */
	private void initSurfaceView(Context context) {
		Resources res=this.getResources();
		m_ImageHuangZhuang.LoadImage(res, R.drawable.huangzhuang);
		m_ImageOutBg.LoadImage(res, R.drawable.game_out_card_bg);
		m_ImageHeapV.LoadImage(res, R.drawable.card_heap_v);
		m_ImageHeapH.LoadImage(res, R.drawable.card_heap_h);		
		m_ImageBackGround.LoadImage(res, R.drawable.game_bg);		
		m_ImageClock.LoadImage(res, R.drawable.clock);
		m_ImageReady.LoadImage(res, R.drawable.game_flag_ready);
		m_ImageBanker.LoadImage(res, R.drawable.game_flag_banker);
		m_ImageClockNum.LoadImage(res, R.drawable.timenum);
		m_ImageClockArrow.LoadImage(res, R.drawable.clock_arrows);
		
		m_ImageWaitOther.LoadImage(res, R.drawable.wait_tip_00);
		m_ImageWaitOutCard.LoadImage(res, R.drawable.wait_tip_01);
		// Trims the digit strip to a multiple of ten so each of the ten digit cells has a whole
		// width. For example, 205 pixels is zoomed to 200, giving 20 per digit.
		if(m_ImageClockNum.getWidth()%10!=0)
		{
			int destx=m_ImageClockNum.getWidth()/10*10;
			m_ImageClockNum.onZoom(destx,m_ImageClockNum.getHeight());
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Util.d(TAG, "surfaceCreated***********************************");
        initSurfaceView(this.getContext());

		// After surfaceDestroyed the field is null, so a fresh thread is made, since a Java Thread
		// cannot be started twice.
		if(myThread==null){
			myThread=new MyThread();
		}
		if(!myThread.isAlive()){
			myThread.isRun=true;
			myThread.start();
		}		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	   // Every touch goes to the South hand, and returning true keeps the rest of the gesture
	   // coming to this view.
	   m_HandCardControl.onTouchEvent(event);
	   return true;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Util.d(TAG, "surfaceDestroyed***********************************");
		// Clearing the flag ends the loop, and the interrupt cuts short the frame sleep. Joining
		// before the images are destroyed keeps the render thread from drawing freed bitmaps.
		myThread.isRun=false;
		myThread.interrupt();
		try{
			myThread.join();
		}
		catch (InterruptedException e)
		{e.printStackTrace();}
		myThread=null;								
		m_ImageOutBg.onDestroy();
		m_ImageHeapV.onDestroy();
		m_ImageHeapH.onDestroy();		
		m_ImageBackGround.onDestroy();		
		m_ImageClock.onDestroy();
		m_ImageReady.onDestroy();
		m_ImageBanker.onDestroy();
		m_ImageClockNum.onDestroy();
		m_ImageClockArrow.onDestroy();
		m_ImageHuangZhuang.onDestroy();		
	}

	
	public void onRender() {
		
		Canvas canvas=null;	
		try{	
	    	// The frame is drawn and the pacing sleep is taken while the holder lock and the
	    	// canvas are held. The finally block posts the canvas even when drawing throws.
	    	synchronized(holder){							
	    		canvas=holder.lockCanvas();
				if(canvas!=null){				       					  
					long starttime = System.currentTimeMillis();							
				    int w= GameActivity.getOption().getWidth();
				    int h= GameActivity.getOption().getHeight();
					onDrawGame(canvas,w,h);		
					long usertime = System.currentTimeMillis()-starttime;
					// Pads each frame to 33 ms, about 30 frames per second; a frame drawn in 10 ms
					// sleeps for 23 ms, and frames over 33 ms do not sleep.
					if(usertime<33)  //33 30fps	
						Thread.sleep(33-usertime);
				}
				else Util.w(TAG, "Canvas获取失败");
	    	}
		}
		catch (Exception e)
		{e.printStackTrace();}
		finally
		{
			if(canvas!=null){
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	public void onDrawGame(Canvas canvas,int width,int height)
	{
		// Clears the surface, then stretches the whole background image over the display
		// rectangle.
		canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);		
		canvas.drawBitmap(m_ImageBackGround.getBitmap(),m_rcBackGround,m_rcDisplay, null);
		drawSystemInfo(canvas);
		drawHeapCard(canvas);
		for (int i = 0; i < m_UserCard.length; i++) {
			m_UserCard[i].onDrawUserCard(canvas);
		}
		m_HandCardControl.drawCardControl(canvas);
		// Items are painted in call order, so those drawn later cover earlier ones; the tips and
		// gang scores end up on top.
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 4; i++) {
				m_WeaveCard[j][i].drawCardControl(canvas);
			}
		}
		for (int j = 0; j < 3; j++) {
			m_DiscardCard[j].drawCardControl(canvas);
			m_TableCard[j].drawCardControl(canvas);
		}										
		drawUserInfo(canvas);
		drawOutCard(canvas);
		if(m_bHuangZhuang)
			m_ImageHuangZhuang.DrawImage(canvas, width/2-m_ImageHuangZhuang.getWidth()/2, height/2-m_ImageHuangZhuang.getHeight()/2);
		if(m_bWaitOutCard)
			m_ImageWaitOutCard.DrawImage(canvas, m_ptTip.x-m_ImageWaitOutCard.getWidth()/2,m_ptTip.y);
		if(m_bWaitOther)
			m_ImageWaitOther.DrawImage(canvas, m_ptTip.x-m_ImageWaitOther.getWidth()/2,m_ptTip.y);
		m_GangScoreView.onRender(canvas);
	}
	private void drawOutCard(Canvas canvas) {
		int nOutCardUser=m_nOutCardUser;
		// Nothing is shown when no user is set (65535) or when the card is 0.
		if(nOutCardUser<3 && m_nOutCardData!=0)
		{
			m_ImageOutBg.DrawImage(canvas, m_ptOutCard[nOutCardUser].x, m_ptOutCard[nOutCardUser].y);
			// Centres the card image inside the out-card background.
			int nx=m_ptOutCard[nOutCardUser].x+m_ImageOutBg.getWidth()/2
					-CCardRes.getInstance().m_HandCardListImage.getWidth()/2;
			int ny=m_ptOutCard[nOutCardUser].y+m_ImageOutBg.getHeight()/2
					-CCardRes.getInstance().m_HandCardListImage.getHeight()/2;
			CCardRes.getInstance().m_HandCardListImage.drawCardItem(canvas, m_nOutCardData, nx, ny,false,false,true);
		}
	}
	private void drawHeapCard(Canvas canvas) {		
		if(m_bShowHeap)
		{
			m_ImageHeapV.DrawImage(canvas, m_ptHeap[0].x, m_ptHeap[0].y);
			m_ImageHeapV.DrawImage(canvas, m_ptHeap[2].x, m_ptHeap[2].y);
			m_ImageHeapH.DrawImage(canvas, m_ptHeap[1].x, m_ptHeap[1].y);			
		}
	}
	public void onShowHeapCard(boolean bShow) {
		
		if(bShow)
			m_bShowHeap=true;
		else m_bShowHeap=false;
	}
	public void drawSystemInfo(Canvas canvas) {
	}
	public void drawUserInfo(Canvas canvas) {
		for (int i = 0; i < 3; i++) {
			if (m_bReady[i]) {
				m_ImageReady.DrawImage(canvas, m_ptUserReady[i].x,m_ptUserReady[i].y);
			}
			if (m_nBankerUser == i) {
				m_ImageBanker.DrawImage(canvas, m_ptUserBank[i].x,m_ptUserBank[i].y);
			}
			// A nonzero time for any chair draws the clock at one shared spot. The arrow points to
			// m_nCurrentUser when it is set, otherwise to chair i.
			int time=m_GameClientView.getUserTimes(i);
			if(time!=0)
			{
				drawUserClock(canvas,m_ptUserClock.x,m_ptUserClock.y,time);
				int index=i;
				int nx=0;
				int ny=0;
				if(m_nCurrentUser!=65535)
					index=m_nCurrentUser;					
				// index picks the arrow frame (one third of the image each)
				switch(index)
				{
				case 0:
					index=2;
					nx=m_ptUserClock.x+m_ImageClock.getWidth();
					ny=m_ptUserClock.y+m_ImageClock.getHeight()/2-m_ImageClockArrow.getHeight()/2;						
					break;
				case 1:
					nx=m_ptUserClock.x+m_ImageClock.getWidth()/2-m_ImageClockArrow.getWidth()/6;
					ny=m_ptUserClock.y+m_ImageClock.getHeight();					
					break;						
				case 2:
					index=0;
					nx=m_ptUserClock.x-m_ImageClockArrow.getWidth()/3;
					ny=m_ptUserClock.y+m_ImageClock.getHeight()/2-m_ImageClockArrow.getHeight()/2;						
					break;
				}
				m_ImageClockArrow.DrawImage(canvas, nx, ny, m_ImageClockArrow.getWidth()/3, m_ImageClockArrow.getHeight(),
						m_ImageClockArrow.getWidth()*index/3, 0);				
			}
		}
	}
	private void drawUserClock(Canvas canvas,int x,int y,int time) {
		m_ImageClock.DrawImage(canvas, x, y);
		// The seconds are drawn centred on the clock (type 1), using the ten-digit strip.
		drawNum(canvas,m_ImageClockNum,x+m_ImageClock.getWidth()/2,y+m_ImageClock.getHeight()/2-m_ImageClockNum.getHeight()/2,"0123456789",time+"", 1);
	}
	/**
	 * Each character of szdst is looked up in szsrc, and its index selects a cell of width image
	 * width / szsrc length. Characters not found are skipped without advancing. For example, with
	 * a 200-pixel strip and "15" at type 1, cells are 20 wide, x moves left by 20, and cells 1 and
	 * 5 are drawn at x-20 and x. Any other type leaves x as the left edge.
	 */
	public void drawNum(Canvas canvas, CImage image, int x, int y, String szsrc, String szdst, int type) {
		
		int dwNumIndex;
		int srclenght=szsrc.length();
		int dstlenght=szdst.length();
		// Empty strings return early, which also avoids dividing by a zero length.
		if((srclenght<1)||(dstlenght<1)) return;
		int width=image.getWidth()/srclenght;
		int height=image.getHeight();
		int destX=x;
		int destY=y;
		// 1: centered on x, 2: right-aligned to x
		switch(type)
		{
		case 1:
			destX-=dstlenght*width/2;
			break;
		case 2:
			destX-=dstlenght*width;
			break;
		}
		for(int i=0;i<dstlenght;i++)
		{
			dwNumIndex=szsrc.indexOf(szdst.substring(i,i+1));
			if(dwNumIndex!=-1)
			{
				image.DrawImage(canvas, destX, destY, width, height,dwNumIndex * width, 0);
				destX+=width;
			}
		}
	}
	/**
	 * The card shows only while chair is below 3 and card is nonzero.
	 */
	public void setOutCardInfo(int chair, int card) {
		m_nOutCardUser=chair;
		m_nOutCardData=card;				
	}


	public void setUserListenStatus(int chair, boolean bListen) {
	}


	public void setHuangZhuang(boolean bHuangZhuang) {
		m_bHuangZhuang = bHuangZhuang;
	}


	/**
	 * Both flags can be true at once, in which case both images are drawn at m_ptTip.
	 */
	public void setStatusFlag(boolean bOutCard, boolean bWaitOther) {
		Util.e(TAG, "setStatusFlag:"+bOutCard+"#"+bWaitOther);
		m_bWaitOutCard=bOutCard;
		m_bWaitOther=bWaitOther;
	}

	/**
	 * The scores are handed to m_GangScoreView, which the render thread advances and draws each
	 * frame.
	 */
	public void startGangScore(long[] lScore)
	{
		m_GangScoreView.startGangScore(lScore);
	}
}
