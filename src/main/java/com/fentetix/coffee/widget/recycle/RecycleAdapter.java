package com.fentetix.coffee.widget.recycle;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * {@code ViewPager} 控件重用ADAPTER类<br>
 * use {@code instantiateItem}, {@code destroyItem} to recycle convertView
 * 
 */
public abstract class RecycleAdapter extends PagerAdapter {
	private final RecycleBin recycleBin;

	/**
	 * @return Returns the number of types of Views that will be returned by
	 *         this adapter.
	 */
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * 根据position来区分不同的item类型
	 * 
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	public RecycleAdapter() {
		this(new RecycleBin());
	}

	RecycleAdapter(RecycleBin recycleBin) {
		this.recycleBin = recycleBin;
		// getViewTypeCount() runs inside the constructor, before subclass fields are set, so an
		// override must not depend on them.
		recycleBin.setViewTypeCount(getViewTypeCount());
	}

	public abstract View getView(int position, View convertView,
			ViewGroup parent);

	/**
	 * 重写该方法，适当重用子View
	 * 
	 * @see PagerAdapter#destroyItem(ViewGroup, int, Object)
	 */
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		View childView = (View) object;
		container.removeView(childView);

		// add view to recycle
		final int viewType = getItemViewType(position);
		// Views of type ITEM_VIEW_TYPE_IGNORE are removed from the container but not cached.
		if (viewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
			recycleBin.addScrapView(childView, position, viewType);
		}
	}

	/**
	 * 重写该方法，适当重用子View
	 * 
	 * @see PagerAdapter#instantiateItem(ViewGroup, int)
	 */
	public final Object instantiateItem(ViewGroup container, int position) {
		final int positionViewType = getItemViewType(position);

		View convertView = null;

		if (positionViewType != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
			convertView = recycleBin.getScrapView(position, positionViewType);
		}

		// convertView is a cached view for this type, or null. getView must return a view without
		// a parent, since it is added to the container.
		View childView = getView(position, convertView, container);

		container.addView(childView);
		return childView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}

	public void notifyDataSetChanged() {
		recycleBin.scrapActiveViews();
		super.notifyDataSetChanged();
	}
}
