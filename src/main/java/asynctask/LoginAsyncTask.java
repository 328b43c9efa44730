/*
 * Connects to a server on a background thread and, back on the UI thread, tells the FrameEngine
 * only when connecting failed.
 */
package asynctask;

import android.os.AsyncTask;

import frameengine.FrameEngine;

import utility.Util;

/**
 * 说 明：后台登录：参数(类型, 地址, 端口)，连接与登录包在后台线程，连接失败在UI线程报告
 */
public class LoginAsyncTask extends AsyncTask<String, Void, Boolean>
{
	private static final String TAG = "LoginAsyncTask";
	private FrameEngine m_Engine;

	public LoginAsyncTask(FrameEngine engine)
	{
		m_Engine = engine;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		Util.d(TAG, "login-type:" + params[0] + "[" + params[1] + ":" + params[2] + "]");
		// params[0] is only logged; params[1] is the host and params[2] must parse as an int port.
		return m_Engine.onConnectServer(params[1], Integer.parseInt(params[2]));
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		if (!result)
		{
			m_Engine.onConnectFailed();
		}
	}
}
