/*
 * Sends account-change requests to a modify server over a socket engine and routes the replies
 * back. The requests are nickname and gender, a 48x48 custom face, a bank query, and take, save
 * and transfer of score. Each send method does nothing and returns false unless
 * onConnectModifySever has succeeded, so callers must connect first. Replies arrive in
 * onEventSocketRead, which sends main code 3 to onSocketUserService; that method decodes the
 * payload and posts it to the registered Handler. Every handled reply except the face info closes
 * the connection, so later requests need a fresh connect.
 */
package usermodify;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cmd.DataDescribe;
import cmd.Modify.CMD_GP_CustomFaceInfo;
import cmd.Modify.CMD_GP_ModifyIndividual;
import cmd.Modify.CMD_GP_OperateFailure;
import cmd.Modify.CMD_GP_OperateSuccess;
import cmd.Modify.CMD_GP_QueryInsureInfo;
import cmd.Modify.CMD_GP_UserFaceInfo;
import cmd.Modify.CMD_GP_UserInsureFailure;
import cmd.Modify.CMD_GP_UserInsureInfo;
import cmd.Modify.CMD_GP_UserInsureSuccess;
import cmd.Modify.CMD_GP_UserSaveScore;
import cmd.Modify.CMD_GP_UserTakeScore;
import cmd.Modify.CMD_GP_UserTransferScore;

import interface_ex.net.ISocketEngine;
import interface_ex.net.ISocketMission;
import interface_ex.user.IUserItem;

import main.AppMain;

import calnedor.SocketkEngineJavaLinkC;

import utility.NetEncoding;
import utility.Util;

/**
 *  @Description: 用户修改管理控制
 */
public class UserModifyControl implements ISocketMission
{
	private static final String TAG = "UserModifyControl";
	/*本身*/
	static UserModifyControl instance;
	/*网络管理*/
	ISocketEngine m_SocketEngine = new SocketkEngineJavaLinkC(this);
	/*是否已连接*/
	boolean m_bSever;
	/*消息通知*/
	Handler NotifiedHandler;
	
	/**
	 * Replies are posted to this handler; while it is null they are still decoded, and toasts and
	 * closes still happen, but nothing is delivered.
	 */
	public void onSetNotifiedHandler(Handler notifiedHandler)
	{
		NotifiedHandler = notifiedHandler;
	}
	
	public UserModifyControl()
	{
		m_SocketEngine.SetTCPValidate(true);
		// The static instance is overwritten by each construction, so getInstance returns the most
		// recent one, or null before any.
		instance = this;
	}
	
	public static UserModifyControl getInstance()
	{
		return instance;
	}
	
	/************************************************************************/
	/* 上有线控制	                                                        */
	/************************************************************************/
	/*连接到修改服务器*/
	public boolean onConnectModifySever( String szHost,int Port )
	{
		// The flag mirrors the connect result, and every send method checks it before writing to
		// the socket.
		m_bSever = m_SocketEngine.ConnectSocket(szHost,Port, false);
		return m_bSever;
	}
	
	/*关闭修改服务器*/
	public void onCloseModifySever()
	{
		// Clearing the flag first makes later send calls return false without touching the engine.
		m_bSever = false;
		m_SocketEngine.Close();
	}
	
	public boolean isServer()
	{
		return m_bSever;
	}
	
