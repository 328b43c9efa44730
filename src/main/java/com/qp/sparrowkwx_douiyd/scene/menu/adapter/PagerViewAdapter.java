/*
 * Serves a fixed list of ready-made views to a ViewPager. instantiateItem attaches the view at a
 * position and returns that view as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches it. The same view objects are therefore reused rather than recreated.
 */
package com.qp.sparrowkwx_douiyd.scene.menu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 菜单页面适配器：每页一个现成的视图
 */
public class PagerViewAdapter extends PagerAdapter
{
	ArrayList<View> m_PageViews;

	public PagerViewAdapter(ArrayList<View> pageviews)
	{
		m_PageViews = pageviews;
	}

	@Override
	public int getCount()
	{
		return m_PageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = m_PageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
