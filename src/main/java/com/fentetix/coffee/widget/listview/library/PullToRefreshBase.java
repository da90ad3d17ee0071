/*
 * Runs a touch-driven state machine over a vertical LinearLayout of header, inner view and footer.
 * onInterceptTouchEvent decides when a drag becomes a pull, onTouchEvent resizes the active row
 * and moves between the State values, and setState updates the row and notifies listeners. mode is
 * the configured end and currentMode the end the current pull or refresh uses; both row helpers
 * pick header or footer by currentMode, so it must be set before they run.
 */
package com.fentetix.coffee.widget.listview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a scrolling view between a header and a footer row. Pulling the view down at its top
 * (PULL_FROM_START) or up at its bottom (PULL_FROM_END) opens the row; letting go once it is fully
 * open starts a refresh, which shows a progress row until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public enum AnimationStyle {
        ROTATE
    }

    public enum Orientation {
        VERTICAL
    }

    /**
     * Indexed by State.ordinal() in setState, so each array needs one entry per State in
     * declaration order.
     */
    private static final String[] START_LABELS = {"", "下拉刷新", "松开刷新", "正在刷新..."};
    private static final String[] END_LABELS = {"", "上拉加载更多", "松开加载更多", "正在加载..."};

    private T refreshableView;
    private LinearLayout header, footer;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private boolean pulling;
    private float initialY;
    private int rowHeight, touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Full row height: 56dp in pixels, e.g. 112px at density 2; a pull must open the row this
        // far to arm a refresh.
        rowHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Add order sets the child order: header first, the inner view taking the remaining space
        // by weight, then the footer.
        header = createRow(context);
        // Called while this constructor runs, before any subclass field initialisers, so
        // implementations may use only their arguments.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        footer = createRow(context);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    private LinearLayout createRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        // setState relies on this child order: the progress bar at index 0 and the label at index
        // 1.
        row.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        row.addView(new TextView(context));
        row.setVisibility(GONE);
        addView(row, LayoutParams.MATCH_PARENT, 0);
        return row;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Opens the row of the current mode's end and calls the refresh listener, as a pull would.
     */
    public void startRefreshing() {
        if (!isRefreshing()) {
            // Only PULL_FROM_END uses the footer; PULL_FROM_START and DISABLED both refresh
            // through the header.
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            // The row opens before the state changes, so refresh listeners run with it already
            // shown.
            setRowHeight(rowHeight);
            setState(State.REFRESHING);
        }
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    private void setRowHeight(int height) {
        LinearLayout row = currentMode == Mode.PULL_FROM_START ? header : footer;
        row.getLayoutParams().height = height;
        row.setVisibility(height > 0 ? VISIBLE : GONE);
        row.requestLayout();
    }

    private void setState(State newState) {
        // Repeated MOVE events request the same state many times; this keeps labels and listeners
        // from firing again for an unchanged state.
        if (state == newState) {
            return;
        }
        state = newState;
        LinearLayout row = currentMode == Mode.PULL_FROM_START ? header : footer;
        row.getChildAt(0).setVisibility(newState == State.REFRESHING ? VISIBLE : GONE);
        ((TextView) row.getChildAt(1)).setText((currentMode == Mode.PULL_FROM_START ? START_LABELS : END_LABELS)[newState.ordinal()]);
        if (newState == State.RESET) {
            setRowHeight(0);
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentMode);
        }
        if (newState == State.REFRESHING) {
            // OnRefreshListener wins when both kinds are set; otherwise OnRefreshListener2 is
            // called by the end in currentMode.
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (onRefreshListener2 != null && currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else if (onRefreshListener2 != null) {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled or refreshing no drag is taken, so the inner view gets every touch.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            float dy = event.getY() - initialY;
            // A pull starts only past the touch slop and only when the inner view cannot scroll
            // further that way. For example, with a 16px slop a 20px downward drag at the top of
            // the list starts a PULL_FROM_START pull; returning true then routes the rest of the
            // gesture to onTouchEvent.
            pulling = mode == Mode.PULL_FROM_START ? dy > touchSlop && !refreshableView.canScrollVertically(-1)
                    : -dy > touchSlop && !refreshableView.canScrollVertically(1);
            currentMode = mode;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            // Reached without pulling when the inner view did not take the touch; claiming
            // ACTION_DOWN keeps the following MOVE events coming here so the intercept check can
            // still start a pull.
            return onInterceptTouchEvent(event)
                    || event.getActionMasked() == MotionEvent.ACTION_DOWN && mode != Mode.DISABLED && !isRefreshing();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halving the drag gives resistance: a 240px drag opens the row 120px, which
                // reaches RELEASE_TO_REFRESH with a 112px rowHeight. Dragging back past the start
                // clamps at zero.
                float distance = (event.getY() - initialY) / 2;
                int height = Math.max(0, (int) (currentMode == Mode.PULL_FROM_START ? distance : -distance));
                setRowHeight(height);
                setState(height >= rowHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is treated like a lift, so it too starts a refresh once the row
            // is armed.
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    // The row snaps to its full height before REFRESHING so listeners see it open;
                    // a short pull goes to RESET and collapses.
                    setRowHeight(rowHeight);
                    setState(State.REFRESHING);
                } else {
                    setState(State.RESET);
                }
                break;
        }
        return true;
    }
}
