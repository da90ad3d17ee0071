/*
 * Wraps a pull-to-refresh list so that one page-load listener handles both reloading from the top
 * and loading further pages. A pull from the start that reaches the release state, or a call to
 * startRefreshing, arms refreshPending; the refresh callback then resets to page 1 and calls
 * onPageLoad(1). Reaching the last item requests the current page unless setLastPage(true) was
 * called. Without a listener, no page is ever requested.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshListView;
import com.fentetix.coffee.widget.listview.library.OnLastItemListener;
import com.fentetix.coffee.widget.listview.library.OnPullEventListener;
import com.fentetix.coffee.widget.listview.library.OnRefreshListener;

/**
 * 附带 上拉加载、 下拉刷新功能 的自定义 listview
 * 
 */
public class RefreshAndLoadMoreListView extends PullToRefreshListView implements OnLastItemListener,
		OnPullEventListener<ListView>, OnRefreshListener<ListView> {

	/**
	 * Armed by a pull from start that reaches release, or by startRefreshing(). onRefresh then reloads from
	 * page 1.
	 */
	private boolean refreshPending = false;
	/**
	 * Counts pages from 1. Only a reload or setCurrentPageNo sets it back to 1.
	 */
	private int currentPageNo = 1;

	/**
	 * While true, onLastItemVisible requests nothing. A reload sets it back to false.
	 */
	private boolean lastPage = false;

	/**
	 * 刷新和加载更多监听器
	 */
	private PageLoadListener onRefreshAndLoadMoreListener;

	public RefreshAndLoadMoreListView(Context context) {
		super(context);
		initListView();
	}

	public RefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListView();
	}

	public RefreshAndLoadMoreListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initListView();
	}

	public RefreshAndLoadMoreListView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
		initListView();
	}

	private void initListView() {
		// Only pull from start is enabled. More pages come through onLastItemVisible().
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		setOnPullEventListener(this);
		setOnRefreshListener(this);
		setOnLastItemVisibleListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (onRefreshAndLoadMoreListener != null) {

			// A refresh callback without an armed flag only clears the flag. With no listener set,
			// the flag stays armed until a later callback finds one.
			if (refreshPending) {
				currentPageNo = 1;
				lastPage = false;
				onRefreshAndLoadMoreListener.onPageLoad(currentPageNo);
			}

			refreshPending = false;
		}
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

		if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Only RELEASE_TO_REFRESH arms the reload. Other pull states leave the flag unchanged,
			// so pulling back does not clear it.
			if (PullToRefreshBase.State.RELEASE_TO_REFRESH == state) {
				refreshPending = true;
			}
		}
	}

	public boolean isFirstPage() {
		return currentPageNo == 1;
	}

	/**
	 * Only advances the counter. onLastItemVisible() requests whatever page currentPageNo holds, so advancing
	 * after each loaded page avoids fetching it twice.
	 */
	public void nextPage() {
		currentPageNo++;
	}

	/**
	 * 指定调用 pull_from_start 刷新模式下的刷新方法
	 */
	@Override
	public void startRefreshing() {
		// The flag is set before the library starts refreshing, so the refresh it reports is
		// treated as a reload from page 1.
		this.refreshPending = true;
		super.startRefreshing();
	}

	@Override
	public void onLastItemVisible() {
		// For example, after page 1 loads and nextPage runs, reaching the end requests page 2.
		// After setLastPage(true), nothing more is requested until a reload.
		if (onRefreshAndLoadMoreListener != null && !lastPage) {
			onRefreshAndLoadMoreListener.onPageLoad(currentPageNo);
		}
	}

	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public PageLoadListener getOnRefreshAndLoadMoreListener() {
		return onRefreshAndLoadMoreListener;
	}

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public void setOnRefreshAndLoadMoreListener(
			PageLoadListener onRefreshAndLoadMoreListener) {
		this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
	}

}
