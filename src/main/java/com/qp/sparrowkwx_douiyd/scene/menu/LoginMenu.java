/*
 * Builds and runs a two-page login flow inside a ViewPager, with the account form on page 0 and a
 * progress bar plus status text on page 1. onLoginMenu must run first, because it inflates both
 * pages, wires the buttons and fills the view fields that every other method uses. A login checks
 * the fields, stores them in the kernel, switches to page 1 and posts UI message 3. Results come
 * back through onLoginSucceed, onLoginFaild or onDownLoadUpdate. A saved-accounts popup is built
 * on first use; tapping a record fills the form and a long press deletes it.
 */
package com.qp.sparrowkwx_douiyd.scene.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import tag.AccountsDB;

/**
 * 菜单的登录页面：第0页登录(帐号、密码、记住密码、帐号记录)，第1页登录/下载进度
 */
public class LoginMenu implements View.OnClickListener
{
	/**
	 * Holds the two pages added by onLoginMenu; index 0 is the form and index 1 is the loading
	 * page.
	 */
	ViewPager m_ViewPager;
	Activity m_Activity;
	EditText m_TextAccounts;
	EditText m_TextPassword;
	CheckBox m_btSave;
	ProgressBar m_LoadingBar;
	TextView m_LoadingText;
	PopupWindow m_AccountsWindow;
	/**
	 * Created together with m_AccountsWindow the first time the list is shown, then reused.
	 */
	AccountsAdapter m_AccountsAdapter;

	public LoginMenu(ViewPager viewpager)
	{
		m_ViewPager = viewpager;
	}

	/**
	 * Appends the login page and then the loading page to pages. That order fixes them at
	 * positions 0 and 1, which setCurrentItem relies on.
	 */
	public void onLoginMenu(Activity activity, ArrayList<View> pages)
	{
		m_Activity = activity;
		LayoutInflater inflater = activity.getLayoutInflater();
		View login = inflater.inflate(R.layout.menu_login, null);
		m_TextAccounts = (EditText) login.findViewById(R.id.text_accounts);
		m_TextPassword = (EditText) login.findViewById(R.id.text_password);
		m_btSave = (CheckBox) login.findViewById(R.id.bt_save);
		for (int id : new int[] { R.id.bt_login, R.id.bt_register, R.id.menu_show_accounts, R.id.repick_password })
			login.findViewById(id).setOnClickListener(this);
		View loading = inflater.inflate(R.layout.menu_loading, null);
		m_LoadingBar = (ProgressBar) loading.findViewById(R.id.menu_loading_bar);
		m_LoadingText = (TextView) loading.findViewById(R.id.menu_loading_text);
		pages.add(login);
		pages.add(loading);
	}

	// 进入菜单：填入上次登录的帐号
	public void onSceneInit()
	{
		onHideAccounts();
		AccountsDB info = GameActivity.getKernel().getLoginInfo();
		onSetAccount(info);
	}

