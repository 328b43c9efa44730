/*
 * Abstract base activity group that holds process-wide static state (options, kernel, bank
 * control, dialogs) and a main-thread handler. onCreate creates the handler, publishes the
 * instance, then calls onStartApp. A subclass then calls onStartConfigAsyncTask, which builds
 * options, kernel and bank control in the background and finally sets m_bConfigComplete. Other
 * code posts work to the UI thread through sendUIMessage. The handler deals with codes 1, 2, 3 and
 * 5 itself and passes every other code to UI_HandleMessage. The static helpers dereference
 * instance, so they must not run before onCreate.
 */
package main;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import asynctask.LoginAsyncTask;
import com.qp.sparrowkwx_douiyd.define.GDF;

import cmd.Bank.CMD_GR_C_TransferScoreRequest;

import control.AppOption;
import control.ClientKernel;
import control.RoomBankControl;
import control.SocketMissionAnalysis;

import frameengine.MenuEngine;
import frameengine.RegisterEngine;
import frameengine.ServerEngine;

import interface_ex.ILoadingInfo;
import interface_ex.ISceneControl;
import interface_ex.ITimeOverDispose;
import interface_ex.bank.IBank;
import interface_ex.kernel.IKernel;
import interface_ex.kernel.IKernelControl;
import interface_ex.net.ISocketMission;
import interface_ex.option.IOption;
import interface_ex.option.IOptionControl;

import usermodify.CustomFaceManage;
import usermodify.UserModifyControl;

import utility.Util;

////////////////////////////////////////////////////////////////////////
/**
 * 说 明：全局资源管理 控制类
 */
////////////////////////////////////////////////////////////////////////

