/*
 * Pages through emoji grids horizontally. The attribute constructors create a Scroller and call
 * init, and setGrid adds one four-column GridView per page, each with a FaceAdapter for its page
 * index and the shared FaceItemClickListener. onMeasure gives every page the layout's full size
 * and onLayout places them side by side, so the horizontal scroll offset decides which page shows.
 * Touch handling claims drags past the touch slop, follows the finger, and on release either
 * flings to the neighbouring page or snaps to the nearest one, with computeScroll stepping the
 * Scroller. page counts fling steps and is reported to a FaceIndexListener.
 */
package com.fentetix.coffee.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.fentetix.coffee.util.EmojiUtils;

public class FaceLayout extends LinearLayout {

    private int page = 0;

    /**
     * 已加载到第几页
     */
    private int loadedPages = 0;


    /**
     * Edit text that receives the chosen faces.
     *
     * @see #setEdt(EditText)
     */
    EditText editText;

    private Scroller scroller;
    private int curScreen;
    private int initialScreen = 0;
    private int touchSlop;
    private int touchState = 0;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;

    private int pageCount;


    /**
     * Creates no Scroller and no pages; only the two constructors taking attributes do.
     */
    public FaceLayout(Context context) {
        super(context);

    }


    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (scroller == null) {
            scroller = new Scroller(context);
            curScreen = initialScreen;
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            init(context);
        }
    }

    @SuppressLint("NewApi")
    public FaceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (scroller == null) {
            scroller = new Scroller(context);
            curScreen = initialScreen;
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

            init(context);
        }
    }

    private void bindView(Context context, View view) {
    }

    /**
     * Rounds the scroll position to the nearest page: with width 1000 and scrollX 1600, (1600 +
     * 500) / 1000 = 2.
     */
    public void snapToCurrentPage() {
        int width = getWidth();
        scrollToPage((getScrollX() + width / 2) / width);
    }

    /**
     * According to the position of current layout scroll to the destination page.
     */
    public void scrollToPage(int whichScreen) {
        // Clamps to the existing pages, so a target of -1 or past the last child becomes the first
        // or last page.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        if (getScrollX() != (whichScreen * getWidth())) {
            int delta = whichScreen * getWidth() - getScrollX();
            // Duration is two milliseconds per pixel, so a 1080-pixel move takes 2160 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            // curScreen changes only when a scroll is started; if the layout already sits at the
            // target, nothing happens.
            curScreen = whichScreen;
            invalidate();
        }
    }


    public void init(Context context) {
        bindView(context, null);
        setGrid(context);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurScreen() {
        return curScreen;
    }

    public int getPage() {
        return page;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Once a drag has been claimed, later moves are intercepted without checking the distance
        // again.
        if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
            return true;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // A touch while the scroller is still animating is intercepted at once, so the
                // moving page can be caught.
                touchState = scroller.isFinished() ? 0 : 1;
                break;

            case MotionEvent.ACTION_MOVE:

                // Only horizontal distance counts; a vertical move of any size leaves the event to
                // the grid.
                final int xDiff = (int) Math.abs(downX - x);
                if (xDiff > touchSlop) {
                    touchState = 1;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
            default:
                break;
        }

        // Returning true hands the rest of the gesture to onTouchEvent instead of the grid.
        return touchState != 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childLeft = 0;
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                final int childWidth = childView.getMeasuredWidth();
                childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
        }

        // The children are given the same width and height as the scrollLayout
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every page is measured with this layout's own specs, so each one is as wide as the
            // layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-applies the scroll for curScreen after each measure, so a size change keeps the same
        // page in view.
        scrollTo(curScreen * width, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move scrolls by the distance since the previous event. No bounds apply
                // while dragging; the release step brings the position back into range.
                int deltaX = (int) (downX - x);
                downX = x;
                scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in pixels per second. A positive value means the finger moved right,
                // which shows the previous page.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();

                // More than 600 px/s toward an existing neighbour moves one page and notifies
                // pageListener. Slower releases snap instead, and that path updates curScreen
                // without changing page or calling the listener.
                if ((velocityX > 600) && (curScreen > 0)) {
                    scrollToPage(curScreen - 1);
                    page--;
                    pageListener.onIndexChanged(page);
                } else if ((velocityX < -600) && (curScreen < (getChildCount() - 1))) {
                    scrollToPage(curScreen + 1);
                    page++;
                    pageListener.onIndexChanged(page);
                } else {
                    snapToCurrentPage();
                }

                // The tracker is recycled at the end of each gesture and obtained again at the
                // next event.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                touchState = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                touchState = 0;
                break;
            default:
                break;
        }
        // Consumes every event, including ones it does not act on.
        return true;
    }

    /**
     * Set edit text which will display the face text.
     *
     * @param et some view extends EditText
     */
    public void setEdt(EditText et) {
        editText = et;
    }

    public void setGrid(Context context) {

        setPageListener(new FaceIndexListener(this));

        // 页数向上取整
        float faceCount = EmojiUtils.EMOJI_NAMES.length / 11;
        float yuFaceCount = EmojiUtils.EMOJI_NAMES.length % 11;

        // The integer division happens before the float conversion, so the result is a ceiling of
        // names / 11. For 50 names: quotient 4, remainder 6, so pageCount is 5.
        int aa = (int) faceCount;
        if (yuFaceCount == 0) {
            pageCount = aa;
        } else {
            pageCount = aa + 1;
        }

        // loadedPages stays 0, so each call adds pageCount new grids; a second call would append
        // another full set.
        for (int i = 0; i < pageCount - loadedPages; i++) {
            GridView gridView = new GridView(context);
            FaceAdapter adapter = new FaceAdapter(context, i);
            gridView.setAdapter(adapter);
            gridView.setNumColumns(4);
            gridView.setHorizontalSpacing(8);
            gridView.setVerticalSpacing(22);
            gridView.setSelector(android.R.color.transparent); // 去除GridView点击的颜色
            gridView.setBackgroundColor(0xe9ecf0);
            gridView.setOnItemClickListener(itemClickListener);
            // Top padding of 20 pixels, not scaled by density.
            gridView.setPadding(0, 20, 0, 0);
            addView(gridView);
        }

    }

    private OnIndexChangedListener pageListener;

    public void setPageListener(OnIndexChangedListener l) {
        pageListener = l;
    }

    /**
     * Jumps straight to the page without animation and leaves page and pageListener untouched.
     */
    public void setToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        curScreen = whichScreen;
        scrollTo(curScreen * getWidth(), 0);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor's setGrid attaches it to each grid.
     */
    public AdapterView.OnItemClickListener itemClickListener = new FaceItemClickListener(this);

}
