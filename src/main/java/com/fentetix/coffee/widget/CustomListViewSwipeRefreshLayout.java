/*
 * Wraps a SwipeRefreshLayout around an AbsListView child. After inflation, onFinishInflate finds
 * the first such child and attaches a load-more scroll listener and a pull-to-refresh listener,
 * both built with this layout. init registers a global layout listener and creates a Handler whose
 * callback is this layout, so stopRefreshDelayed ends the refresh indicator 500 ms later through
 * handleMessage.
 */
package com.fentetix.coffee.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.listener.ActionListener;

import java.util.List;

/**
 * 自定义包含ListView的SwipeRefreshLayout
 */
public class CustomListViewSwipeRefreshLayout extends SwipeRefreshLayout implements Handler.Callback
{

	/**
	 * Created in init with this layout as its callback, so queued messages run handleMessage on
	 * the thread that constructed the view.
	 */
	private Handler handler;
    
    private AbsListView listView;

    public CustomListViewSwipeRefreshLayout(Context context)
    {
        this(context, null);
        init();
    }

    public CustomListViewSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init()
    {
    	handler = new Handler(this);
        //在加载中时显示的颜色（动画）
        setColorSchemeResources(R.color.primary);
        
        //设置ViewTree一些监听器
        getViewTreeObserver().addOnGlobalLayoutListener(new ListGlobalLayoutListener(CustomListViewSwipeRefreshLayout.this));
    }

    //设置ListView
    private void bindListView()
    {
    	//滚动监听
        listView.setOnScrollListener(new LoadMoreScrollListener(CustomListViewSwipeRefreshLayout.this));

        //下拉刷新
        setOnRefreshListener(new ListSwipeRefreshListener(CustomListViewSwipeRefreshLayout.this));

    }

    public void stopRefreshDelayed()
    {
    	// handleMessage never reads the message code 1; each queued message simply sets refreshing
    	// to false.
    	handler.sendEmptyMessageDelayed(1, 500L);
    }

    @Override
    public boolean handleMessage(Message message)
    {
        setRefreshing(false);
        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false;
    }

    /** 所管理的View加载完毕 */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Only the first AbsListView child is bound; if there is none, no scroll or refresh
        // listener is attached here.
        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            if (childView instanceof AbsListView)
            {
                listView= (AbsListView) getChildAt(i);

                // 设置listview的滑动监听
                bindListView();
                break;
            }
        }
    }

    /** -------------------设置器方法---------------- */

    List list;

    /**
     * Package-visible, like the list field, and filled only by the setters below.
     */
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