	private void onSetAccount(AccountsDB info)
	{
		m_TextAccounts.setText(info.m_szAccounts);
		// The password is restored only when the record is marked as saved and its password is
		// non-null; otherwise the field is cleared.
		m_TextPassword.setText(info.m_bSave && info.m_szPass != null ? info.m_szPass : "");
		m_btSave.setChecked(info.m_bSave);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bt_login:
			onLogin();
			break;
		case R.id.bt_register:
			GameActivity.getInstance().onShowScene(GDF.SCENE_REGISTER);
			break;
		case R.id.menu_show_accounts:
			onShowAccounts();
			break;
		case R.id.repick_password:
			m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GDF.REPICK_PASSWORD_URL)));
			break;
		}
	}

	private void onLogin()
	{
		// The account is trimmed but the password is not, so leading or trailing spaces remain
		// part of the password.
		String szAccounts = m_TextAccounts.getText().toString().trim();
		String szPassword = m_TextPassword.getText().toString();
		if (szAccounts.equals(""))
		{
			Toast.makeText(GameActivity.getInstance(), "请输入您的帐号！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (szPassword.equals(""))
		{
			Toast.makeText(GameActivity.getInstance(), "请输入您的密码！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Stores the credentials and the remember-password flag in the kernel before the
		// background login is requested.
		GameActivity.getKernel().setLoginInfo(szAccounts, szPassword, m_btSave.isChecked(), false);
		onPrepareLogin();
		// 后台登录：arg1 0 菜单引擎，arg2 端口，obj 地址
		GameActivity.sendUIMessage(3, 0, GDF.PortLogin, GDF.UrlLogin);
	}

	/**
	 * Shows the loading page with an indeterminate bar. It is public, so code outside this class
	 * can also call it.
	 */
	public void onPrepareLogin()
	{
		m_ViewPager.setCurrentItem(1);
		m_LoadingBar.setIndeterminate(true);
		m_LoadingText.setText("正在登录，请稍后...");
	}

	public void onLoginSucceed()
	{
		GameActivity.getInstance().onShowScene(GDF.SCENE_SERVER);
	}

	/**
	 * Only returns to the form page; the fields keep whatever was typed.
	 */
	public void onLoginFaild()
	{
		m_ViewPager.setCurrentItem(0);
	}

	// 下载更新：nRead 已下载字节，nTotal 总字节，pContext 完成时为文件，失败时为提示
	public void onDownLoadUpdate(int nRead, int nTotal, Object pContext)
	{
		// Switches the bar to determinate mode. If nTotal is zero or negative, the maximum falls
		// back to 100 so the bar still has a range.
		m_LoadingBar.setIndeterminate(false);
		m_LoadingBar.setMax(nTotal > 0 ? nTotal : 100);
		m_LoadingBar.setProgress(nRead);
		// A null context shows progress in kilobytes by integer division: nRead 5120 and nTotal
		// 20480 give 5/20KB. A File shows its path, and any other object shows its toString text.
		if (pContext == null)
			m_LoadingText.setText("正在下载更新 " + nRead / 1024 + "/" + nTotal / 1024 + "KB");
		else if (pContext instanceof File)
			m_LoadingText.setText("下载完成：" + ((File) pContext).getPath());
		else
			m_LoadingText.setText(pContext.toString());
	}

	// 帐号记录：点击选用，长按删除
	private void onShowAccounts()
	{
		// The popup, list and listeners are built only once; later calls just refresh the list and
		// show it.
		if (m_AccountsWindow == null)
		{
			View view = m_Activity.getLayoutInflater().inflate(R.layout.accounts_list, null);
			ListView list = (ListView) view.findViewById(R.id.accounts_listview);
			m_AccountsAdapter = new AccountsAdapter();
			list.setAdapter(m_AccountsAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Tapping a record fills the form the same way onSceneInit does, then closes
					// the popup.
					onSetAccount(m_AccountsAdapter.getItem(position));
					onHideAccounts();
				}
			});
			list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Deletes the record in the kernel by account name and then refreshes. The
					// adapter reads the kernel list on every call, so no local copy needs
					// updating. Returning true consumes the long press.
					GameActivity.getKernel().onDeletAccount(m_AccountsAdapter.getItem(position).m_szAccounts);
					m_AccountsAdapter.notifyDataSetChanged();
					return true;
				}
			});
			m_AccountsWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			// An empty background drawable is set so that the outside-touch setting can close the
			// popup.
			m_AccountsWindow.setBackgroundDrawable(new BitmapDrawable());
			m_AccountsWindow.setOutsideTouchable(true);
			m_AccountsWindow.setAnimationStyle(R.style.style_account_list);
		}
		// Refreshes before each show, because the kernel list may have changed since the last
		// display.
		m_AccountsAdapter.notifyDataSetChanged();
		m_AccountsWindow.showAsDropDown(m_TextAccounts);
	}

	private void onHideAccounts()
	{
		if (m_AccountsWindow != null)
			m_AccountsWindow.dismiss();
	}

	/**
	 * Keeps no list of its own: every count and item lookup goes to the kernel's account list, so
	 * the rows always follow the current kernel data.
	 */
	class AccountsAdapter extends BaseAdapter
	{
		ArrayList<AccountsDB> getList()
		{
			return GameActivity.getKernel().getAccountList();
		}

		@Override
		public int getCount()
		{
			return getList().size();
		}

		@Override
		public AccountsDB getItem(int position)
		{
			return getList().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when one is given. Face, name and date are set on every call,
			// so no values from an earlier row remain.
			if (convertView == null)
				convertView = m_Activity.getLayoutInflater().inflate(R.layout.account_item_view, null);
			// m_lLastLogon is passed to Date as epoch milliseconds and formatted with
			// GDF.DATE_MDHM.
			AccountsDB item = getItem(position);
			((ImageView) convertView.findViewById(R.id.account_item_face)).setImageDrawable(GDF.getFaceDrawable(item.m_nFaceID));
			((TextView) convertView.findViewById(R.id.account_item_name)).setText(item.m_szAccounts);
			((TextView) convertView.findViewById(R.id.account_item_date))
					.setText(new SimpleDateFormat(GDF.DATE_MDHM).format(new Date(item.m_lLastLogon)));
			return convertView;
		}
	}
}
