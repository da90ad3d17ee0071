package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase$AnimationStyle;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase$Mode;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase$State;
import com.fentetix.coffee.widget.listview.library.PullToRefreshListView;
import com.fentetix.coffee.widget.listview.library.j;
import com.fentetix.coffee.widget.listview.library.k;
import com.fentetix.coffee.widget.listview.library.l;

/**
 * 附带 上拉加载、 下拉刷新功能 的自定义 listview
 * 
 */
public class RefreshAndLoadMoreListView extends PullToRefreshListView implements j,
		k<ListView>, l<ListView> {

	/**
	 * Armed by a pull from start that reaches release, or by c(). a(refreshView) then reloads from
	 * page 1.
	 */
	private boolean refreshPending = false;
	private int currentPageNo = 1;

	private boolean lastPage = false;

	/**
	 * 刷新和加载更多监听器
	 */
	private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;

	public RefreshAndLoadMoreListView(Context context) {
		super(context);
		initListView();
	}

	public RefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListView();
	}

	public RefreshAndLoadMoreListView(Context context, PullToRefreshBase$Mode mode) {
		super(context, mode);
		initListView();
	}

	public RefreshAndLoadMoreListView(Context context, PullToRefreshBase$Mode mode,
			PullToRefreshBase$AnimationStyle animStyle) {
		super(context, mode, animStyle);
		initListView();
	}

	private void initListView() {
		// Only pull from start is enabled. More pages come through f().
		setMode(PullToRefreshBase$Mode.PULL_FROM_START);
		setOnPullEventListener(this);
		setOnRefreshListener(this);
		setOnLastItemVisibleListener(this);
	}

	/**
	 * Reloads page 1 and clears lastPage only when a refresh was armed. Without a listener the
	 * flag stays armed.
	 */
	@Override
	public void a(PullToRefreshBase<ListView> refreshView) {
		if (onRefreshAndLoadMoreListener != null) {

			if (refreshPending) {
				currentPageNo = 1;
				lastPage = false;
				onRefreshAndLoadMoreListener.onLoadPage(currentPageNo);
			}

			refreshPending = false;
		}
	}

	@Override
	public void a(PullToRefreshBase<ListView> refreshView,
			PullToRefreshBase$State state, PullToRefreshBase$Mode direction) {

		if (direction == PullToRefreshBase$Mode.PULL_FROM_START) {
			if (PullToRefreshBase$State.RELEASE_TO_REFRESH == state) {
				refreshPending = true;
			}
		}
	}

	public boolean isFirstPage() {
		return currentPageNo == 1;
	}

	/**
	 * Only advances the counter. f() requests whatever page currentPageNo holds, so advancing
	 * after each loaded page avoids fetching it twice.
	 */
	public void nextPage() {
		currentPageNo++;
	}

	/**
	 * 指定调用 pull_from_start 刷新模式下的刷新方法
	 */
	@Override
	public void c() {
		// Set before delegating so the resulting refresh counts as a reload from page 1.
		this.refreshPending = true;
		super.c();
	}

	@Override
	public void f() {
		// Requests currentPageNo again on every call until setLastPage(true). A refresh clears
		// that mark.
		if (onRefreshAndLoadMoreListener != null && !lastPage) {
			onRefreshAndLoadMoreListener.onLoadPage(currentPageNo);
		}
	}

	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public OnRefreshAndLoadMoreListener getOnRefreshAndLoadMoreListener() {
		return onRefreshAndLoadMoreListener;
	}

	public void setCurrentPageNo(int currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public void setOnRefreshAndLoadMoreListener(
			OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
		this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
	}

}
