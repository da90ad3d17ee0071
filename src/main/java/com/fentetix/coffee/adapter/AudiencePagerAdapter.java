/*
 * Splits one audience list across caller-supplied page containers, eight audiences per page, and
 * fills each page with a grid when the pager asks for it. On instantiation a fresh grid layout is
 * inflated into the page container, backed by its own grid adapter over a copied slice of the list
 * and wired to a click listener that reports through this adapter's listener. On destruction the
 * grid is stripped out of the container again, so every visit to a page rebuilds its grid.
 */
package com.fentetix.coffee.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.task.bean.AudienceItem;

import java.util.ArrayList;
import java.util.List;

public class AudiencePagerAdapter extends PagerAdapter {
	private List<ViewGroup> pages;
	private BaseToolbarActivity activity;
	private List<AudienceItem> audiences;
	/**
	 * Package-private so the grid click listener can read it when a tap happens; it may be null.
	 */
	AudienceSelectListener listener;
	
	public AudiencePagerAdapter(BaseToolbarActivity activity, List<ViewGroup> pages, 
			List<AudienceItem> audiences, AudienceSelectListener listener) {
		this.pages = pages;
		this.activity = activity;
		this.audiences = audiences;
		this.listener = listener;
	}
	
	private View createPage(int position) {
		View convertView = LayoutInflater.from(activity).inflate(R.layout.live_user_item_grid_layout, null);
		GridView gridView = (GridView) convertView.findViewById(R.id.user_gridview);
		List<AudienceItem> dataList = new ArrayList<AudienceItem>();
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Page p covers indexes 8p up to but excluding 8p+8, clipped to the list size: with 20
		// audiences, page 2 gets 16 to 20, four items. A start beyond the list size makes subList
		// throw, so there must be no more page containers than that allows.
		int startIndex = position * 8;
		int endIndex = (position + 1) * 8;
		int realEndIndex = endIndex > audiences.size() ? audiences.size() : endIndex;
		dataList.addAll(audiences.subList(startIndex, realEndIndex));
		AudienceGridAdapter pageAdapter = new AudienceGridAdapter(activity, dataList);
		gridView.setAdapter(pageAdapter);
		gridView.setOnItemClickListener(new AudienceItemClickListener(this, pageAdapter));
		return convertView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		pages.get(position).removeAllViewsInLayout();
		container.removeView(pages.get(position));
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		pages.get(position).addView(createPage(position), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.MATCH_PARENT));
		container.addView(pages.get(position));
		return pages.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page container itself as
		// the key.
		return view == object;
	}
}
