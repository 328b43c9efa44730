/*
 * Shows the joined room's tables as a grid. It also shows the player's own head, nickname and
 * score, with buttons for quick seating, bank, options and going back. On create it registers its
 * Handler with the shared RoomEngine, so engine work reaches the UI as message 0 or 1. Message 0
 * closes the progress dialog and refreshes the player panel, and message 1 redraws the grid. When
 * scrolling settles on a new first visible table, it releases held users, clears every seat in the
 * new window and asks the kernel to resend user info from that start index. A static field holds
 * the most recently created instance for getInstance.
 */
package com.qp.sparrowkwx_douiyd.scene.room;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.UserInfoView;
import com.qp.sparrowkwx_douiyd.scene.room.adapter.NormlRoomItemAdapter;
import com.qp.sparrowkwx_douiyd.utility.BtBackGround;

import frameengine.RoomEngine;

import interface_ex.user.IUserItem;

import utility.QPActivity;
import utility.Util;

public class RoomActivity extends QPActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	GridView m_RoomGridView;
	NormlRoomItemAdapter m_RoomItemAdapter;
	ImageView m_HeadView;
	TextView m_TextNickName;
	TextView m_TextScore;
	public static final String TAG = "RoomActivity";
	RoomEngine roomEngine;
	/**
	 * Assigned at the end of onCreate, after the layout is built; each new activity replaces it,
	 * and it is null until the first onCreate reaches that point.
	 */
	static RoomActivity instance;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		roomEngine = RoomEngine.getInstance();
		// m_Handler is a field initializer, so it already exists when passed here; together with
		// setActivity in onNormlConfig this points the shared engine at this instance.
		roomEngine.setUIHandler(m_Handler);

		onRoomConfig();
		instance = this;
	}

	public static RoomActivity getInstance() {
		return instance;
	}

	private void onRoomConfig() {

		onNormlConfig();
	}

	private void onNormlConfig() {
		Util.i(TAG, "onNormlConfig");
		setContentView(R.layout.room_normal);
		RoomEngine.getInstance().setActivity(this);

		m_RoomGridView = (GridView) findViewById(R.id.room_gridview);
		// The adapter stores the list reference it is given, so later changes to that list appear
		// after notifyDataSetChanged.
		m_RoomItemAdapter = new NormlRoomItemAdapter(this,roomEngine.getRoomItemList());
		m_RoomGridView.setAdapter(m_RoomItemAdapter);
		// A transparent selector hides the default highlight on tapped tables.
		m_RoomGridView.setSelector(new ColorDrawable(0));
		m_RoomGridView.setOnItemClickListener(this);
		m_RoomGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs on every scroll state change, but does work only when the first visible
				// table differs from the recorded start. For example, with m_nStartIndex 0,
				// settling so that table 4 is first reloads once; a later state change that still
				// sees 4 does nothing.
				int nCurIndex = m_RoomGridView.getFirstVisiblePosition();
				if (nCurIndex != m_nStartIndex) {
					GameActivity.onShowProgressDialog("房间", "请稍后!");
					
					// Updated before the loop and the kernel request so both use the new start.
					m_nStartIndex = nCurIndex;
					// Users are released first and then each chair in the visible window is set to
					// null, so players from the old window are not left drawn while the kernel
					// resends user info.
					GameActivity.getKernelControl().onReleaseUserItem(false);
					// Clears the option's view count of tables from the new start, never more tables
					// than the engine holds.
					for (int i = m_nStartIndex; i < roomEngine.getRoomTableCount()
							&& i < m_nStartIndex + GameActivity.getOption().getViewCount(); i++) {
						for (int nChair = 0; nChair < GDF.GAME_PLAYER; nChair++) {
							roomEngine.onUpdataTableItem(i, nChair, null);
						}
					}						
					// Requests user info beginning at the new first visible table; the long
					// argument is passed unchanged.
					GameActivity.getKernel().frushUserInfo(65535L,
									m_nStartIndex);
					
					if (m_RoomItemAdapter != null) {
						m_RoomItemAdapter.notifyDataSetChanged();					
					}					
					// The dialog is opened and closed within this same call.
					GameActivity.dismissProgressDialog();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		Button btBack = (Button) findViewById(R.id.bt_room_back);
		btBack.setOnTouchListener(new BtBackGround());
		btBack.setOnClickListener(this);

		Button btFastIn = (Button) findViewById(R.id.bt_room_fastin);
		btFastIn.setOnTouchListener(new BtBackGround());
		btFastIn.setOnClickListener(this);

		Button btBank = (Button) findViewById(R.id.bt_room_bank);
		btBank.setOnTouchListener(new BtBackGround());
		btBank.setOnClickListener(this);

		Button btOption = (Button) findViewById(R.id.bt_room_option);
		btOption.setOnTouchListener(new BtBackGround());
		btOption.setOnClickListener(this);

	}

	/**
	 * First visible table last handled by the scroll listener; starts at 0, matching the grid's
	 * initial position.
	 */
	int m_nStartIndex = 0;

	/**
	 * Called from handler case 0; each part finds its view lazily and skips the update while the
	 * kernel has no own user item.
	 */
	public void onUpDataUserInfo() {
		onUpDataUserHead();
		onUpDataUserNickName();
		onUpDataUserScore();
	}

	public void onUpDataUserHead() {
		// The view lookup and its click registration happen once, on the first call; later calls
		// reuse the field.
		if (m_HeadView == null) {
			m_HeadView = (ImageView) findViewById(R.id.room_head);
			m_HeadView.setOnClickListener(this);
		}
		IUserItem MeUserItem = GameActivity.getKernel().getMeUserItem();
		if (MeUserItem != null) {
			// first head image resource id plus face index
			m_HeadView.setBackgroundResource(R.drawable.head_01 + MeUserItem.GetFaceID()% GDF.MAX_FACE_ID);
		}
	}

	public void onUpDataUserNickName() {
		if (m_TextNickName == null) {
			m_TextNickName = (TextView) findViewById(R.id.room_txt_name);
		}
		IUserItem MeUserItem = GameActivity.getKernel().getMeUserItem();
		if (MeUserItem != null) {
			m_TextNickName.setText(MeUserItem.GetNickName());
		}
	}

	public void onUpDataUserScore() {
		if (m_TextScore == null) {
			m_TextScore = (TextView) findViewById(R.id.room_txt_score);
		}
		IUserItem MeUserItem = GameActivity.getKernel().getMeUserItem();
		if (MeUserItem != null) {
			m_TextScore.setText(GDF.getScoreString(MeUserItem.GetUserScore()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adpter, View view, int position,
			long id) {

		onNormlItemClick(adpter, view, position, id);
	}

	private void onNormlItemClick(AdapterView<?> adpter, View view,int position, long id) {
	}

	/**
	 * Built during construction on the main thread, so messages run there; values of what other
	 * than 0 and 1 are ignored.
	 */
	Handler m_Handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				GameActivity.dismissProgressDialog();
				onUpDataUserInfo();
				break;
			case 1:
				if (m_RoomItemAdapter != null) {
					m_RoomItemAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Dispatches by view id: the head view is registered in onUpDataUserHead and the four
		// buttons in onNormlConfig.
		switch (v.getId()) {
		case R.id.room_head:
			UserInfoView.onShowUserInfo(GameActivity.getKernel().getMeUserItem());
			break;
		case R.id.bt_room_fastin:
			roomEngine.onFastSitDown();
			break;
		case R.id.bt_room_bank:
			((GameActivity) GameActivity.getInstance()).onShowBank(null);
			break;
		case R.id.bt_room_option:
			((GameActivity) GameActivity.getInstance()).onShowOptionMenu(null);
			break;
		case R.id.bt_room_back:
			GameActivity.getAppActivity().onKeyBack();
			break;
		default:
			break;
		}

	}

	/**
	 * Only redraws the grid; does nothing if called before onNormlConfig has created the adapter.
	 */
	public void onSceneInit() {
		if (m_RoomItemAdapter != null) {
			m_RoomItemAdapter.notifyDataSetChanged();
		}
	}

	public void onSystemMessage(String szMessage){
		// Uses the GameActivity instance as the toast context rather than this activity, and adds
		// a fixed prefix to the message.
		Toast.makeText(GameActivity.getInstance(), "GR系统消息:"+szMessage, Toast.LENGTH_LONG).show();
	}
}
