/*
 * Shows the player's carried score and safe balance in a popup, and lets the player take from or
 * save into the safe. onShowBankView builds the popup on first use, wires the three buttons and
 * starts a balance query, then registers m_Handler with the shared UserModifyControl and centres
 * the popup. Each request runs on a new thread that connects to the login server before sending.
 * Replies arrive as messages whose what code selects the case in onUIMessage. Balances from 403
 * and 405 replies are stored in the local user item, which later take and save checks read.
 */
package com.qp.sparrowkwx_douiyd.scene.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cmd.Modify.CMD_GP_UserInsureFailure;
import cmd.Modify.CMD_GP_UserInsureInfo;
import cmd.Modify.CMD_GP_UserInsureSuccess;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.scene.room.RoomActivity;
import com.qp.sparrowkwx_douiyd.utility.BtBackGround;

import interface_ex.user.IUserItem;

import usermodify.UserModifyControl;

public class PlazzBankView implements View.OnClickListener
{
	public static final String TAG = "PlazzBankView";
	
	/**
	 * Null until the first show and again after onDestroy, so the next show inflates a fresh view
	 * and queries again.
	 */
	PopupWindow m_PopupWindow;
	
	/**
	 * Set on every show; onClick ignores all clicks while it is still null.
	 */
	UserModifyControl m_UserModifyControl;
	//界面组件.
	TextView m_UserScore;
	TextView m_BankScore;
	/**
	 * Amount input shared by take and save.
	 */
	EditText m_TextScore;
	/**
	 * Read only by take; save sends an empty password instead.
	 */
	EditText m_TextPassWord;
	ImageButton m_btTake;
	ImageButton m_btSave;
	/**
	 * Made unclickable when a request starts and clickable again only in onUpdateScore.
	 */
	ImageButton m_btFresh;
	
	TextView m_FlagScore;
	TextView m_FlagPassword;
	
