/*
 * Menu screen that hosts the login pages in a ViewPager. LoginMenu adds its pages to the list the
 * pager adapter shows. The activity also labels the app version, and routes engine UI messages to
 * LoginMenu. Upgrade, login and download-progress events arrive through the two onUIMessage
 * overloads. Scene init and cancel both return the pager to page 0.
 */
package com.qp.sparrowkwx_douiyd.scene.menu;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.scene.menu.adapter.PagerViewAdapter;

import frameengine.MenuEngine;

import java.util.ArrayList;

import utility.QPActivity;
import utility.Util;

public class MenuActivity extends QPActivity  {
	public static String TAG = "MenuActivity";
	public static int IDI_DOWN_LOAD = 100;

	ArrayList<View> m_PageViews;// 页面视图集合

	ViewPager m_ViewPager;

	LoginMenu m_LoginMenu;
	

	PagerViewAdapter m_PagerViewAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuEngine.getInstance().setActivity(this);
		setContentView(R.layout.menu);
		m_ViewPager = (ViewPager) findViewById(R.id.login_info);
		m_LoginMenu = new LoginMenu(m_ViewPager);
		m_PageViews = new ArrayList<View>();
		// LoginMenu fills m_PageViews here, before the adapter is built from that list.
		m_LoginMenu.onLoginMenu(this, m_PageViews);
		m_PagerViewAdapter = new PagerViewAdapter(m_PageViews);
		m_ViewPager.setAdapter(m_PagerViewAdapter);
		m_ViewPager.setCurrentItem(0);
		
		TextView txt = (TextView) findViewById(R.id.menu_vesion);
		
		try {
			 PackageInfo packInfo = GameActivity.getInstance().getPackageManager()
			            .getPackageInfo(GameActivity.getInstance().getPackageName(), 0);
			 
			 // The split takes a regex, so the dot is escaped. Only a six-part name is shown, as
			 // its last three parts: "a.b.c.1.2.3" shows "1.2.3". Any other shape shows the error
			 // text.
			 String[] vsersionsub = packInfo.versionName.split("\\.");
			 if(vsersionsub != null && vsersionsub.length == 6){
				 txt.setText(vsersionsub[3]+"."+vsersionsub[4]+"."+vsersionsub[5]);
			 }
			 else{
				 txt.setText("版本获取错误");
			 }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			 txt.setText("版本获取错误");
		}
		
	}

	// 场景初始化
	@Override
	public void onSceneInit() {
		m_ViewPager.setCurrentItem(0);
		if(null != m_LoginMenu){
			m_LoginMenu.onSceneInit();
		}


	}

	// 取消场景
	@Override
	public void onCancelScene() {

		if(null != m_ViewPager){
			m_ViewPager.setCurrentItem(0);
		}
		
	}

	@Override
	public void onUIMessage(Message msg) {
		if(msg != null){
			switch (msg.what) {
			// Code 4: when the pager is off page 0, the scene is re-initialised instead of
			// starting the app query.
			case 4:{
				//弹出升级
				
				if(m_LoginMenu.m_ViewPager.getCurrentItem() !=0)
				{
					MenuEngine.getInstance().onSceneInit();
				}
				else{
				GameActivity.getAppActivity().OnQueryApp();
				}
			}
			break;
			case 3:{
				m_LoginMenu.onPrepareLogin();
			}
			break;
			// Code 100 is login success and 101 is failure; other codes are ignored. This 100 is a
			// different value space from IDI_DOWN_LOAD, which only the int overload checks.
			case 100:{
				Util.e(TAG, "onLoginSucceed**************************");
				m_LoginMenu.onLoginSucceed();
			}
			break;
			case 101:{
				m_LoginMenu.onLoginFaild();
			}
			break;
			default:
			break;
			}
		}
	}
	
	/**
	 * UI消息传递
	 * 
	 * @param msg
	 *            消息对象
	 * @param wParam
	 *            wParam
	 * @param lParam
	 *            lParam
	 * @param pContext
	 *            上下文
	 */
	@Override
	public void onUIMessage(int msg, int wParam, int lParam, Object pContext){
		if(IDI_DOWN_LOAD == msg){
			// Moves to page 1 before passing on progress, so the download view is the one shown.
			if(m_LoginMenu.m_ViewPager.getCurrentItem() != 1){
				m_LoginMenu.m_ViewPager.setCurrentItem(1);
			}
			m_LoginMenu.onDownLoadUpdate(wParam, lParam, pContext);
		}
	}
	
}
