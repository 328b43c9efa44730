/*
 * Adapts a list of server entries to rows showing a status flag, name, online count and load
 * rating. The list is kept by reference, so changes to it appear after the adapter is notified.
 */
package com.qp.sparrowkwx_douiyd.scene.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qp.sparrowkwx_douiyd.R;

import java.util.List;

import tag.ServerItem;

/**
 * 房间列表项：名称、在线人数、负载星级，满员时显示满员标志
 */
public class ServerItemAdapter extends BaseAdapter
{
	Context context;
	List<ServerItem> serveritem;

	public ServerItemAdapter(Context context, List<ServerItem> itemlist)
	{
		this.context = context;
		serveritem = itemlist;
	}

	public int getCount()
	{
		return serveritem.size();
	}

	public Object getItem(int position)
	{
		return serveritem.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.server_itemview, null);
		ServerItem item = serveritem.get(position);
		// A room counts as full only when its capacity is positive and the online count has
		// reached it; a capacity of 0 never shows full.
		boolean bFull = item.lOnFullCount > 0 && item.lOnLineCount >= item.lOnFullCount;
		((ImageView) convertView.findViewById(R.id.serveritem_flag)).setImageResource(bFull ? R.drawable.flag_full : R.drawable.flag_gold);
		((TextView) convertView.findViewById(R.id.serveritem_name)).setText(item.szServerName);
		((TextView) convertView.findViewById(R.id.serveritem_counts)).setText("在线:" + item.lOnLineCount);
		RatingBar bar = (RatingBar) convertView.findViewById(R.id.serveritem_bar);
		// The rating is the share of capacity in use, capped at full. With 5 stars, 30 online out
		// of 120 gives 1.25; a capacity of 0 gives 0.
		bar.setRating(item.lOnFullCount > 0 ? bar.getNumStars() * Math.min(item.lOnLineCount, item.lOnFullCount) / (float) item.lOnFullCount : 0);
		return convertView;
	}
}
