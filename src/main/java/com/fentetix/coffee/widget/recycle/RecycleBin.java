package com.fentetix.coffee.widget.recycle;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * {@link RecycleAdapter} 控件重用类
 * 
 */
public class RecycleBin {

	/**
	 * Views缓存，按view类型分组，key 是视图的位置
	 */
	private SparseArray<View>[] scrapViews;
	private int viewTypeCount;
	private View[] activeViews = new View[0];
	private SparseArray<View> currentScrapViews;
	private int[] activeViewTypes = new int[0];

	/**
	 * 从scrapViews中获取一个缓存视图，优先取指定位置上的
	 * 
	 * @param scrapViews
	 * @param position
	 * @return
	 */
	static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
		// Returns the view stored at this exact position if there is one, else the one with the
		// largest key. Either way the view is removed. An empty pile gives null.
		int size = scrapViews.size();
		if (size > 0) {
			// See if we still have a view for this position.
			for (int i = 0; i < size; i++) {
				int fromPosition = scrapViews.keyAt(i);
				View view = scrapViews.get(fromPosition);
				if (fromPosition == position) {
					scrapViews.remove(fromPosition);
					return view;
				}
			}
			// SparseArray keeps its keys sorted ascending, so the last index holds the largest
			// position.
			int index = size - 1;
			View r = scrapViews.valueAt(index);
			scrapViews.remove(scrapViews.keyAt(index));
			return r;
		} else {
			return null;
		}
	}

	/**
	 * 清空无效的scrapViews
	 */
	private void pruneScrapViews() {
		// Each pile is cut to activeViews.length entries, highest keys first. E.g. 5 cached views
		// with a limit of 3 lose the two largest positions. Nothing is removed when extras is zero
		// or negative.
		final int maxViewCount = activeViews.length;
		final int viewTypeCount = this.viewTypeCount;
		final SparseArray<View>[] scrapViews = this.scrapViews;
		for (int i = 0; i < viewTypeCount; ++i) {
			SparseArray<View> scrapPile = scrapViews[i];
			int size = scrapPile.size();
			final int extras = size - maxViewCount;
			size--;
			for (int j = 0; j < extras; j++) {
				scrapPile.remove(scrapPile.keyAt(size--));
			}
		}
	}

	/**
	 * Get the view corresponding to the specified position. The view will be
	 * removed from the collection. @ 从scrapViews中获取指定位置上的缓冲视图
	 * 
	 * @param position
	 *            The position to identify the buffer.
	 * 
	 * @return A view previously used to display the specified position or null
	 *         if there is no appropriate buffer.
	 */
	View getScrapView(int position, int viewType) {
		// With a single type, viewType is ignored. An out-of-range type yields null instead of
		// throwing.
		if (viewTypeCount == 1) {
			return retrieveFromScrap(currentScrapViews, position);
		} else if (viewType >= 0 && viewType < scrapViews.length) {
			return retrieveFromScrap(scrapViews[viewType], position);
		}
		return null;
	}

	/**
	 * Move all views remaining in activeViews to scrapViews ，并删除多余的无效scrapViews
	 */
	void scrapActiveViews() {
		final View[] activeViews = this.activeViews;
		final int[] activeViewTypes = this.activeViewTypes;
		final boolean multipleScraps = viewTypeCount > 1;

		SparseArray<View> scrapViews = currentScrapViews;
		final int count = activeViews.length;
		View victim;
		for (int i = count - 1; i >= 0; i--) {
			victim = activeViews[i];
			if (victim != null) {
				int whichScrap = activeViewTypes[i];

				// Slots are cleared before the type check, so views of non-recycled types are
				// dropped rather than left active.
				activeViews[i] = null;
				activeViewTypes[i] = -1;

				if (!shouldRecycleViewType(whichScrap)) {
					continue;
				}

				if (multipleScraps) {
					scrapViews = this.scrapViews[whichScrap];
				}
				scrapViews.put(i, victim);

				// setAccessibilityDelegate exists only from API 14. Clearing it keeps a reused
				// view from carrying a delegate from its earlier use.
				if (Build.VERSION.SDK_INT >= 14) {

					victim.setAccessibilityDelegate(null);
				}
			}
		}

		pruneScrapViews();
	}

	/**
	 * Sets the type count that we will be dealing with. If the number changes,
	 * any existing state will be destroyed. <br>
	 * <p>
	 * <b>设置当前item的类型总数</b> <br>
	 * <p>
	 * 
	 * @param typeCount
	 */
	public void setViewTypeCount(int typeCount) {
		if (typeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		// noinspection unchecked
		SparseArray<View>[] scrapViews = new SparseArray[typeCount];
		for (int i = 0; i < typeCount; i++) {
			scrapViews[i] = new SparseArray<View>();
		}
		// Replacing the piles discards every cached view. currentScrapViews points at pile 0 for
		// the single-type path.
		viewTypeCount = typeCount;
		currentScrapViews = scrapViews[0];
		this.scrapViews = scrapViews;
	}

	/**
	 * Put a view into the ScapViews list. These views are unordered. In a
	 * certain index is mapped to this view.
	 * <p>
	 * 根据给定的位置将视图添加到ScapViews， 这里的视图是无序的， 这个索引值指定的是缓存的缓冲视图的ID
	 * 
	 * @param scrap
	 *            The view to add
	 */
	void addScrapView(View scrap, int position, int viewType) {

		// add new scrap view to scrapViews list
		if (viewTypeCount == 1) {
			// put replaces any view already cached at this position.
			currentScrapViews.put(position, scrap);
		} else {
			// viewType must lie in 0 to viewTypeCount - 1, or the array access throws.
			scrapViews[viewType].put(position, scrap);
		}

		if (Build.VERSION.SDK_INT >= 14)
			scrap.setAccessibilityDelegate(null);
	}

	/**
	 * Negative types, such as AdapterView.ITEM_VIEW_TYPE_IGNORE, are never cached.
	 */
	protected boolean shouldRecycleViewType(int viewType) {
		return viewType >= 0;
	}
}