	/************************************************************************/
	/* 网络消息接口	                                                        */
	/************************************************************************/
	public boolean onEventSocketError(int code,
			int subcode, Object pdata) 
	{
		// Errors are only logged; the connection flag is left as it was.
		Util.e(TAG, "["+code+"]["+subcode+"][网络错误]");
		return false;
	}
	public boolean onEventSocketRead(int code, int subcode, Object pdata) 
	{
		Util.e(TAG, "["+code+"]["+subcode+"]");
		// Only main code 3 is dispatched; any other code is logged above and ignored.
		switch(code)
		{
		case 3: 		//用户服务
			onSocketUserService( subcode, pdata );
			break;
		}
		
		// Returns false for every message, handled or not.
		return false;
	}
	/*用户信息服务*/
	private void onSocketUserService( int subcode,Object pdata )
	{
		// Each case decodes pdata as a byte array from offset 0 into its command type and posts it
		// with the subcode as Message.what; e.g. a 405 reply reaches the handler as what 405
		// carrying a CMD_GP_UserInsureSuccess.
		switch(subcode)
		{
		// The face info reply leaves the connection open, unlike every other handled case.
		case 200:			/*用户头像*/
			{
				Util.i(TAG, "[3]["+subcode+"]");
				CMD_GP_UserFaceInfo faceinfo = new CMD_GP_UserFaceInfo();
				faceinfo.ReadFromByteArray((byte[])pdata, 0);
				
				if( NotifiedHandler!=null )
					NotifiedHandler.obtainMessage(200, faceinfo).sendToTarget();
			}
			break;
		case 403:			/*银行信息*/
			{
				Util.i(TAG, "[3]["+subcode+"]");
				CMD_GP_UserInsureInfo insureinfo = new CMD_GP_UserInsureInfo();
				insureinfo.ReadFromByteArray((byte[])pdata, 0);
				
				if( NotifiedHandler!=null )
					NotifiedHandler.obtainMessage(403, insureinfo).sendToTarget();
				
				// Closing after the reply means the next bank request must reconnect first.
				onCloseModifySever();
			}
			break;
		case 405:		/*银行操作成功*/
			{
				CMD_GP_UserInsureSuccess insuresuccess = new CMD_GP_UserInsureSuccess();
				insuresuccess.ReadFromByteArray((byte[])pdata, 0);
				
				if( NotifiedHandler!=null )
					NotifiedHandler.obtainMessage(405, insuresuccess).sendToTarget();
				
				onCloseModifySever();
			}
			break;
		case 406:		/*银行操作失败*/
			{
				CMD_GP_UserInsureFailure insurefailure = new CMD_GP_UserInsureFailure();
				insurefailure.ReadFromByteArray((byte[])pdata, 0);
				
				if( NotifiedHandler!=null )
					NotifiedHandler.obtainMessage(406, insurefailure).sendToTarget();
				
				onCloseModifySever();
			}
			break;
		case 900:			/*操作成功*/
			{
				Util.i(TAG, "[3]["+subcode+"]");
				CMD_GP_OperateSuccess operatesuccess = new CMD_GP_OperateSuccess();
				operatesuccess.ReadFromByteArray((byte[])pdata, 0);
				
				// The toast appears only for a non-null, non-empty description, and it is queued
				// before the handler message is posted.
				if( operatesuccess.szDescribeString!=null && !operatesuccess.szDescribeString.equals("") )
				{
					onShowToast(operatesuccess.szDescribeString);
				}
				
				if( NotifiedHandler!=null )
					NotifiedHandler.obtainMessage(900, operatesuccess).sendToTarget();
				
				onCloseModifySever();
			}
			break;
		case 901:			/*操作失败*/
			{
				Util.i(TAG, "[3]["+subcode+"]");
				CMD_GP_OperateFailure operatefailure = new CMD_GP_OperateFailure();
				operatefailure.ReadFromByteArray((byte[])pdata, 0);
				
				// Failure text reaches the user the same way, then the connection is closed.
				if( operatefailure.szDescribeString!=null && !operatefailure.szDescribeString.equals("") )
				{
					onShowToast(operatefailure.szDescribeString);
				}
				
				if( NotifiedHandler!=null )
					NotifiedHandler.obtainMessage(901, operatefailure).sendToTarget();
				
				onCloseModifySever();
			}
			break;
		// Unknown subcodes are only logged and leave the connection open.
		default:
			Util.e(TAG, "消息未处理:"+subcode);
		}
	}
	
