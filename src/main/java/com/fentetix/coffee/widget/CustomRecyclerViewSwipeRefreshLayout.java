/*
 * Wraps a SwipeRefreshLayout around a RecyclerView child. After inflation, onFinishInflate finds
 * the first RecyclerView and adds a load-more scroll listener and a pull-to-refresh listener, both
 * built with this layout. init registers a global layout listener and creates a Handler whose
 * callback is this layout, so stopRefreshDelayed clears the refresh indicator half a second later.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.listener.ActionListener;

import java.util.List;

/**
 * 自定义包含RecyclerView的SwipeRefreshLayout
 */
public class CustomRecyclerViewSwipeRefreshLayout extends SwipeRefreshLayout implements Handler.Callback
{

	/**
	 * Created in init with this layout as its callback, so handleMessage runs on the thread that
	 * constructed the view.
	 */
	private Handler handler;

    private RecyclerView recyclerView;

    public CustomRecyclerViewSwipeRefreshLayout(Context context)
    {
        this(context, null);
        init();
    }

    public CustomRecyclerViewSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
    	handler = new Handler(this);
        // 默认在加载中时显示的颜色（动画）
        setColorSchemeResources(R.color.primary);
        getViewTreeObserver().addOnGlobalLayoutListener(new RecyclerGlobalLayoutListener(CustomRecyclerViewSwipeRefreshLayout.this));
    }

    /**
     * addOnScrollListener adds to any scroll listeners the RecyclerView already has instead of
     * replacing them.
     */
    private void bindRecyclerView()
    {
    	//滚动监听
        recyclerView.addOnScrollListener(new RecyclerLoadMoreListener(CustomRecyclerViewSwipeRefreshLayout.this));
        
        //下拉刷新
        setOnRefreshListener(new RecyclerSwipeRefreshListener(CustomRecyclerViewSwipeRefreshLayout.this));
    }

    public void stopRefreshDelayed()
    {
    	// Each call queues another message 500 ms ahead; handleMessage ignores the code and sets
    	// refreshing to false for each one.
    	handler.sendEmptyMessageDelayed(1, 500L);
    }
                         
    @Override
    public boolean handleMessage(Message message)
    {
        setRefreshing(false);
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Only the first RecyclerView child is bound; without one, no scroll or refresh listener
        // is set here.
        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            if (childView instanceof RecyclerView)
            {
            	recyclerView = (RecyclerView) getChildAt(i);

                //设置recyclerview滑动监听
                bindRecyclerView();
                break;
            }
        }
    }

    List list;
    ActionListener refreshListener;

    public void setList(List list)
    {
        this.list = list;
    }

    public void setRefreshListener(ActionListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

}
