/*
 * Shows the game servers in a two-column grid with back, bank and option buttons. A bottom bar
 * holds received horn messages and a button to send one. On create it builds its Handler,
 * registers it and itself with the shared ServerEngine, then builds the layout; message 0 closes
 * the progress dialog and redraws the server grid. Tapping a server clears RoomEngine data and
 * logs into it; a zero result sets room type 0 and switches to the room scene.
 */
package com.qp.sparrowkwx_douiyd.scene.server;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.scene.dialog.Horn;
import com.qp.sparrowkwx_douiyd.scene.server.adapter.ServerItemAdapter;
import com.qp.sparrowkwx_douiyd.utility.BtBackGround;

import frameengine.RoomEngine;
import frameengine.ServerEngine;

import java.util.ArrayList;

import utility.QPActivity;

public class ServerActivity extends QPActivity implements View.OnClickListener {
	Handler m_Handler;
	ServerItemAdapter m_ServerItemAdapter;
	GridView m_ServerGridView;
	public static final String TAG = "ServerActivity";

	ServerEngine serverEngine;
	public static ServerActivity instance=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created inside onCreate, so it runs on the main thread's Looper; only what 0 is handled.
		m_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					GameActivity.dismissProgressDialog();
					// The adapter exists by now, because the main thread is busy in onCreate until
					// onNormalMode has created it.
					m_ServerItemAdapter.notifyDataSetChanged();
					break;

				}
			}
		};

		serverEngine = ServerEngine.getInstance();
		serverEngine.setUIHandler(m_Handler);
		serverEngine.setActivity(this);
		instance=this;
		onNormalMode();
	}

	private void onNormalMode() {
		setContentView(R.layout.server_normal);

		m_ServerGridView = (GridView) findViewById(R.id.server_gridview);
		// The column count is set in code: two servers per row.
		m_ServerGridView.setNumColumns(2);
		m_ServerGridView.setSelector(new ColorDrawable(0));
		m_ServerItemAdapter = new ServerItemAdapter(this,
				serverEngine.getNormalServerItemList());
		m_ServerGridView.setAdapter(m_ServerItemAdapter);
		// The listener is created once and reused if this method runs again.
		if (m_NormalItemClick == null) {
			m_NormalItemClick = new NormalItemClick();
		}
		m_ServerGridView.setOnItemClickListener(m_NormalItemClick);

		Button btBack = (Button) findViewById(R.id.bt_server_back);
		btBack.setOnTouchListener(new BtBackGround());
		btBack.setOnClickListener(this);

		Button btBank = (Button) findViewById(R.id.bt_server_bank);
		btBank.setOnTouchListener(new BtBackGround());
		btBank.setOnClickListener(this);

		Button btOption = (Button) findViewById(R.id.bt_server_option);
		btOption.setOnTouchListener(new BtBackGround());
		btOption.setOnClickListener(this);

		// 喇叭：收到的喇叭记录与发送按钮放在底栏
		ViewGroup bottom = (ViewGroup) findViewById(R.id.server_bottom);
		// Inflated without a parent and inserted at index 0 with width 0 and weight 1, so it takes
		// the space the bar leaves beside the horn button added after it.
		View hornRecord = getLayoutInflater().inflate(R.layout.horn_record, null);
		// The adapter wraps m_HornRecord itself, so onHornMsg edits that list and then notifies
		// the adapter.
		m_HornAdapter = new ArrayAdapter<String>(this, R.layout.horn_record_itemview, R.id.horn_record_txt, m_HornRecord);
		((ListView) hornRecord.findViewById(R.id.horn_record_list)).setAdapter(m_HornAdapter);
		bottom.addView(hornRecord, 0, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ImageButton btHorn = new ImageButton(this);
		btHorn.setBackgroundResource(R.drawable.bt_horn);
		btHorn.setOnTouchListener(new BtBackGround());
		btHorn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Horn.ShowHorn();
			}
		});
		bottom.addView(btHorn);
	}

	/**
	 * Newest entries are at index 0; shared with m_HornAdapter.
	 */
	ArrayList<String> m_HornRecord = new ArrayList<String>();
	ArrayAdapter<String> m_HornAdapter;

	NormalItemClick m_NormalItemClick;
	public class NormalItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adpter, View view, int position,
				long id) {

			// Room data is released before every login attempt, including one that then fails.
			RoomEngine.getInstance().onReleaseDate();
			// Zero counts as success; any other result leaves this screen showing.
			if (serverEngine.onLoginNoralRoom(position) == 0) {

				RoomEngine.getInstance().setRoomType(0);
				GameActivity.getInstance().onShowScene(GDF.SCENE_ROOM);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_server_back:
			GameActivity.getAppActivity().onKeyBack();
			break;
		case R.id.bt_server_option:
			GameActivity.getAppActivity().onShowOptionMenu(null);
			break;
		case R.id.bt_server_bank:
			GameActivity.getAppActivity().onShowPlazzBank(null);
			break;
		}
	}

	/**
	 * Inserts a "sender：content" line at the top. It touches the adapter, so it must run on the
	 * main thread after onCreate has built the layout.
	 */
	public void onHornMsg(String szSendNickName, String szTrumpetContent) {
		m_HornRecord.add(0, szSendNickName + "：" + szTrumpetContent);
		m_HornAdapter.notifyDataSetChanged();
	}

	public void onUIMessage(Message msg) {

	}

	public void onCancelScene() {

	}

	/**
	 * Skipped when called before the adapter has been created.
	 */
	public void onSceneInit() {
		if (m_ServerItemAdapter != null) {
			m_ServerItemAdapter.notifyDataSetChanged();
		}
	}
}
