/*
 * Shows past activities in a RecyclerView that loads more on pull-up, one page at a time with
 * request 700. The loading flag prevents overlapping requests. pageNo advances after each
 * successful page, and hasMore becomes false on status 11 or any failure. Pulling up either closes
 * the refresh with a toast when nothing is left or asks for the next page. showsFailureAsSuccess
 * returns true once the latest stored page has items.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.FellowshipHistoryAdapter;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FellowshipHistoryBean;
import com.fentetix.coffee.widget.listview.library.OnRefreshListener2;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshRecyclerView;

import java.util.List;

/**
 * 往届活动
 */
public class Coffee_FellowshipHistoryActivity extends BaseToolbarTaskActivity
        implements OnRefreshListener2<RecyclerView> {

    private PullToRefreshRecyclerView listView;
    private FellowshipHistoryAdapter adapter;
    private List<Coffee_FellowshipHistoryBean.FellowshipHistory> histories;
    /**
     * Set when a request starts and cleared when its response arrives. While it is set,
     * requestHistory and showLoading do nothing.
     */
    private boolean loading = false;
    private int pageNo = 1;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_follorship_history);
        initViews();
        showLoading();
    }

    private void requestHistory() {
        if (!loading) {
            loading = true;
            startTaskKeyed(700,
                    "activity/queryReview.do", Coffee_FellowshipHistoryBean.class,
                    new String[]{"pageNo", String.valueOf(pageNo)});

        }
    }

    private void initViews() {
        adapter = new FellowshipHistoryAdapter(this);
        listView = (PullToRefreshRecyclerView)
                findViewById(R.id.coffee_followship_history_lv);
        // Only pull-from-end is enabled, which is why onPullDownToRefresh has no body.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getRefreshableView().setAdapter(adapter);

        // histories is still null here. The adapter gets its rows later through appendHistories.
        adapter.setHistories(histories);

        setToolbarTitle("往届活动");
    }

    /**
     * histories holds only the latest page, so this reflects whether the last successful response
     * returned any items.
     */
    @Override
    public boolean showsFailureAsSuccess() {
        //如果有成功数据
        return histories != null && histories.size() != 0;
    }

    @Override
    public void onSuccess(int reqCode, BaseBean baseBean) {
        super.onSuccess(reqCode, baseBean);
        // The loading dialog is dismissed for every response code.
        dismissLoadingDialog();
        switch (reqCode) {
            case 700:
                loading = false;
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                }
                // Status 11 counts as data, but it is treated as the final page.
                if (baseBean.isStatusSuccess() || baseBean.getStatus() == 11) {
                    listView.setVisibility(View.VISIBLE);

                    // histories is replaced while the adapter accumulates rows. For example, pages
                    // of 10 and then 4 rows give the adapter 14 rows and histories 4.
                    histories = ((Coffee_FellowshipHistoryBean) baseBean).data.list;
                    adapter.appendHistories(histories);
                    // Each data response moves pageNo on by one, so the next pull asks for the
                    // following page.
                    pageNo += 1;
                    if (baseBean.getStatus() == 11) {
                        hasMore = false;
                    }
                } else {
                    // Any other status stops further paging and shows the server message when
                    // there is one.
                    hasMore = false;
                    if (!TextUtils.isEmpty(baseBean.getMsg()))
                        showToast(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Only when no pages remain and the view is refreshing does the refresh close with a
        // toast. Otherwise the next page is requested.
        if (!hasMore && listView.isRefreshing()) {
            listView.onRefreshComplete();
            showToast("没有更多数据");
        } else {
            requestHistory();
        }
    }

    @Override
    public void showLoading() {
        // While a request is in flight, the call is skipped so that the loading state and request
        // are not duplicated.
        if (!loading) {
            super.showLoading();
            requestHistory();
        }
    }
}