public abstract class AppMain extends ActivityGroup
{
	private static final String TAG="AppMain";
	/**
	 * 消息事件
	 */
	protected class RevHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Code 1 carries socket reads, 2 a network error, 3 a background login request and 5 a
			// progress dialog timeout.
			switch (msg.what)
			{
			case 1:// 网络数据读取
				if (m_SocketMisson != null)
				{
					m_SocketMisson.onEventSocketRead(msg.arg1, msg.arg2, msg.obj);
				}
				break;
			case 2:// 网络错误
				// Dropping queued code 1 reads means no socket data posted before the error is
				// delivered after onNetError.
				m_MainHandler.removeMessages(1);// 移除待处理消息队列
				onNetError(msg.arg1, msg.arg2, msg.obj);
				break;
			case 5:// 进度对话框超时
				// arg1 of 1 marks a timeout posted by the timed onShowProgressDialog, and arg2
				// carries its delay in seconds.
				if(msg.arg1==1 && m_TimeOverDispose!=null)
				{
					m_TimeOverDispose.onTimeOver(1,msg.arg2);
				}
				break;
			case 3:// 后台登陆
				LoginAsyncTask backthread=null;
				// arg1 selects the engine: 0 is the menu, 1 the server and 2 registration. Any
				// other value is only logged.
				switch(msg.arg1)
				{
				case 0:
					backthread = new LoginAsyncTask(MenuEngine.getInstance());	
					break;
				case 1:
					backthread = new LoginAsyncTask(ServerEngine.getInstance());	
					break;
				case 2:
					backthread = new LoginAsyncTask(RegisterEngine.getInstance());	
					break;
				}
				if(backthread!=null)
				{
					// All three parameters go over as strings. With arg1=1 and arg2=0 they are
					// "1", obj and "0". An obj that is not a String throws ClassCastException.
					backthread.execute(msg.arg1+"",(String)msg.obj,msg.arg2+"");
				}
				else
				{
					Util.e(TAG,"启动后台登陆-未知类型:"+msg.arg1);
				}
				break;
			default:
				UI_HandleMessage(msg);
				break;
			}
		}
	}

	/**
	 * Runs the startup steps off the UI thread and reports 20, 40, 80 and 100 to the bar and
	 * label.
	 */
	public class AppConfigAsyncTask extends AsyncTask<Integer, Integer, String>
	{
		public final static String TAG = "AppConfigAsyncTask";
		/**
		 * Written by the background thread through setLoadTag and read on the UI thread, so each
		 * progress update shows the label set just before it.
		 */
		private String LOAD_TAG = "加载中...";
		private ProgressBar progressBar;
		private TextView textView;

		public AppConfigAsyncTask(TextView textView,ProgressBar progressBar)
		{
			this.textView = textView;
			this.progressBar = progressBar;
		}
		
		public void setLoadTag(String szinfo)
		{
			LOAD_TAG =szinfo;
		}
		
		public String getLoadTag()
		{
			return LOAD_TAG;
		}
		
		
		public int getCurrentPro()
		{
			// Gives 0 when no bar was supplied.
			return progressBar!=null?progressBar.getProgress():0;
		}

		@Override
		protected String doInBackground(Integer... cmd)
		{
			// The steps run in a fixed order, with a 500 ms sleep after each so its label stays
			// visible. An interrupted sleep is printed and loading continues.
			setLoadTag("读取配置...");
			onInitOption();
			publishProgress(20);
			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			setLoadTag("配置内核...");
			onInitKernel();
			publishProgress(40);
			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			setLoadTag("加载控件...");
			// Assigns the static bank control from the background thread.
			m_BankControl = new RoomBankControl();
			publishProgress(80);
			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			setLoadTag("其他配置...");
			// Receives 80, the progress reached so far, before the final jump to 100.
			onAsyncTaskLoad(80);
			publishProgress(100);
			return "点击屏幕继续";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// onConfigComplete runs before the label is replaced, and m_bConfigComplete is set
			// last, so isConfigComplete is still false inside onConfigComplete.
			onConfigComplete(textView,progressBar);
			if (textView != null)
			{
				textView.setText("加载完成！-" + result);
			}
			if (progressBar != null)
			{
				progressBar.setVisibility(View.INVISIBLE);
			}
			m_bConfigComplete=true;
		}

		@Override
		protected void onPreExecute()
		{
			if (textView != null)
			{
				textView.setText(LOAD_TAG);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
			// Only the first published value is used.
			int vlaue = values[0];
			if (progressBar != null)
			{
				progressBar.setProgress(vlaue);
			}
			if (textView != null)
			{
				textView.setText(LOAD_TAG);
			}
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
	}
	/**
	 * 初始化配置完成
	 * @param textView		显示信息控件
	 * @param progressBar	进度控件
	 */
	public abstract void onConfigComplete(TextView textView, ProgressBar progressBar);
	/**
	 * 异步任务启动
	 * @param newProgress
	 */
	public abstract void onAsyncTaskLoad(int newProgress);
	
	/**
	 * Holds the most recent loading task. A second start replaces the reference without cancelling
	 * the earlier task.
	 */
	protected AppConfigAsyncTask m_ConfigThread;
	protected RevHandler m_MainHandler;

	// 核心数据
	protected static AppMain instance=null;
	protected static ILoadingInfo m_LoadingInfo = null;
	protected static IOptionControl m_Option=null;
	protected static IKernelControl m_Kernel=null;	
	protected static IBank m_BankControl=null;	
	/**
	 * Only one alert is tracked. dismissAlertDialog dismisses it but keeps the reference.
	 */
	protected static Dialog m_AlertDialog=null;	
	/**
	 * Cleared together with m_TimeOverDispose in dismissProgressDialog.
	 */
	protected static ProgressDialog m_ProgressDialog=null;
	protected static ITimeOverDispose m_TimeOverDispose=null;
	/**
	 * Set in onPostExecute and never reset in this class.
	 */
	protected static boolean m_bConfigComplete=false;
		
	protected ISceneControl m_SceneControl;
	protected CustomFaceManage m_CustomFaceManage;
	/**
	 * Target of code 1 socket reads, which are skipped while it is null.
	 */
	protected ISocketMission m_SocketMisson;
	/**
	 * The listener registered with the kernel in onInitKernel.
	 */
	protected ISocketMission m_SocketMissonAnalysis;
	protected UserModifyControl m_UserModifyControl;
	
	public static void setLoadingInfo(ILoadingInfo loading)
	{
		m_LoadingInfo=loading;
	}
	
	public static ILoadingInfo getLoadingInfo()
	{
		return m_LoadingInfo;
	}
	
	public abstract void UI_HandleMessage(Message msg);

	public abstract void onNetError(int iErrorType, int term1, Object term2);

	public abstract void onShowScene(final int iSceneInfo);

	public abstract void onSystemCloseGame(String szMessage);

	public abstract void onSystemMessage(int code, String message);

	public abstract void onQueryUpdate(boolean bforce);

	public abstract void onSystemCloseRoom(String szMessage);

	// 开始应用程序
	public abstract void onStartApp();

	public abstract boolean onKeyDownDispose(int keyCode, KeyEvent event);

	public abstract int getIconResID();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The handler exists before instance is published, and both happen before onStartApp, so
		// onStartApp may already send UI messages.
		super.onCreate(savedInstanceState);
		Util.d(TAG, "onCreate");
		//加载显示配置
		this.onInitDisplay();
		//初始化消息管理通道
		this.InitHandler();
		
		instance=this;
		
		this.onStartApp();
	}

	
	/**
	 * The integer passed to execute is not read by doInBackground.
	 */
	public void onStartConfigAsyncTask(TextView textView, ProgressBar progressBar)
	{
		Util.d(TAG, "onStartConfigAsyncTask");
		//启动异步加载任务
		m_ConfigThread = new AppConfigAsyncTask(textView, progressBar);
		m_ConfigThread.execute(1);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(m_Option!=null)
		{
			m_Option.onActivityPause();
			m_bOptionPaused=true;
		}
	}
	// 只有暂停过才恢复，否则 onActivityResum 会把声音和音乐关掉
	private boolean m_bOptionPaused=false;

	@Override
	protected void onResume()
	{
		super.onResume();
		// The first onResume after onCreate has no preceding pause, so it skips the resume call.
		if(m_Option!=null && m_bOptionPaused)
		{
			m_Option.onActivityResum();
			m_bOptionPaused=false;
		}
	}

	@Override
	public void onDestroy()
	{
		Util.i(TAG, "onDestroy");

		if (m_Option!=null)
		{
			// 暂停时声音被关闭，保存前先恢复用户的开关
			if(m_bOptionPaused)
			{
				m_Option.onActivityResum();
			}
			// The save runs after the switches are restored, so the stored settings are the user's
			// own values.
			m_Option.onSaveConfig(this);
		}
		if (m_Kernel!=null)
		{
			m_Kernel.onDestroy();
		}
		if(m_UserModifyControl!=null)
		{
			m_UserModifyControl.onCloseModifySever();
		}
		
		super.onDestroy();
		// Ending the process stops the static fields from carrying over into a later launch.
		android.os.Process.killProcess(android.os.Process.myPid());//干掉应用进程
	}
	
	/**
	 * The kernel gets its socket listener before the face and modify managers are created.
	 */
	public void onInitKernel()
	{
		Util.i(TAG, "onInitKernel");
		//创建监听模块
		m_SocketMissonAnalysis= new SocketMissionAnalysis();
		//创建核心
		m_Kernel=new ClientKernel(this);
		//注册网络监听
		m_Kernel.setSocketMission(m_SocketMissonAnalysis);

		//自定义头像管理
		m_CustomFaceManage = new CustomFaceManage();
		//用户数据修改管理
		m_UserModifyControl = new UserModifyControl();
	}
	
	public void onInitOption()
	{
		Util.d(TAG, "onInitOption");
		m_Option = new AppOption(); 
		m_Option.onInitConfig(this);//读取游戏配置信息
	}

	public void onInitDisplay()
	{
		Util.i(TAG, "onInitDisplay");
	}

	private void InitHandler()
	{
		Util.i(TAG, "InitHandler");
		m_MainHandler = new RevHandler();
	}

	public static IOption getOption()
	{
		return m_Option;
	}

	public static IOptionControl getOptionControl()
	{
		return m_Option;
	}
	public static IKernelControl getKernelControl()
	{
		return m_Kernel;
	}
	public static IBank getBankControl()
	{
		return m_BankControl;
	}
	
	/**
	 * Throws NullPointerException if called before onInitOption has run.
	 */
	public static int getWidth()
	{
		return m_Option.getWidth();
	}

	public static int getHeight()
	{
		return m_Option.getHeight();
	}
	/**
	 * 是否初始化完成
	 */
	public static  boolean isConfigComplete()
	{
		return m_bConfigComplete;
	}

	/**
	 * Needs instance to be set. The handler was created on the UI thread in onCreate, so callers
	 * on any thread have the message handled there.
	 */
	public static boolean sendUIMessage(int what, int arg1, int arg2, Object obj)
	{
		Message msg=instance.m_MainHandler.obtainMessage(what, arg1, arg2, obj);
		return instance.m_MainHandler.sendMessage(msg);
	}
	
	public static boolean sendUIMessageDelay(int what, int arg1, int arg2, Object obj,long delay)
	{
		Message msg=instance.m_MainHandler.obtainMessage(what, arg1, arg2, obj);
		return instance.m_MainHandler.sendMessageDelayed(msg,delay);
	}
	
	public static AppMain getInstance()
	{
		return instance;
	}


	/**
	 * Shows a confirmation with the target and amount; for example, a nickname "abc" and an amount
	 * of 100 give "昵称：abc\n金额：100". Only OK sends the captured cmd through the kernel.
	 */
	public static void OnQueryTransfer(final CMD_GR_C_TransferScoreRequest cmd)
	{
		dismissAlertDialog();
		String gamename = m_Option.getAppName();
		String Msg = "";
		Msg += (cmd.cbByNickName==1?"昵称：":"ID：")+cmd.szNickName+"\n";
		Msg += "金额：" + cmd.lTransferScore;
		
		// 对话框事件
		DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				m_Kernel.sendSocketData(5, 4, cmd);
			}};
		
		DialogInterface.OnClickListener cancle=new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{}};
		
		m_AlertDialog=new AlertDialog.Builder(instance).setTitle(gamename).setMessage(Msg)
		.setPositiveButton("确定", ok)
		.setNegativeButton("取消", cancle)
		.setIcon(instance.getIconResID()).create();
		m_AlertDialog.show();
	}
	
	/**
	 * The connection is opened on a new thread so it never blocks the UI thread. The transfer is
	 * sent only when onConnectModifySever returns true.
	 */
	public static void OnPlazzQueryTransfer(final byte cbByNickName,final String szNickName,final long score,final String password)
	{
		dismissAlertDialog();
		String gamename = m_Option.getAppName();
		String Msg = "";
		Msg += (cbByNickName==1?"昵称：":"ID：")+szNickName+"\n";
		Msg += "金额：" + score;
		
		// 对话框事件
		DialogInterface.OnClickListener ok=new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// 转账走修改服务：先连接（不在UI线程）再发送，同 PlazzBankView
				new Thread(() -> { if (UserModifyControl.getInstance().onConnectModifySever(GDF.UrlLogin, GDF.PortLogin)) UserModifyControl.getInstance().onModifyUserTransferScore(cbByNickName,szNickName,score,password); }).start();
			}};
		
		DialogInterface.OnClickListener cancle=new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{}};
		
		m_AlertDialog=new AlertDialog.Builder(instance).setTitle(gamename).setMessage(Msg)
		.setPositiveButton("确定", ok)
		.setNegativeButton("取消", cancle)
		.setIcon(instance.getIconResID()).create();
		m_AlertDialog.show();
	}
	
	public static IKernel getKernel()
	{
		return m_Kernel;
	}
	
	
	/**
	 * Each show helper first dismisses the previous dialog of its kind.
	 */
	public static void onShowAlertDialog(CharSequence title,CharSequence message)
	{
		dismissAlertDialog();
		m_AlertDialog=new AlertDialog.Builder(instance).setTitle(title).setMessage(message)
				.setIcon(instance.getIconResID()).create();
		m_AlertDialog.show();
	}
	public static void onShowProgressDialog(CharSequence title,CharSequence message)
	{
		dismissProgressDialog();
		m_ProgressDialog=ProgressDialog.show(instance, title, message);
	}
	
	public static void onShowProgressDialog(CharSequence title,CharSequence message,boolean indeterminate)
	{
		dismissProgressDialog();
		m_ProgressDialog=ProgressDialog.show(instance, title, message,indeterminate);
	}
	public static void onShowProgressDialog(CharSequence title,CharSequence message,boolean indeterminate, boolean cancelable)
	{
		dismissProgressDialog();
		m_ProgressDialog=ProgressDialog.show(instance, title, message,indeterminate,cancelable);
	}
	public static void onShowProgressDialog(CharSequence title,CharSequence message,boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		dismissProgressDialog();
		m_ProgressDialog=ProgressDialog.show(instance, title, message,indeterminate,cancelable,cancelListener);
	}
	
	/**
	 * Returns without showing anything when no handler is given or the delay is under 1 second.
	 * Otherwise a delay of 10 posts code 5 with arg2=10 after 10000 ms.
	 */
	public static void onShowProgressDialog(CharSequence title,CharSequence message,int deleytime,ITimeOverDispose timeoverdispose)
	{
		if(timeoverdispose==null || deleytime<1)
		{
			return;
		}
		dismissProgressDialog();
		m_TimeOverDispose=timeoverdispose;
		m_ProgressDialog=ProgressDialog.show(instance, title, message);
		// 超时消息，deleytime 秒后触发
		Message msg=instance.m_MainHandler.obtainMessage(5, 1, deleytime);
		instance.m_MainHandler.sendMessageDelayed(msg, deleytime*1000);
	}
	
	
	
	
	/**
	 * Removing pending code 5 messages and clearing the handler keeps a dismissed dialog's timeout
	 * from firing later.
	 */
	public static void dismissProgressDialog()
	{
		if(m_ProgressDialog!=null)
		{
			m_ProgressDialog.dismiss();
		}
		m_ProgressDialog=null;
		m_TimeOverDispose=null;
		instance.m_MainHandler.removeMessages(5);
	}
	public static void dismissAlertDialog()
	{
		if(m_AlertDialog!=null)
		{
			m_AlertDialog.dismiss();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The subclass handles the key first, and the default handling runs only when it returns
		// false.
		if (this.onKeyDownDispose(keyCode, event))
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
