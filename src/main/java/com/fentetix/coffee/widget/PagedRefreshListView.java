/*
 * A pull-to-refresh list that also loads more pages. A pull from the top that reaches release, or
 * a call to startRefreshing, sets pendingRefresh. The following onRefresh then resets to page 1,
 * clears lastPage and asks refreshListener for page 1. When the last item shows, the listener is
 * asked for currentPage unless setLastPage(true) was called. Callers advance with nextPage after a
 * page arrives, because onLastItemVisible requests the current number as it stands.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fentetix.coffee.widget.listview.library.OnLastItemListener;
import com.fentetix.coffee.widget.listview.library.OnPullEventListener;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshListView;
import com.fentetix.coffee.widget.listview.library.OnRefreshListener;

public class PagedRefreshListView extends PullToRefreshListView implements OnLastItemListener, OnPullEventListener<ListView>, OnRefreshListener<ListView> {
	private int currentPage;
	private boolean lastPage;
	/**
	 * Separates refreshes started by this class from other onRefresh calls. Only a flagged refresh
	 * resets paging.
	 */
	private boolean pendingRefresh;
	private PageLoadListener refreshListener;
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshListener != null) {
            // Without a listener the flag is left set. With one, it is cleared even when no load
            // was asked for.
            if (pendingRefresh) {
                currentPage = 1;
                lastPage = false;
                refreshListener.onPageLoad(currentPage);
            }
            pendingRefresh = false;
        }
    }

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {
		 // Only a pull from the start that has reached the release-to-refresh state counts.
		 if (direction == PullToRefreshBase.Mode.PULL_FROM_START && PullToRefreshBase.State.RELEASE_TO_REFRESH == state) {
	            pendingRefresh = true;
	     }
	}

	public boolean isFirstPage() {
		return currentPage == 1;
	}
	
	public void nextPage() {
		currentPage++;
	}
	
	@Override
	public void startRefreshing() {
    	pendingRefresh = true;
    	super.startRefreshing();
    }
	
	@Override
	public void onLastItemVisible() {
		// Example: after page 1 loads and nextPage is called, currentPage is 2, so scrolling to
		// the bottom asks for page 2.
		if (refreshListener != null && !lastPage) {
            refreshListener.onPageLoad(currentPage);
        }
	}

	public int getCurrentPageNo() {
		return currentPage;
	}

	public PageLoadListener getOnRefreshAndLoadMoreListener() {
		return refreshListener;
	}

	public void setCurrentPageNo(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public void setOnRefreshAndLoadMoreListener(
			PageLoadListener onRefreshAndLoadMoreListener) {
		this.refreshListener = onRefreshAndLoadMoreListener;
	}

	/**
	 * The constructor registers this view as its own pull, refresh and last-item listener, so
	 * those callbacks go through the paging logic above.
	 */
	public PagedRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		setOnPullEventListener(this);
		setOnRefreshListener(this);
		setOnLastItemVisibleListener(this);
	}
}