	/**
	 * Forwards every message to onUIMessage.
	 */
	Handler m_Handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			onUIMessage(msg);
		};
	};
	/**
	 * Any what code other than 403, 405 and 406 is ignored.
	 */
	private void onUIMessage(Message msg)
	{
		switch(msg.what)
		{
		// Query reply: both balances plus the take revenue rate, shown in a long toast.
		case 403:	//保险柜信息.
		{
			CMD_GP_UserInsureInfo cmd = (CMD_GP_UserInsureInfo)msg.obj;
			onUpdateScore(cmd.lUserScore, cmd.lUserInsure);
			String info = "";
			info+="取款税率："+cmd.wRevenueTake;
			Toast.makeText(GameActivity.getInstance(), info, Toast.LENGTH_LONG).show();
			break;
		}
		case 406:	//操作失败.
		{
			// The popup is closed before the toast; refresh is not re-enabled here, but the next
			// show rebuilds the whole view.
			onDestroy();
			CMD_GP_UserInsureFailure cmd = (CMD_GP_UserInsureFailure)msg.obj;
			Toast.makeText(GameActivity.getInstance(), "操作失败:"+cmd.szDescribeString, Toast.LENGTH_SHORT).show();
			break;
		}
			
		// Reply to a successful take or save; it carries the new balances.
		case 405:	//操作成功.
		{
			CMD_GP_UserInsureSuccess cmd = (CMD_GP_UserInsureSuccess)msg.obj;
			onUpdateScore(cmd.lUserScore, cmd.lUserInsure);
			Toast.makeText(GameActivity.getInstance(), "操作成功:"+cmd.szDescibeString, Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
	/**
	 * Re-enables refresh, fills both balances and copies them into the local user item, so later
	 * take/save limits and the room's score label use them.
	 */
	private void onUpdateScore(long lUserScore, long lUserInsure)
	{
		// Re-enabled here because every query, take and save disables it first.
		m_btFresh.setClickable(true);
		if(m_UserScore!=null)
			m_UserScore.setText(lUserScore+"");
		if(m_BankScore!=null)
			m_BankScore.setText(lUserInsure+"");
		
		// With no local user item, only the two labels change.
		IUserItem MyItem = GameActivity.getKernel().getMeUserItem();
		if(MyItem!=null)
		{
			MyItem.GetUserInfo().lScore = lUserScore;
			MyItem.GetUserInfo().lInsure = lUserInsure;
			if (RoomActivity.getInstance() != null)
				RoomActivity.getInstance().onUpDataUserScore();
		}
	}
	/**
	 * Always returns true. A later call on an existing popup reshows the old view without a new
	 * query, so balances stay until refresh.
	 */
	public boolean onShowBankView(Activity activity,View Parent)
	{
		m_UserModifyControl = UserModifyControl.getInstance();
		
		if(m_PopupWindow==null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			View popupview = inflater.inflate(R.layout.bank, null, false);
			
			// Focusable is true so the two EditTexts can take input; the background is set so
			// outside touches can dismiss it.
			m_PopupWindow = new PopupWindow(popupview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			m_PopupWindow.setBackgroundDrawable(new BitmapDrawable());
			m_PopupWindow.setOutsideTouchable(true);
			
			m_UserScore = (TextView)popupview.findViewById(R.id.bank_text_userscore);
			// Placeholder text until the first 403 reply arrives.
			m_UserScore.setText("获取中...");
			m_BankScore = (TextView)popupview.findViewById(R.id.bank_text_bankscore);
			m_BankScore.setText("获取中...");
			m_TextScore = (EditText)popupview.findViewById(R.id.bank_text_score);
			m_TextPassWord = (EditText)popupview.findViewById(R.id.bank_text_password);
			m_btTake = (ImageButton)popupview.findViewById(R.id.bt_bank_take);
			m_btTake.setOnTouchListener(new BtBackGround());
			m_btTake.setOnClickListener(this);
			m_btSave = (ImageButton)popupview.findViewById(R.id.bt_bank_save);
			m_btSave.setOnTouchListener(new BtBackGround());
			m_btSave.setOnClickListener(this);
			m_btFresh = (ImageButton)popupview.findViewById(R.id.bt_bank_fresh);
			m_btFresh.setOnTouchListener(new BtBackGround());
			m_btFresh.setOnClickListener(this);
			
			m_FlagScore = (TextView)popupview.findViewById(R.id.bank_flag_score);
			m_FlagPassword = (TextView)popupview.findViewById(R.id.bank_flag_password);
			
			onQueryInfo();
			
			// The mode argument is ignored, so both buttons are shown.
			onModeChanged(0);
		}
		// Done on every show, not only on build, so the shared control reports to this view each
		// time it opens.
		m_UserModifyControl.onSetNotifiedHandler(m_Handler);
		m_PopupWindow.showAtLocation(Parent, Gravity.CENTER, 0, 0);
		
		
		
		return true;
	}
	public void onClick(View view)
	{
		if(m_UserModifyControl==null) return;
		
		//判断按钮.
		int id = view.getId();
		switch(id)
		{
		case R.id.bt_bank_take:		//取款.
		{
			onTakeScore();
			break;
		}
		case R.id.bt_bank_save:		//存款.
		{
			onSaveScore();
			break;
		}
		case R.id.bt_bank_fresh:	//刷新.
		{
			onQueryInfo();
			break;
		}
		}
		return;
	}
	private void onModeChanged(int nMode)
	{
		m_btSave.setVisibility(View.VISIBLE);
		m_btTake.setVisibility(View.VISIBLE);
	}
	/**
	 * Disables refresh, then connects and sends the query with an empty string off the UI thread;
	 * if the connect returns false, nothing is sent.
	 */
	private void onQueryInfo()
	{
		if(m_UserModifyControl!=null)
		{
			m_btFresh.setClickable(false);
			// Every request connects first, then sends.
			// 连接在后台线程(同其他连接)
			new Thread(() -> { if (m_UserModifyControl.onConnectModifySever(GDF.UrlLogin, GDF.PortLogin)) m_UserModifyControl.onModifyUserScoreQuery(""); }).start();
		}
		else
		{
			Toast.makeText(GameActivity.getInstance(), "加载用户服务失败.", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Checks run in order: empty amount, empty password, amount below 1, amount above the cached
	 * safe balance. Input that is not a whole number within a long counts as a wrong amount.
	 */
	private void onTakeScore()
	{
		if(m_TextScore.getEditableText()==null || m_TextScore.getEditableText().toString().equals("")) 
		{
			Toast.makeText(GameActivity.getInstance(), "金额输入错误!", Toast.LENGTH_SHORT).show();
			return;
		}
		long lTakeScore;
		try
		{
			// Non-digits or values beyond a long throw here, e.g. "abc" or "99999999999999999999".
			lTakeScore = Long.parseLong(m_TextScore.getEditableText().toString());
		}
		catch(NumberFormatException e)
		{
			Toast.makeText(GameActivity.getInstance(), "金额输入错误!", Toast.LENGTH_SHORT).show();
			return;
		}
		// The password is used as typed, without trimming.
		String szInsurePass = m_TextPassWord.getEditableText().toString();
		
		if(szInsurePass==null||szInsurePass.equals(""))
		{
			Toast.makeText(GameActivity.getInstance(), "请输入保险柜密码!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only after a password is given; e.g. "0" or "-5" is rejected here.
		if(lTakeScore<1) 
		{
			Toast.makeText(GameActivity.getInstance(), "金额输入错误!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Compares with the cached safe balance from the last update: with 500 cached, 500 passes
		// and 600 is rejected.
		if(lTakeScore>GameActivity.getKernel().getMeUserItem().GetUserInsure())
		{
			Toast.makeText(GameActivity.getInstance(), "保险柜余额不足!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(m_UserModifyControl!=null)
		{
			m_btFresh.setClickable(false);
			new Thread(() -> { if (m_UserModifyControl.onConnectModifySever(GDF.UrlLogin, GDF.PortLogin)) m_UserModifyControl.onModifyUserTakeScore(szInsurePass, lTakeScore); }).start();
		}
		else
		{
			Toast.makeText(GameActivity.getInstance(), "加载用户服务失败.", Toast.LENGTH_SHORT).show();
		}
		
		return;
	}
	/**
	 * Same checks as take except the password check; the upper bound is the carried score.
	 */
	private void onSaveScore()
	{
		if(m_TextScore.getEditableText()==null || m_TextScore.getEditableText().toString().equals("")) 
		{
			Toast.makeText(GameActivity.getInstance(), "金额输入错误!", Toast.LENGTH_SHORT).show();
			return;
		}
		
		long lSaveScore;
		try
		{
			lSaveScore = Long.parseLong(m_TextScore.getEditableText().toString());
		}
		catch(NumberFormatException e)
		{
			Toast.makeText(GameActivity.getInstance(), "金额输入错误!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(lSaveScore<1) 
		{
			Toast.makeText(GameActivity.getInstance(), "金额输入错误!", Toast.LENGTH_SHORT).show();
			return;
		}
		// With 1000 carried, 1000 passes and 1001 is rejected.
		if(lSaveScore>GameActivity.getKernel().getMeUserItem().GetUserScore())
		{
			Toast.makeText(GameActivity.getInstance(), "携带余额不足!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(m_UserModifyControl!=null)
		{
			m_btFresh.setClickable(false);
			new Thread(() -> { if (m_UserModifyControl.onConnectModifySever(GDF.UrlLogin, GDF.PortLogin)) m_UserModifyControl.onModifyUserSaveScore("",lSaveScore); }).start();
		}
		else
		{
			Toast.makeText(GameActivity.getInstance(), "加载用户服务失败.", Toast.LENGTH_SHORT).show();
		}
		return;
	}
	/**
	 * Can be called repeatedly; after it, the next show rebuilds the widgets and queries again.
	 */
	public void onDestroy()
	{
		if(m_PopupWindow!=null)
			m_PopupWindow.dismiss();
		m_PopupWindow=null;
	}
	/**
	 * False when the popup was never built or has been destroyed.
	 */
	public boolean isVisibility()
	{
		if(m_PopupWindow==null) return false;
		return m_PopupWindow.isShowing();
	}
}
