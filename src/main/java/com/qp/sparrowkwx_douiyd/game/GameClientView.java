/*
 * Builds and lays out the table screen of a three-seat card game: the drawing surface, the start
 * and finish buttons, the player heads, chat bubbles, action flags, the trustee banner and the
 * views that fly dealt cards to a seat. The activity drives it through setter methods that forward
 * game state to the surface view, the operate panel and the top bar, and through the deal and
 * action-flag animations. Every one of those animations ends by posting IDI_ACITON_FINISH to the
 * activity's clock handler, and chat bubbles are hidden by delayed messages on that same handler.
 * Seat index 1 is the local player, index 0 sits at the top right and index 2 at the top left;
 * onLayout reads the top bar and head bounds after laying them out, so that order must hold.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.assist.SendItem;
import com.qp.sparrowkwx_douiyd.game.card.CCardControl;
import com.qp.sparrowkwx_douiyd.game.card.CCardRes;
import com.qp.sparrowkwx_douiyd.game.card.CUserCard;
import com.qp.sparrowkwx_douiyd.utility.BtBackGround;
import com.qp.sparrowkwx_douiyd.utility.UserClock;

import frameengine.GameEngine;

import interface_ex.user.IUserItem;

import java.util.Random;

public class GameClientView extends ViewGroup implements android.view.View.OnClickListener
{
	//声明TAG
	public final static String TAG="GameClientView";

	/**
	 * Static handle to the most recently constructed view, assigned in the constructor.
	 */
	public static GameClientView instance;
	
	GameClientActivity gameClientActivity;

	public QPSurfaceView m_SurfaceView;
	public COperateControl m_OperateControl;
	public CGameTopControl m_GameTopControl;
	
	public Button m_btStart;
	public Button m_btFinish;
	ImageView m_TrusteeTip;
	
	public CCardRes m_CardRes;
	
	/**
	 * Chat bubble roots and their text views, one pair per seat, indexed like m_UserHead.
	 */
	public View[] UserChat = new View[3];
	public TextView[] UserChatInfo = new TextView[3];
	public CUserHead[] m_UserHead = new CUserHead[3];
	/**
	 * Per-seat flags shown after a meld or win; they are only added as children while a flag
	 * animation is running.
	 */
	ImageView[] m_Actionview= new ImageView[3];
	
	/**
	 * The start-deal view for each seat, used when four cards are dealt at once.
	 */
	ImageView m_SendStartCard[] = new ImageView[3];
	/**
	 * Single-card deal views: index 0 has the horizontal image and is used for seat 1, index 1 the
	 * vertical image and is used for seats 0 and 2.
	 */
	ImageView m_SendCard[] = new ImageView[2];
	/**
	 * The deal view whose animation is in flight; sendCard sets it and its end listener clears it.
	 */
	ImageView m_CurrentSendView;
	
	Random m_rand = new Random(System.currentTimeMillis());
	
	/**
	 * Seat index of the local player; cards dealt to it go into the hand card control instead of
	 * an opponent's row.
	 */
	public final static int MY_VIEW_ID = 1;
	
	public final static  int MAX_STEP=5;
	
	int m_ChatWidth = 250;
	
	public GameClientView(GameClientActivity gameActivity,Context context)
	{
		super(context);
		// Children are drawn in the order they are added, so the surface view added first sits
		// beneath every control added after it.
		this.setBackgroundResource(R.drawable.game_bg);
		instance = this;
		GameActivity.getOption().getWidth();
		GameActivity.getOption().getHeight();
		m_CardRes = new CCardRes(this.getResources());
		
		gameClientActivity = gameActivity;
		
		m_SurfaceView = new QPSurfaceView(context,this);
		
		this.addView(m_SurfaceView);
		
		for(int i=0;i<m_SendStartCard.length;i++){
			m_SendStartCard[i] = new ImageView(context);
			m_SendStartCard[i].setVisibility(INVISIBLE);
			// The image id is computed by adding the seat index to card_send_start_00, so seat i
			// gets the i-th image after it.
			m_SendStartCard[i].setBackgroundResource(R.drawable.card_send_start_00 + i);
			addView(m_SendStartCard[i]);
		}
		
		m_SendCard[0] = new ImageView(context);
		m_SendCard[0].setVisibility(INVISIBLE);
		m_SendCard[0].setBackgroundResource(R.drawable.card_heap_single_h);
		
		m_SendCard[1] = new ImageView(context);
		m_SendCard[1].setVisibility(INVISIBLE);
		m_SendCard[1].setBackgroundResource(R.drawable.card_heap_single_v);
		
		addView(m_SendCard[0]);
		addView(m_SendCard[1]);
        
		m_OperateControl = new COperateControl(context,this);
		m_GameTopControl = new CGameTopControl(context,this);
		
		// One head per seat; the index passed in is the seat it shows.
		for(int i=0; i<3; i++)
			m_UserHead[i] = new CUserHead(context,this,i);
		
		m_btStart = new Button(context);
		m_btStart.setVisibility(INVISIBLE);
		m_btStart.setBackgroundResource(R.drawable.game_bt_start);
		m_btStart.setOnTouchListener(new BtBackGround());
		// The Integer tags set here are what onClick switches on, so each clickable control needs
		// a distinct tag.
		m_btStart.setTag(IDC_GAME_START);
		m_btStart.setOnClickListener(this);
		this.addView(m_btStart);
		
		m_btFinish = new Button(context);
		m_btFinish.setVisibility(INVISIBLE);
		m_btFinish.setBackgroundResource(R.drawable.game_bt_selected);
		m_btFinish.setOnTouchListener(new BtBackGround());
		m_btFinish.setTag(IDC_FINISH);
		m_btFinish.setOnClickListener(this);
		this.addView(m_btFinish);	
		
		// Built but not added: setUserAction attaches each flag only for the length of its fade.
		for(int i=0; i<m_Actionview.length;i++){
			m_Actionview[i] = new ImageView(context);
			m_Actionview[i].setBackgroundResource(R.drawable.action_flag_peng);
		}
        //聊天信息框
        for(int i=0; i<UserChat.length; i++){
        	// Inflated with no parent, then added to this group; the text view is looked up once
        	// and cached in UserChatInfo.
        	UserChat[i] = this.inflate(context, R.layout.userchatview, null);
        	UserChat[i].setVisibility(INVISIBLE);
            this.addView(UserChat[i]);
            UserChatInfo[i] = (TextView)UserChat[i].findViewById(R.id.userchatview_txt_info);
        }
        UserChat[0].setBackgroundResource(R.drawable.user_chat_frame_02);
		UserChat[1].setBackgroundResource(R.drawable.user_chat_frame_01);
		UserChat[2].setBackgroundResource(R.drawable.user_chat_frame_00);
		
		// The trustee banner is likewise not added here; setTrustee attaches and detaches it, and
		// tapping it turns trusteeship off.
		m_TrusteeTip = new ImageView(context);
		m_TrusteeTip.setBackgroundResource(R.drawable.falg_trustee);
		m_TrusteeTip.setTag(IDC_CANCEL_TRUSTEE);
		m_TrusteeTip.setOnClickListener(this);
		
	}

	/**
	 * Returns the screen to its between-hands state: surface data is cleared, the buttons are
	 * hidden, all action flags are removed, the operate panel and trustee banner are detached, the
	 * chat bubbles are hidden and the wall counter is reset to GDF.MAX_REPERTORY.
	 */
	public void onReSetGame()
	{		
		m_SurfaceView.onResetData();	
		
		m_btStart.setVisibility(INVISIBLE);
		m_btFinish.setVisibility(INVISIBLE);
		
		// Any seat index of 3 or more takes the hide-all branch of setUserAction.
		setUserAction(0xFFFF, 0);
		
		if ( m_OperateControl.getParent() != null) this.removeView(m_OperateControl);
		
		if(m_TrusteeTip.getParent() != null) this.removeView(m_TrusteeTip);
		
		for (int i = 0; i < UserChat.length; i++)
		{
			UserChat[i].setVisibility(INVISIBLE);
		}
		m_GameTopControl.setLeftCardCount(GDF.MAX_REPERTORY);	
	}
	

	protected void rectifyControl(int nWidth,int nHeight) {
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions are computed from this view's own size, while the top bar and the heads are
		// also given the raw parent bounds.
		int width = r-l;
		int height = b-t;
		for(int i=0; i<this.getChildCount(); i++){
			View v = this.getChildAt(i);
			if(v!=null){
				// Width and height are passed straight in as the measure arguments, and every
				// later position reads the measured sizes that result.
				v.measure(width, height);
			}			
		}
		rectifyControl(width,height);
		// The top bar is positioned first because the head, deal-view and card placements below
		// read m_ImgBG.getBottom().
		m_GameTopControl.rectifyControl(l, t, r, b);
		//操作窗口
		int operateControlHeight = height*315/480;
		m_OperateControl.layout(width - m_OperateControl.getMeasuredWidth() - 20, operateControlHeight, width - 20, operateControlHeight + m_OperateControl.getMeasuredHeight());
		
		// Seat 2 sits at the top left and seat 1 at the bottom left above the hand-card strip,
		// each 10 px inside the left table image; seat 0 is at the top right, 10 px inside the
		// right table image.
		m_UserHead[2].setBasePosition(m_CardRes.m_ImageTableLeft.getWidth()+10, m_GameTopControl.m_ImgBG.getBottom()+20);
		m_UserHead[1].setBasePosition(m_CardRes.m_ImageTableLeft.getWidth()+10,height-m_CardRes.m_HandCardListImage.getHeight() - m_UserHead[1].m_BG.getMeasuredHeight());
		m_UserHead[0].setBasePosition(width - 10 - m_CardRes.m_ImageTableRight.getWidth(),m_GameTopControl.m_ImgBG.getBottom()+20);
		
		int w,h;
		
		//发牌
		for(int i=0;i<m_SendStartCard.length;i++){
			w = m_SendStartCard[i].getMeasuredWidth();
			h = m_SendStartCard[i].getMeasuredHeight();
			m_SendStartCard[i].layout(width/2 - w/2, m_GameTopControl.m_ImgBG.getBottom() + 10, width/2 + w/2, m_GameTopControl.m_ImgBG.getBottom() + 10 + h);
		}
		
		for(int i=0; i<m_SendCard.length; i++){
			w = m_SendCard[i].getMeasuredWidth();
			h = m_SendCard[i].getMeasuredHeight();
			m_SendCard[i].layout(width/2 - w/2, m_GameTopControl.m_ImgBG.getBottom() + 10, width/2 + w/2, m_GameTopControl.m_ImgBG.getBottom() + 10 + h);
		}
		
		
		//用户区域
		for(int i=0; i<3; i++)
			m_UserHead[i].rectifyControl(l, t, r, b);
		
		w = m_btStart.getMeasuredWidth();
		h = m_btStart.getMeasuredHeight();
		// Both buttons share one centred rectangle sized from the start button's measurements.
		m_btStart.layout(width/2 - w/2, height/2 - h/2, width/2 + w/2, height/2 + h/2);
		m_btFinish.layout(width/2 - w/2, height/2 - h/2, width/2 + w/2, height/2 + h/2);
		
		//表现层区域
		m_SurfaceView.layout(l, t, r, b);
		//聊天区域
		UserChat[0].getMeasuredWidth();
		int chatHeight = UserChat[0].getMeasuredHeight();
		// Bubble width is 255/800 of the screen width, e.g. 255 px at 800 px wide or 408 px at
		// 1280 px.
		int offsetX = width*255/800;
		// Seat 0's bubble hangs below its face with its right edge aligned to the face; seat 1's
		// sits above its face and seat 2's below, both left-aligned.
		UserChat[0].layout(m_UserHead[0].m_ImgFace.getRight() - offsetX, m_UserHead[0].m_ImgFace.getBottom(), m_UserHead[0].m_ImgFace.getRight(), m_UserHead[0].m_ImgFace.getBottom() + chatHeight);
		UserChat[1].layout(m_UserHead[1].m_ImgFace.getLeft(), m_UserHead[1].m_ImgFace.getTop() - chatHeight, m_UserHead[1].m_ImgFace.getLeft() + offsetX, m_UserHead[1].m_ImgFace.getTop() );
		UserChat[2].layout(m_UserHead[2].m_ImgFace.getLeft(), m_UserHead[2].m_ImgFace.getBottom(), m_UserHead[2].m_ImgFace.getLeft() + offsetX, m_UserHead[2].m_ImgFace.getBottom() + chatHeight);

		w = m_Actionview[0].getMeasuredWidth();
		h = m_Actionview[0].getMeasuredHeight();
		// Flags for seat 0 sit left of its face, for seat 2 right of its face, and for seat 1
		// centred on the screen with its bottom level with the face's bottom.
		m_Actionview[0].layout(m_UserHead[0].m_ImgFace.getLeft()-w, m_UserHead[0].m_ImgFace.getTop() , m_UserHead[0].m_ImgFace.getLeft(), m_UserHead[0].m_ImgFace.getTop()+h);
		w = m_Actionview[1].getMeasuredWidth();
		h = m_Actionview[1].getMeasuredHeight();
		m_Actionview[1].layout(width/2-w/2, m_UserHead[1].m_ImgFace.getBottom()-h, width/2+w/2,m_UserHead[1].m_ImgFace.getBottom());
		w = m_Actionview[2].getMeasuredWidth();
		h = m_Actionview[2].getMeasuredHeight();
		m_Actionview[2].layout(m_UserHead[2].m_ImgFace.getRight(), m_UserHead[2].m_ImgFace.getTop() , m_UserHead[2].m_ImgFace.getRight()+w, m_UserHead[2].m_ImgFace.getTop()+h);
		
		// The trustee banner spans the full width along the bottom edge, at its measured height.
		m_TrusteeTip.layout(l, height-m_TrusteeTip.getMeasuredHeight(), r, height);
	}
	
	public void onResume(){
	}
	
	public void onDestroy(){
	}
	
	public static final int IDC_GAME_START = 100;
	public static final int IDC_FINISH = 101;
	public static final int IDC_CANCEL_TRUSTEE = 102;
	
	@Override
	public void onClick(View v) {
		// Only the start button, the finish button and the trustee banner are registered here, and
		// each carries an Integer tag.
		if(v.getTag() == null) return;
		
		int tag = ((Integer)v.getTag()).intValue();
		switch(tag){
		case IDC_GAME_START:
			onGameStart();
			break;
		case IDC_FINISH:
			gameClientActivity.onFinishGang();
			break;
		case IDC_CANCEL_TRUSTEE:
			onTrustee(false);
			break;
		}
	}
	void onShowUserInfo(int viewid){
		UserInfoView.onShowUserInfo(GameEngine.getInstance().getClientUserItem(viewid));
	}
	
	private void onGameStart(){
		gameClientActivity.onGameStart(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event); 
	}
	
	public void setCellScore(long m_lCellScore) {
		
	}

	/**
	 * Reads the seat's remaining clock time from UserClock.
	 */
	public int getUserTimes(int viewid)
	{
		return UserClock.getUserClock(viewid);
	}
	
	//播放游戏声音
	public void onPlayGameSound(int cardvalue)
	{
		GameActivity.getOptionControl().PlayGameSound(cardvalue);	
	}

	//显示用户聊天信息
	public void onUserChat(int chair, String szChatInfo) {
		// Seats outside 0-2 are ignored.
		if(chair < UserChat.length){
			UserChatInfo[chair].setText(szChatInfo);
			UserChat[chair].setVisibility(View.VISIBLE);
			UserChatInfo[chair].requestFocus();
			Handler hand = GameClientActivity.getInstance().m_ClockHandler;
			if(hand!=null){
				// Any pending hide message for this seat is removed first, so a new line restarts
				// the 5 second timer instead of an older message hiding it early.
				hand.removeMessages(chair + GameClientActivity.IDI_HIDE_CHAT_0);
				// The message code is IDI_HIDE_CHAT_0 plus the seat index, so each seat has its
				// own timer.
				Message msg = hand.obtainMessage(chair + GameClientActivity.IDI_HIDE_CHAT_0);
				hand.sendMessageDelayed(msg, 5000);
			}
		}
	}
	
	//表情聊天
	public void onUserExpression(int chair, int nItemIndex){
		// Indices 0 to 79 are accepted; the image resource is found by offsetting
		// R.drawable.ex_00, so this relies on those expression drawables being consecutive ids.
		if(nItemIndex < 0 || nItemIndex >= GDF.MAX_EXPRESS_COUNT )return;
		String chatInfo = "#" + nItemIndex;
		// The text is cleared and the span appended, so only the latest expression is shown.
		UserChatInfo[chair].setText("");
        SpannableString ss = new SpannableString(chatInfo);   
        ImageSpan span = new ImageSpan(BitmapFactory.decodeResource(this.getResources(), R.drawable.ex_00+nItemIndex), ImageSpan.ALIGN_BASELINE);  
        // The image replaces the whole "#n" text.
        ss.setSpan(span, 0, chatInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);    
        UserChatInfo[chair].append(ss);
		UserChat[chair].setVisibility(View.VISIBLE);
		Handler hand = GameClientActivity.getInstance().m_ClockHandler;
		if(hand!=null){
			hand.removeMessages(chair + GameClientActivity.IDI_HIDE_CHAT_0);
			Message msg = hand.obtainMessage(chair + GameClientActivity.IDI_HIDE_CHAT_0);
			// Uses the same per-seat 5 second hide timer as onUserChat.
			hand.sendMessageDelayed(msg, 5000);
		}
	}

	/**
	 * Passing 0xFFFF makes onUpdateUserFace refresh every occupied seat.
	 */
	public void UpdateGameView(){
		onUpdateUserFace(0xFFFF);
		onUpdateUserScore(0xFFFF);
		onUpdateUserNickName(0xFFFF);
	}
	
	public void setBankerUser(int bankchair)
	{ 
		m_SurfaceView.m_nBankerUser = bankchair;
		UpdateGameView();
	}
	
	/**
	 * An empty seat always gets the empty-chair image and loses its ready flag; an occupied seat
	 * is refreshed only when userid is 0xFFFF or matches that player's id.
	 */
	public void onUpdateUserFace(long userid){
		
		//更新用户头像
		for (int i = 0; i < 3; i++){
			IUserItem UserItem = null;
			if ((UserItem = GameEngine.getInstance().getClientUserItem(i)) == null)
			{
				this.m_UserHead[i].m_ImgFace.setBackgroundResource(R.drawable.game_chair_empty);
				m_SurfaceView.m_bReady[i] = false;
			}
			else
			{
				if (userid == 0xFFFF || userid == UserItem.GetUserID()){
					// Face ids wrap modulo 16 onto consecutive face drawables starting at head_01.
					this.m_UserHead[i].m_ImgFace.setBackgroundResource(R.drawable.head_01+(UserItem.GetFaceID())%GDF.MAX_FACE_ID);
					//状态3为已准备
					m_SurfaceView.m_bReady[i] = (UserItem.GetUserStatus() == GDF.US_READY);
				}
			}
		}
	}

	/**
	 * Refreshes every seat whatever userid is passed; an empty seat shows a blank score.
	 */
	public void onUpdateUserScore(long userid){
		for (int i = 0; i < 3; i++)
		{
			IUserItem UserItem = null;
			if ((UserItem = GameEngine.getInstance().getClientUserItem(i)) == null)
			{
				m_UserHead[i].m_txt_Score.setText(""); 
			}
			else
			{
				m_UserHead[i].m_txt_Score.setText(GDF.getScoreString(UserItem.GetUserScore())); 
			}
		}
	}
	
	/**
	 * Like the score update, it ignores userid and rewrites all three names.
	 */
	public void onUpdateUserNickName(long userid){
		for (int i = 0; i < 3; i++)
		{
			IUserItem UserItem = null;
			if ((UserItem = GameEngine.getInstance().getClientUserItem(i)) == null)
			{
				m_UserHead[i].m_txt_Name.setText("");
			}
			else
			{
				m_UserHead[i].m_txt_Name.setText(UserItem.GetNickName());
			}
		}
	}

	public void onOperate(int nOperateCode){
		gameClientActivity.onUserAction(nOperateCode);
	}
	
	public void onChat(){
		GameActivity.getAppActivity().onShowChatControl(null);
	}
	
	public void onTrustee(){
		gameClientActivity.onTrustee();
	}
	
	public void onTrustee(boolean bTrustee){
		gameClientActivity.onTrustee(bTrustee);
	}
	
	public void onOption(){
		GameActivity.getAppActivity().onShowOptionMenu(null);
	}
	
	public void onExit(){
		GameActivity.getAppActivity().OnQueryGame();
	}
	
	public void setFengQuan( int cbQuanFeng ) {
	}
	
	public CCardControl getHandCardControl(){
		return m_SurfaceView.m_HandCardControl;
	}
	
	/**
	 * Only the head whose index equals nCurrentUser gets focus; a value outside 0-2 clears focus
	 * on every head.
	 */
	public void setCurrentUser(int nCurrentUser){
		m_SurfaceView.m_nCurrentUser = nCurrentUser;
		for(int i=0; i<3; i++)m_UserHead[i].setFocus(nCurrentUser == i);
	}
	
	public void setStatusFlag(boolean bOutCard,boolean bWaitOther){
		m_SurfaceView.setStatusFlag(bOutCard, bWaitOther);
	}
	
	/**
	 * A mask of 0 detaches the operate panel and any other value attaches it; the parent checks
	 * keep the panel from being added twice, which ViewGroup.addView rejects.
	 */
	public void setControlInfo(int nActionMask)
	{
		m_OperateControl.setControlInfo(nActionMask);
		if(nActionMask == 0) {
			if(m_OperateControl.getParent()!= null) this.removeView(m_OperateControl);
		}
		else{
			if(m_OperateControl.getParent()== null) this.addView(m_OperateControl);
		}
	}
	
	public void setTrustee(int nViewID,boolean bTrustee){

	}

	public void setUserAction(int nViewID,int nUserAction){
		// A seat index of 3 or more, such as 0xFFFF, hides and detaches every flag instead.
		if(nViewID < 3) {
			m_Actionview[nViewID].clearAnimation();
			// The flag is detached first so that re-adding it below restarts cleanly, and it is
			// made visible again because the previous fade's end or a reset hid it.
			if(m_Actionview[nViewID].getParent() != null) {
				this.removeView(m_Actionview[nViewID]);
			}	
			m_Actionview[nViewID].setVisibility(VISIBLE);
			switch(nUserAction){
			case GDF.WIK_PENG: //碰
				m_Actionview[nViewID].setBackgroundResource(R.drawable.action_flag_peng);
				break;
			case GDF.WIK_GANG: //杠
				m_Actionview[nViewID].setBackgroundResource(R.drawable.action_flag_gang);
				break;
			case GDF.WIK_LISTEN: //听
				m_Actionview[nViewID].setBackgroundResource(R.drawable.action_flag_listen);
				break;
			case GDF.WIK_CHI_HU: //胡
				m_Actionview[nViewID].setBackgroundResource(R.drawable.action_flag_chihu);
				break;
			default:
				// An action code other than the four listed returns with the flag detached, so
				// nothing is shown and no finish message is posted.
				return;
			}
				// Fades from opaque to transparent over 2 seconds after a 20 ms delay; fill-after
				// keeps it transparent until the listener hides it.
				AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		        animation.setDuration(2000);
		        animation.setFillAfter(true);	
		        animation.setStartOffset(20);
		        MyAnimationListener listener = new MyAnimationListener();
		        listener.tag = nViewID;
		        listener.mask = nUserAction;
		        
		        animation.setAnimationListener(listener);
		        
				if(m_Actionview[nViewID].getParent() == null) 
					addView(m_Actionview[nViewID]);	
				
				m_Actionview[nViewID].startAnimation(animation);
		}
		else{//无效椅子号时隐藏所有动作信息
			for(int i=0; i<m_Actionview.length;i++) {
				m_Actionview[i].setVisibility(INVISIBLE);
				m_Actionview[i].clearAnimation();
				if(m_Actionview[i].getParent() != null) this.removeView(m_Actionview[i]);
			}				
		}
	}
	
	/**
	 * Ends a flag fade: hides the flag for the seat in tag and posts IDI_ACITON_FINISH; mask is
	 * stored but not read here.
	 */
	public class MyAnimationListener implements Animation.AnimationListener{
		
		public int tag;
		public int mask;
		
		@Override
		public void onAnimationEnd(Animation animation) {
			m_Actionview[tag].setVisibility(View.INVISIBLE);
			gameClientActivity.m_ClockHandler.obtainMessage(GameClientActivity.IDI_ACITON_FINISH).sendToTarget();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};
	public void setOutCardInfo(int nViewID,int nOutCard){
		m_SurfaceView.setOutCardInfo(nViewID, nOutCard);
	}
	public void setUserListenStatus(int nViewID,boolean bListen){
		m_SurfaceView.setUserListenStatus(nViewID, bListen);
	}
	public void setHuangZhuang(boolean bHuangZhuang){
		m_SurfaceView.setHuangZhuang(bHuangZhuang);
	}
	
	/**
	 * Attaches the bottom banner when trusteeship starts and detaches it when it ends, checking
	 * the parent so repeated calls do nothing.
	 */
	public void setTrustee(boolean bTrustee ){
		if(bTrustee){
			if(m_TrusteeTip.getParent() == null){
				this.addView(m_TrusteeTip);
			}
		}else{
			if(m_TrusteeTip.getParent() != null){
				this.removeView(m_TrusteeTip);
			}
		}
	}
	
	/**
	 * Animates a deal to one seat and hands the cards over when the flight ends: the item travels
	 * in the deal view's tag, the end listener adds the cards to the seat and posts
	 * IDI_ACITON_FINISH.
	 */
	public void sendCard(int nViewID,int[] nCardData,int nCardCount){
		SendItem item = new SendItem();
		item.nDstChair = nViewID;
		item.nCardCount = nCardCount;
		if(nCardCount > 0)
			System.arraycopy(nCardData, 0, item.nCardData, 0, nCardCount);
		// Four cards use that seat's start-deal view; any other count uses the horizontal single
		// view for seat 1 and the vertical one otherwise.
		if(nCardCount == 4) m_CurrentSendView = m_SendStartCard[nViewID];
		else m_CurrentSendView = m_SendCard[nViewID == 1?0:1];
		
		m_CurrentSendView.setTag(item);
		m_CurrentSendView.clearAnimation();
		
		switch(nViewID){
		case 1: m_CurrentSendView.setBackgroundResource(nCardCount == 4 ? R.drawable.card_send_start_01 : R.drawable.card_heap_single_h);break;
		case 0: m_CurrentSendView.setBackgroundResource(nCardCount == 4 ? R.drawable.card_send_start_00 : R.drawable.card_heap_single_v);break;
		case 2: m_CurrentSendView.setBackgroundResource(nCardCount == 4 ? R.drawable.card_send_start_02 : R.drawable.card_heap_single_v);break;
		default:return;
		}
		
		//计算目的地偏移量
		int nDstX,nDstY;
		// The target is the local hand's next dispatch slot for seat 1, or m_UserCard[0] for seat
		// 0 and m_UserCard[1] for seat 2.
		if(nViewID == 1){
			nDstX = m_SurfaceView.m_HandCardControl.getDispatchCardPosX();
			nDstY = m_SurfaceView.m_HandCardControl.getDispatchCardPosY();
		}else{
			nDstX = m_SurfaceView.m_UserCard[nViewID> 1 ?1:0].getDispatchCardPosX();
			nDstY = m_SurfaceView.m_UserCard[nViewID> 1 ?1:0].getDispatchCardPosY();
		}
		AnimationSet aSet = new AnimationSet(true); 
		aSet.setInterpolator(new AccelerateInterpolator());
		// Grows from 10% to full size around its own centre while it moves.
		ScaleAnimation scaleAnimation = new ScaleAnimation(
					0.1f,
					1.0f,
					0.1f,
					1.0f,
					Animation.RELATIVE_TO_SELF,
					0.5f,
					Animation.RELATIVE_TO_SELF,
					0.5f);			
		// The shift is measured from the view's right edge and top, so the view ends with its
		// right edge on nDstX and its top on nDstY; a view laid out from 370 to 430 with nDstX 100
		// moves by -330 and ends at 40 to 100.
		TranslateAnimation translateAnimation = new TranslateAnimation(
					0,
					nDstX - m_CurrentSendView.getRight(),
					0,
					nDstY - m_CurrentSendView.getTop());
		aSet.addAnimation(scaleAnimation);
		aSet.addAnimation(translateAnimation);

		aSet.setDuration(250);
		aSet.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// The listener reads the shared m_CurrentSendView field rather than a captured
				// view, so it works on whichever deal view is current when it fires.
				if(m_CurrentSendView != null && m_CurrentSendView.getTag() != null){
					SendItem item = (SendItem)m_CurrentSendView.getTag();
					if(item.nDstChair == MY_VIEW_ID){
						getHandCardControl().addCardData(item.nCardData, item.nCardCount);
					}else{
						for(int j=0; j<item.nCardCount; j++) {
							CUserCard usercard = m_SurfaceView.m_UserCard[item.nDstChair> 1 ?1:0];
							// For a single card the flag passed is whether the row's count minus
							// one is even, e.g. 5 cards gives 4 % 2 == 0, which is true, and 4
							// cards gives false; multi-card deals always pass false.
							if(item.nCardCount == 1)
								usercard.AddCardData((usercard.getCardCount()-1)%2 == 0);
							else
								usercard.AddCardData(false);
						}
					}
					m_CurrentSendView.setVisibility(INVISIBLE);
					m_CurrentSendView.setTag(null);
					// Clearing the tag and the field makes a second end callback for the same
					// flight do nothing.
					m_CurrentSendView = null;
					gameClientActivity.m_ClockHandler.obtainMessage(GameClientActivity.IDI_ACITON_FINISH).sendToTarget();
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
		});
		m_CurrentSendView.startAnimation(aSet);
		// The view is shown only after the animation starts, so it first appears already scaled
		// down to 10%.
		m_CurrentSendView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the seat's bubble when the index is in range, then moves focus to the desk info text.
	 */
	public void onHideChatInfo(int nViewItem){
		if(nViewItem < UserChat.length)
			UserChat[nViewItem].setVisibility(INVISIBLE);
		m_GameTopControl.m_txt_DeskInfo.requestFocus();
	}
	
	//杠开分数信息
	public void startGangScore( long[] lGangScore )
	{
		m_SurfaceView.startGangScore(lGangScore);
	}
	
	public void setLeftCardCount(int nLeftCardCount){
		m_GameTopControl.setLeftCardCount(nLeftCardCount);
	}

}
