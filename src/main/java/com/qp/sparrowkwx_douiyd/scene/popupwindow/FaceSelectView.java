/*
 * Shows a popup grid of eight face images and passes taps to the caller's listener. Each call
 * discards any earlier popup and builds a new one. The bBoy flag picks the first drawable, and the
 * next seven ids follow in order. onDestroy dismisses and forgets the popup, and isVisibility
 * reports whether one is currently showing.
 */
package com.qp.sparrowkwx_douiyd.scene.popupwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.qp.sparrowkwx_douiyd.R;

/**
 * 头像选择：男 head_01..08，女 head_09..16，点击交给调用者
 */
public class FaceSelectView
{
	public static final int FACE_COUNT = 8;

	PopupWindow m_PopupWindow;

	public boolean onShowFaceSelectView(final Activity activity, View parent, boolean bBoy,
			AdapterView.OnItemClickListener listener)
	{
		onDestroy();
		// Each image is nFirst plus the position; for example, position 3 with bBoy true gives
		// head_01 + 3. The eight ids from each starting point must therefore be consecutive.
		final int nFirst = bBoy ? R.drawable.head_01 : R.drawable.head_09;
		View view = activity.getLayoutInflater().inflate(R.layout.face_select_view, null);
		GridView grid = (GridView) view.findViewById(R.id.face_select_gridview);
		grid.setAdapter(new BaseAdapter()
		{
			public int getCount()
			{
				return FACE_COUNT;
			}

			public Object getItem(int position)
			{
				// Returns the drawable id, so a listener can read the chosen image id from the
				// adapter.
				return nFirst + position;
			}

			public long getItemId(int position)
			{
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent)
			{
				if (convertView == null)
					convertView = activity.getLayoutInflater().inflate(R.layout.face_select_item_view, null);
				((ImageView) convertView.findViewById(R.id.select_face)).setImageResource(nFirst + position);
				return convertView;
			}
		});
		grid.setOnItemClickListener(listener);
		m_PopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		m_PopupWindow.setBackgroundDrawable(new BitmapDrawable());
		m_PopupWindow.setOutsideTouchable(true);
		m_PopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		return true;
	}

	public void onDestroy()
	{
		if (m_PopupWindow != null)
			m_PopupWindow.dismiss();
		// Cleared after dismissing, so isVisibility reports false until the next show.
		m_PopupWindow = null;
	}

	public boolean isVisibility()
	{
		return m_PopupWindow != null && m_PopupWindow.isShowing();
	}
}
