/*
 * Draws each room table as a cell with its table id and three seats, each seat showing a head
 * image and a play or ready flag. It reads TableItem entries from the list passed in and keeps
 * that list by reference. Each seat's face view carries a chairinfo tag with the table position
 * and chair index. Tapping it shows the seated user's info, or, if the seat is empty, switches to
 * the game scene and sits down there.
 */
package com.qp.sparrowkwx_douiyd.scene.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.GameActivity;
import com.qp.sparrowkwx_douiyd.R;
import com.qp.sparrowkwx_douiyd.define.GDF;
import com.qp.sparrowkwx_douiyd.game.UserInfoView;

import frameengine.RoomEngine;

import interface_ex.user.IUserItem;

import java.util.ArrayList;

import tag.TableItem;

public class NormlRoomItemAdapter extends BaseAdapter implements View.OnClickListener {
	public static String TAG = "RoomItemAdapter";

	/**
	 * Tag set on each face view so the shared onClick knows which table position and chair was
	 * tapped.
	 */
	public class chairinfo {
		public int desk;
		public int chair;
	}

	// 上下文
	Context context;

	// 桌子项的数据列表
	ArrayList<TableItem> tableitem;

	// 构造函数
	public NormlRoomItemAdapter(Context context,ArrayList<TableItem> itemlist) {

		// 置入上下文和桌子项的数据列表的引用
		this.context = context;
		tableitem = itemlist;
	}

	// 返回该对象所控制的列表项的数目
	public int getCount() {

		// The list is dereferenced directly, so the constructor argument must not be null.
		return tableitem.size();
	}

	public Object getItem(int position) {

		return tableitem.get(position);
	}

	// 获得列表的id
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// 创建视图控制对象
		TableItemView itemview;

		// 建立视图
		if (convertView == null) {

			// 创建视图控制对象
			itemview = new TableItemView();

			// 生成视图并得到其了里面的视图各组件
			convertView = LayoutInflater.from(context).inflate(R.layout.room_itemview, null);
			// Only new cells inflate the layout and look up these seven views; recycled cells take
			// the holder back from their tag instead of calling findViewById again.
			itemview.flag = (TextView) convertView.findViewById(R.id.table_flag);
			itemview.face[0] = (ImageView) convertView.findViewById(R.id.face_00);
			itemview.status[0] = (ImageView) convertView.findViewById(R.id.status_00);
			itemview.face[1] = (ImageView) convertView.findViewById(R.id.face_01);
			itemview.status[1] = (ImageView) convertView.findViewById(R.id.status_01);
			itemview.face[2] = (ImageView) convertView.findViewById(R.id.face_02);
			itemview.status[2] = (ImageView) convertView.findViewById(R.id.status_02);

			// 设置Tag
			convertView.setTag(itemview);
		} else {

			// 取出Tag，获得itemview里面View的引用
			itemview = (TableItemView) convertView.getTag();
		}

		// 取出数据列表项
		TableItem item = (TableItem) getItem(position);
		// Concatenating with an empty string makes this setText(CharSequence); setText(int) would
		// treat the number as a resource id.
		itemview.flag.setText(item.tableid + "");
		// Requires faceID, userID and status arrays of at least three entries, matching the
		// holder's three face and status views.
		for (int i = 0; i < 3; i++) {

			// A new tag is set on every bind because a recycled view may now show a different
			// table position.
			chairinfo info = new chairinfo();
			info.desk = position;
			info.chair = i;
			itemview.face[i].setTag(info);
			itemview.face[i].setOnClickListener(this);

			// A face is drawn only when faceID is non-negative and userID is not 0xffff; otherwise
			// the image is cleared so a recycled cell keeps no old face.
			if (item.faceID[i] >= 0 && item.userID[i] != 0xffff) {

				// first head image resource id plus face index
				int resid = R.drawable.head_01 + (item.faceID[i] % GDF.MAX_FACE_ID);
				itemview.face[i].setImageDrawable(context.getResources().getDrawable(resid));

			} else {

				itemview.face[i].setImageDrawable(null);
			}

			// The flags use the same userID check; any status other than US_PLAY or US_READY
			// clears the flag.
			if (item.status[i] == GDF.US_PLAY && item.userID[i] != 0xffff) {

				itemview.status[i].setImageDrawable(context.getResources().getDrawable(
						R.drawable.flag_play));

			} else if (item.status[i] == GDF.US_READY && item.userID[i] != 0xffff) {

				itemview.status[i].setImageDrawable(context.getResources().getDrawable(
						R.drawable.flag_ready));

			} else {

				itemview.status[i].setImageDrawable(null);
			}
		}

		return convertView;
	}

	class TableItemView {

		TextView flag;
		ImageView[] face = new ImageView[3];
		ImageView[] status = new ImageView[3];
		
	}

	@Override
	public void onClick(View v) {
		// The tag comes from getView, and the list position is passed on as the desk number.
		chairinfo tag = (chairinfo) v.getTag();

		IUserItem item = GameActivity.getKernelControl().getTableUserItem(
				tag.desk, tag.chair);

		if (item != null) {

			UserInfoView.onShowUserInfo(item);

		} else {

			// For an empty seat, the scene switches to the game before the sit-down request is
			// sent.
			GameActivity.getInstance().onShowScene(GDF.SCENE_GAME);
			RoomEngine.getInstance().onSitDown(tag.desk, tag.chair);
		}
	}

}
