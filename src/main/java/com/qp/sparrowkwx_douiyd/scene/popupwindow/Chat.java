/*
 * Shows a chat popup with a text box and a flipper of three panels: common phrases, an expression
 * grid and a record of messages this client has sent. The popup is built on first display and
 * reused afterwards. The order in which the panels are added fixes indices 0, 1 and 2, which the
 * tab buttons use. Typed text and phrases both go through onSendChat, which sends to the kernel,
 * appends to the record and closes the popup; expressions are sent directly. The most recently
 * constructed instance is exposed through a static getter.
 */
package com.qp.sparrowkwx_douiyd.scene.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;

import java.util.ArrayList;

/**
 * 游戏聊天：输入文字、常用语(chatitem_00..09)、表情(ex_00..79)、本局发言记录
 */
public class Chat implements View.OnClickListener
{
	/**
	 * Set by the constructor, so it holds the most recently constructed Chat, or null before any
	 * exists.
	 */
	static Chat instance;

	PopupWindow m_PopupWindow;
	EditText m_TextInfo;
	ViewFlipper m_Flipper;
	/**
	 * Backs m_RecordAdapter directly, so adding an entry here and notifying the adapter updates
	 * the record list. The entries last as long as this object.
	 */
	ArrayList<String> m_Record = new ArrayList<String>();
	ArrayAdapter<String> m_RecordAdapter;

	public Chat()
	{
		instance = this;
	}

	public static Chat getInstance()
	{
		return instance;
	}

	public void onShowChat(final Activity activity, View parent)
	{
		if (m_PopupWindow == null)
		{
			View view = activity.getLayoutInflater().inflate(R.layout.chat, null);
			m_TextInfo = (EditText) view.findViewById(R.id.chat_txt_info);
			m_Flipper = (ViewFlipper) view.findViewById(R.id.chat_flipper);
			for (int id : new int[] { R.id.chat_bt_send, R.id.chat_bt_normal, R.id.chat_bt_expression, R.id.chat_bt_record })
				view.findViewById(id).setOnClickListener(this);

			// Reads ten phrases from consecutive string ids starting at chatitem_00; the resource
			// ids must be contiguous for this to work.
			String[] phrases = new String[10];
			for (int i = 0; i < phrases.length; i++)
				phrases[i] = activity.getString(R.string.chatitem_00 + i);
			View normal = activity.getLayoutInflater().inflate(R.layout.chat_normal, null);
			ListView normallist = (ListView) normal.findViewById(R.id.chat_normal_list);
			normallist.setAdapter(new ArrayAdapter<String>(activity, R.layout.chat_normal_itemview, R.id.chat_txt_normalitem, phrases));
			normallist.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					onSendChat((String) parent.getItemAtPosition(position));
				}
			});

			View expression = activity.getLayoutInflater().inflate(R.layout.chat_expression, null);
			GridView grid = (GridView) expression.findViewById(R.id.chat_grid);
			grid.setAdapter(new BaseAdapter()
			{
				public int getCount()
				{
					return GDF.MAX_EXPRESS_COUNT;
				}

				public Object getItem(int position)
				{
					return position;
				}

				public long getItemId(int position)
				{
					return position;
				}

				// Each image is R.drawable.ex_00 plus the position, which requires
				// GDF.MAX_EXPRESS_COUNT consecutive drawable ids.
				public View getView(int position, View convertView, ViewGroup parent)
				{
					if (convertView == null)
						convertView = activity.getLayoutInflater().inflate(R.layout.chat_expitem_view, null);
					((ImageView) convertView.findViewById(R.id.chat_expression_itemview)).setImageResource(R.drawable.ex_00 + position);
					return convertView;
				}
			});
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Sends the expression by its grid index; expressions are not added to the
					// text record.
					GameActivity.getKernel().sendUserExpression(0, position);
					m_PopupWindow.dismiss();
				}
			});

			View record = activity.getLayoutInflater().inflate(R.layout.chat_record, null);
			m_RecordAdapter = new ArrayAdapter<String>(activity, R.layout.chat_normal_itemview, R.id.chat_txt_normalitem, m_Record);
			((ListView) record.findViewById(R.id.chat_record_list)).setAdapter(m_RecordAdapter);

			// The add order sets the child indices used by onClick: 0 for phrases, 1 for
			// expressions, 2 for the record.
			m_Flipper.addView(normal);
			m_Flipper.addView(expression);
			m_Flipper.addView(record);
			m_PopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			m_PopupWindow.setBackgroundDrawable(new BitmapDrawable());
			m_PopupWindow.setOutsideTouchable(true);
		}
		m_PopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	private void onSendChat(String szChat)
	{
		// Always uses the colour R.color.chat_cr_00. After sending, the text is added to the
		// record and the popup is dismissed.
		GameActivity.getKernel().sendUserChatMessage(0, szChat,
				GameActivity.getInstance().getResources().getColor(R.color.chat_cr_00));
		m_Record.add(szChat);
		onInitUserChatRecord();
		m_PopupWindow.dismiss();
	}

	public void onInitUserChatRecord()
	{
		// Does nothing until onShowChat has created the adapter.
		if (m_RecordAdapter != null)
			m_RecordAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.chat_bt_send:
			// Blank or whitespace-only input is ignored and stays in the box; otherwise the box is
			// cleared before sending.
			String szChat = m_TextInfo.getText().toString().trim();
			if (!szChat.equals(""))
			{
				m_TextInfo.setText("");
				onSendChat(szChat);
			}
			break;
		case R.id.chat_bt_normal:
			m_Flipper.setDisplayedChild(0);
			break;
		case R.id.chat_bt_expression:
			m_Flipper.setDisplayedChild(1);
			break;
		case R.id.chat_bt_record:
			m_Flipper.setDisplayedChild(2);
			break;
		}
	}
}
