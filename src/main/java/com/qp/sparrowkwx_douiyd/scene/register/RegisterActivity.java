/*
 * Registration screen. onCreate registers this activity with RegisterEngine and refills the
 * fields, gender and face from the engine's saved values. Gender and face picks change FaceID
 * through FaceSelectView. Boy faces use indexes 0 to 7 from head_01 and girl faces start at 8.
 * onRegister validates the input, switches to the menu scene, prepares login and then hands
 * everything to the engine.
 */
package com.qp.sparrowkwx_douiyd.scene.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.scene.popupwindow.FaceSelectView;
import com.qp.sparrowkwx_douiyd.utility.BtBackGround;

import frameengine.MenuEngine;
import frameengine.RegisterEngine;

import java.io.UnsupportedEncodingException;

import utility.QPActivity;
import utility.Util;

public class RegisterActivity extends QPActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,AdapterView.OnItemClickListener
{
	public static final String TAG = "RegisterActivity";
	
	/**
	 * Face index sent on register; starts from the engine's saved value and follows picks and gender changes.
	 */
	int					FaceID;
	
	RegisterEngine registerEngine;
	RadioButton m_btBoy;
	RadioButton m_btGirl;
	RadioGroup  m_RadioGroup;
	ImageButton m_btBack;
	ImageButton m_btRegister;
	View m_ViewFaceFram;
	ImageView m_FaceImage;
	EditText m_TextAccount;
	EditText m_TextPassword;
	EditText m_TextPhone;
	
	/**
	 * Created once in onCreate; closed on pause and after each face pick.
	 */
	FaceSelectView m_FaceSelectView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		RegisterEngine.getInstance().setActivity(this);
		
		setContentView(R.layout.register);
		
		registerEngine = RegisterEngine.getInstance();
		
		m_FaceSelectView = new FaceSelectView();
		
		m_ViewFaceFram = this.findViewById(R.id.face_fram);
		m_ViewFaceFram.setOnClickListener(this);
		m_FaceImage = (ImageView)this.findViewById(R.id.face_view);
		// Assumes the head drawables have consecutive resource ids; face n is head_01+n.
		FaceID = registerEngine.nFaceID;
		m_FaceImage.setImageResource(R.drawable.head_01+FaceID);
		m_TextAccount = (EditText)this.findViewById(R.id.register_accounts);
		m_TextAccount.setText(registerEngine.szAccounts);
		m_TextPassword = (EditText)this.findViewById(R.id.register_password);
		m_TextPassword.setText(registerEngine.szPassWord);
		m_TextPhone = (EditText)this.findViewById(R.id.register_phone_num);
		m_TextPhone.setText(registerEngine.szPhone);
		m_btBoy = (RadioButton)this.findViewById(R.id.register_boy);
		m_btGirl = (RadioButton)this.findViewById(R.id.register_girl);
		// Gender 1 means boy; any other value checks girl.
		m_btBoy.setChecked(registerEngine.nGender==1);
		m_btGirl.setChecked(registerEngine.nGender!=1);
		m_RadioGroup = (RadioGroup)this.findViewById(R.id.gender_radioGroup);
		// Attached after the restore above, so restoring the checked state does not fire
		// onCheckedChanged and reset FaceID.
		m_RadioGroup.setOnCheckedChangeListener(this);
		
		ImageButton btBack = (ImageButton)this.findViewById(R.id.bt_register_back);
		btBack.setOnTouchListener(new BtBackGround());
		btBack.setOnClickListener(this);
		ImageButton btRegister = (ImageButton)this.findViewById(R.id.bt_register_in);
		btRegister.setOnTouchListener(new BtBackGround());
		btRegister.setOnClickListener(this);
	}

	@Override
	public void onSceneInit()
	{
		
	}
	
	public void onClick(View view)
	{
		int id = view.getId();
		switch(id)
		{
		case R.id.face_fram:
		{
			onShowFaceSelect();
			break;
		}
		case R.id.bt_register_back:
		{
			// Leaves for the menu without registering.
			GameActivity.getInstance().onShowScene(GDF.SCENE_MENU);
			break;
		}
		case R.id.bt_register_in:
		{
			onRegister();
			break;
		}
		}
	}
	/**
	 * Checks run in order (account, password, phone), and the first failure shows a toast and
	 * stops.
	 */
	private void onRegister()
	{
		String accounts = m_TextAccount.getEditableText().toString().trim();
		String password = m_TextPassword.getEditableText().toString().trim();
		String phone = m_TextPhone.getEditableText().toString().trim();
		
		Activity activity = GameActivity.getInstance();
		
		// 1. 验证账号
		if(accounts == null || accounts.equals(""))
		{
			Toast.makeText(activity, "请输入您的帐号", Toast.LENGTH_SHORT).show();
			return;
		}
		
		try 
		{
			// Length is counted in GB2312 bytes, where a Chinese character takes two: "abc" (3
			// bytes) fails, and three Chinese characters (6 bytes) pass.
			byte[] acc_byte = accounts.getBytes("gb2312");
			if(acc_byte.length < 6)
			{
				Toast.makeText(activity, "帐号名字的长度最短为6位字符，请您重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
		} 
		catch (UnsupportedEncodingException e1) 
		{
			Toast.makeText(activity, "输入有误，请您重新输入！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 2. 验证密码
		if(password == null || password.equals(""))
		{
			Toast.makeText(activity, "请输入您的密码！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 3. 验证手机号
		if(!Util.isMobileNO(phone) || (Util.getMobileNumType(phone) == 0))
		{
			Toast.makeText(activity, "请输入正确手机号码！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The scene switch and login preparation happen before the register call, so they are done
		// even if the request later fails.
		GameActivity.getInstance().onShowScene(GDF.SCENE_MENU);
		MenuEngine.getInstance().onPrepareLogin();
		
		// 4. 注册
		registerEngine.onRegister(accounts, accounts, password, phone, m_btBoy.isChecked()?1:0, FaceID, GDF.UrlLogin, GDF.PortLogin);
		
		return;
	}
	private void onShowFaceSelect()
	{
			// Opens over the main activity's decor view, showing the set for the current gender.
			m_FaceSelectView.onShowFaceSelectView(GameActivity.getInstance(), GameActivity.getInstance().getWindow().getDecorView(), m_btBoy.isChecked(), this);
	}
	
	@Override
	protected void onPause()
	{
		m_FaceSelectView.onDestroy();
		super.onPause();
	}
	
	/**
	 * A gender change resets the face to the first of its set (0 for boy, 8 for girl) and opens
	 * the picker if it is not already showing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		FaceID = m_btBoy.isChecked()?0:8;
		SetFaceView(R.drawable.head_01+FaceID);
		if(!m_FaceSelectView.isVisibility())
		{
			m_FaceSelectView.onShowFaceSelectView(this, getWindow().getDecorView(), m_btBoy.isChecked(), this);
		}
	}
	
	public void SetFaceView(int id)
	{
		m_FaceImage.setImageResource(id);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position maps per gender: boy position 3 gives FaceID 3, girl position 2 gives FaceID
		// 10.
		FaceID = m_btBoy.isChecked()?position:position+8;
	    // head_09+position equals head_01+FaceID for girls only under the consecutive-id rule
	    // noted in onCreate.
	    int fid = m_btBoy.isChecked()?(R.drawable.head_01+position):(R.drawable.head_09+position);
		SetFaceView(fid);
		m_FaceSelectView.onDestroy();
	}
	
}