	/*提示交给UI线程显示(网络消息在接收线程)*/
	private void onShowToast(final String text)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				// AppMain's instance is the toast context, so it must exist when this runnable
				// runs on the main thread.
				Toast.makeText( AppMain.getInstance(), text, Toast.LENGTH_SHORT ).show();
			}
		});
	}
	
	/************************************************************************/
	/*  修改用户昵称,性别                                                   */
	/************************************************************************/
	public boolean onModifyUserNickName(String szNickName,byte cbGender,long userid,String szpassword)
	{
		boolean bool = false;
		if( m_bSever )
		{
			CMD_GP_ModifyIndividual cmd = new CMD_GP_ModifyIndividual();
			cmd.cbGender = cbGender;
			cmd.lUserID = userid;
			cmd.szPassWord = szpassword;
			// 将名字转为有字节序的UNICODE
			byte[] cbnickname = new byte[szNickName.length() * 2];
			NetEncoding.stringToWcharUnicodeBytes(szNickName, cbnickname, 0);
	
			DataDescribe packinfo = new DataDescribe();
			packinfo.nDataDescribe = 1;
			// The describe header carries the byte length of the nickname bytes that follow it.
			packinfo.nDataSize = szNickName.length() * 2;
			
			// 算加密后的长度
			int allsize = szNickName.length() * 2 + 75;
			// The buffer holds the command, then the describe header, then the nickname bytes; for
			// a 3-char name it is 6 + 75 = 81 bytes.
			byte[] senddata = new byte[allsize];
			// index accumulates the byte count each writer returns, so each block starts right
			// after the previous one.
			int index = cmd.WriteToByteArray(senddata, 0);
			index += packinfo.WriteToByteArray(senddata, index);
			
			System.arraycopy(cbnickname, 0, senddata, index, cbnickname.length);
			
			// Unlike the other requests, this one sends a prebuilt byte array through
			// SendSocketDateEx.
			bool = m_SocketEngine.SendSocketDateEx(3, 303, senddata);
		}
		
		return bool;
	}
	
	/************************************************************************/
	/*  修改用户自定义头像                                                   */
	/************************************************************************/
	public boolean onModifyUserFace(Bitmap bitmap,long userid,String szmachine,String szpassword)
	{
		boolean bool = false;
		// A null bitmap or a closed connection sends nothing and returns false.
		if( bitmap!=null && m_bSever )
		{
			Bitmap bitmap48 = null;
			// Any size other than 48x48 is scaled with filtering; an exact 48x48 bitmap is used as
			// is.
			if(bitmap.getWidth()!=48 || bitmap.getHeight()!=48)
			{
				bitmap48 = Bitmap.createScaledBitmap(bitmap, 48, 48, true);
			}else 
			{
				bitmap48 = bitmap;
			}
			CMD_GP_CustomFaceInfo cmd = new CMD_GP_CustomFaceInfo();
			cmd.lUserID = userid;
			cmd.szMachineID = szmachine;
			cmd.szPassWord = szpassword;
			
			// Pixels are stored row-major as ARGB ints: row i, column j lands at i*48+j, so the
			// pixel at x=5, y=2 goes to index 101.
			for(int i=0;i<48;i++)
			{
				for(int j=0;j<48;j++)
				{
					cmd.dwCustomFace[i*48 + j] = bitmap48.getPixel(j, i);
				}
			}
			
			// The server's answer comes back later through onEventSocketRead, not as this return
			// value.
			bool = m_SocketEngine.SendSocketDate(3, 202, cmd);
		}
		return bool;
	}
	
	/************************************************************************/
	/* 充值,转账,提款                                                    */
	/************************************************************************/
	public boolean onModifyUserScoreQuery(String szInsurePass)
	{
		boolean bool = false;
		if( m_bSever )
		{
			// Each bank request needs the current user item; without it nothing is sent and false
			// is returned.
			IUserItem MyItem = AppMain.getKernel().getMeUserItem();
			if( MyItem!=null )
			{
				CMD_GP_QueryInsureInfo cmd = new CMD_GP_QueryInsureInfo();
				cmd.lUserID = MyItem.GetUserID();
				cmd.szPassWord = AppMain.getKernelControl().getLoginInfo().m_szPass;
				bool = m_SocketEngine.SendSocketDate(3, 404, cmd);
			}
		}
		return bool;
	}
	/**
	 * Returns true only when the connection is up, the user item exists and the engine accepts the
	 * send.
	 */
	public boolean onModifyUserTakeScore(String szInsurePass,long lSocre)
	{
		boolean bool = false;
		if( m_bSever )
		{
			IUserItem MyItem = AppMain.getKernel().getMeUserItem();
			if( MyItem!=null )
			{
				CMD_GP_UserTakeScore cmd = new CMD_GP_UserTakeScore();
				cmd.dwUserID = MyItem.GetUserID();
				cmd.lTakeScore = lSocre;
				cmd.szPassWord = szInsurePass;
				// The machine ID comes from the app options rather than from the caller.
				cmd.szMachineID = AppMain.getOption().getMachineID();
				
				bool = m_SocketEngine.SendSocketDate(3, 401, cmd);
			}
		}
		
		return bool;
	}
	public boolean onModifyUserSaveScore(String szInsurePass,long lSocre)
	{
		boolean bool = false;
		if( m_bSever )
		{
			IUserItem MyItem = AppMain.getKernel().getMeUserItem();
			if( MyItem!=null )
			{
				CMD_GP_UserSaveScore cmd = new CMD_GP_UserSaveScore();
				cmd.dwUserID = MyItem.GetUserID();
				cmd.lSaveScore = lSocre;
				cmd.szMachineID = AppMain.getOption().getMachineID();
				
				// Bank requests go out under main code 3, the same code whose replies
				// onEventSocketRead dispatches.
				bool = m_SocketEngine.SendSocketDate(3, 400, cmd);
			}
		}
		
		return bool;
	}
	public boolean onModifyUserTransferScore(byte bynickname,String szNickname,long lSocre,String szInsurePass)
	{
		boolean bool = false;
		if( m_bSever )
		{
			IUserItem MyItem = AppMain.getKernel().getMeUserItem();
			if( MyItem!=null )
			{
				// The caller's byte flag and nickname are copied into the command unchanged,
				// together with the amount and password.
				CMD_GP_UserTransferScore cmd = new CMD_GP_UserTransferScore();
				cmd.dwUserID = MyItem.GetUserID();
				cmd.cbByNickName = bynickname;
				cmd.szNickName = szNickname;
				cmd.lTransferScore = lSocre;
				cmd.szPassWord = szInsurePass;
				cmd.szMachineID = AppMain.getOption().getMachineID();
				
				bool = m_SocketEngine.SendSocketDate(3, 402, cmd);
			}
		}
		return bool;
	}
}
