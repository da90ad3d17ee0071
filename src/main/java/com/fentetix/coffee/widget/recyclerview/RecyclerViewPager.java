/*
 * Keeps a selected page for a horizontal RecyclerView and reports it to listeners. Both snap
 * setters rebuild the snap helper, so they can be called in any order. A scroll-state change goes
 * first to the state listener and then to each page listener. Only on idle does the view found by
 * findCenterView decide the selected page. setSelectedPosition jumps to a position, reports it at
 * once and posts run() to centre it.
 */
package com.fentetix.coffee.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that pages: with snap on, a scroll settles with one item centred
 * (one page per fling with single-page fling), and the listeners hear of each page change.
 */
public class RecyclerViewPager extends RecyclerView implements Runnable {

    private final List<OnPageChangeListener> pageListeners = new ArrayList<OnPageChangeListener>();
    private OnScrollStateListener stateListener;
    private SnapHelper snapHelper;
    private boolean snapEnabled;
    private boolean singlePageFling;
    private boolean flingEnabled = true;
    /**
     * -1 until a page is first chosen, so the first onPageChanged gets previous -1.
     */
    private int selectedPosition = -1;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setSinglePageFling(boolean singlePageFling) {
        this.singlePageFling = singlePageFling;
        attachSnapHelper();
    }

    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
        attachSnapHelper();
    }

    public void setFlingEnabled(boolean flingEnabled) {
        // Only flings are refused; drags still scroll.
        this.flingEnabled = flingEnabled;
    }

    public void addOnPageChangedListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void setStateListener(OnScrollStateListener listener) {
        stateListener = listener;
    }

    public void setSelectedPosition(int position) {
        // scrollToPosition only brings the item on screen without centring it; post(this) defers
        // run() until after this call returns, when the item can be laid out.
        scrollToPosition(position);
        post(this);
        // Listeners hear of the new page here, before it is centred.
        changePage(position);
    }

    private void attachSnapHelper() {
        if (snapHelper != null) {
            // A RecyclerView holds one OnFlingListener, and attachToRecyclerView throws when one
            // is already set, so the old helper is detached first.
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
        if (snapEnabled) {
            // PagerSnapHelper moves at most one item per fling; LinearSnapHelper lets a fling pass
            // several items before it snaps.
            snapHelper = singlePageFling ? new PagerSnapHelper() : new LinearSnapHelper();
            snapHelper.attachToRecyclerView(this);
        }
    }

    private void changePage(int position) {
        // Skips NO_POSITION, the page already selected (so there are no repeat reports), a missing
        // adapter and positions past its end. The field changes before the listeners run.
        if (position != NO_POSITION && position != selectedPosition && getAdapter() != null && position < getAdapter().getItemCount()) {
            int previous = selectedPosition;
            selectedPosition = position;
            for (OnPageChangeListener listener : pageListeners) {
                listener.onPageChanged(previous, position);
            }
        }
    }

    private View findCenterView() {
        if (snapHelper != null) {
            return snapHelper.findSnapView(getLayoutManager());
        }
        return RecyclerViewHelper.findCenterChildX(this);
    }

    /**
     * Centres the item brought in by setSelectedPosition once it is laid out.
     */
    @Override
    public void run() {
        View view = findCenterView();
        // Without a snap helper nothing is centred. The distance is an {x, y} pair from the view's
        // snap spot, and a zero pair means the view is already there.
        if (snapHelper != null && view != null) {
            int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
            if (distance[0] != 0 || distance[1] != 0) {
                scrollBy(distance[0], distance[1]);
            }
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // When disabled, super.fling is never called, so the snap helper gets no fling either.
        return flingEnabled && super.fling(velocityX, velocityY);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (stateListener != null) {
            stateListener.onScrollStateChanged(state);
        }
        for (OnPageChangeListener listener : pageListeners) {
            listener.onPageStateChanged(state);
        }
        // Page listeners have already had onPageStateChanged(SCROLL_STATE_IDLE) by the time
        // onPageChanged fires for the settled page.
        if (state == SCROLL_STATE_IDLE) {
            View view = findCenterView();
            if (view != null) {
                changePage(getChildAdapterPosition(view));
            }
        }
    }
}
