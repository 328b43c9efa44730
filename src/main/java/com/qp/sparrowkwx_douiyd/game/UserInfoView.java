/*
 * Shows a centred popup with one player's face, nickname, score and win and loss counts, built
 * fresh on each call from the given user item. Only one popup is kept, in the static field, and an
 * earlier one is dismissed before the new one is shown. The ID button shows the player's game ID
 * in a short toast. A null item does nothing.
 */
package com.qp.sparrowkwx_douiyd.game;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;

import interface_ex.user.IUserItem;

/**
 * 玩家信息弹窗：头像、昵称、分数、胜负局数，按钮显示游戏ID
 */
public class UserInfoView
{
	/**
	 * The popup shown most recently, shared by every call.
	 */
	static PopupWindow m_PopupWindow;

	public static void onShowUserInfo(IUserItem item)
	{
		if (item == null)
			return;
		if (m_PopupWindow != null)
			m_PopupWindow.dismiss();
		View view = GameActivity.getInstance().getLayoutInflater().inflate(R.layout.user_info_view, null);
		((ImageView) view.findViewById(R.id.user_info_head)).setImageDrawable(GDF.getFaceDrawable(item.GetFaceID()));
		// Built into a final string so the click listener can capture it.
		final String szID = "ID:" + item.GetGameID();
		view.findViewById(R.id.user_info_bt_getid).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(GameActivity.getInstance(), szID, Toast.LENGTH_SHORT).show();
			}
		});
		((TextView) view.findViewById(R.id.user_info_name)).setText(item.GetNickName());
		((TextView) view.findViewById(R.id.user_info_score)).setText(GDF.getScoreString(item.GetUserScore()));
		((TextView) view.findViewById(R.id.user_info_win)).setText("胜:" + item.GetUserInfo().lWinCount);
		((TextView) view.findViewById(R.id.user_info_lose)).setText("负:" + item.GetUserInfo().lLostCount);
		m_PopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// The empty drawable gives the focusable popup a background, paired with outside touches
		// being enabled.
		m_PopupWindow.setBackgroundDrawable(new BitmapDrawable());
		m_PopupWindow.setOutsideTouchable(true);
		m_PopupWindow.showAtLocation(GameActivity.getInstance().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
