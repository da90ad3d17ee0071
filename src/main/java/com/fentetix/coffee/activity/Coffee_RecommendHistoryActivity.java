/*
 * Shows a three-column grid of recommendation history, loaded page by page from "like/seen.do" as
 * request 412. onCreate sets up the pull-to-refresh grid and calls showLoading, which requests the
 * first page; later pages come from pull-up gestures. onSuccess appends each page to historyItems,
 * advances pageNo and clears loading. Status 11 marks the last page, after which a pull only shows
 * a toast.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_RecommendHistoryBean;
import com.fentetix.coffee.task.bean.Coffee_RecommendHistoryBean.RecommendHistoryBean;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase.Mode;
import com.fentetix.coffee.widget.listview.library.OnRefreshListener2;
import com.fentetix.coffee.widget.listview.library.PullToRefreshGridView;

import java.util.List;

public class Coffee_RecommendHistoryActivity extends BaseToolbarTaskActivity implements OnRefreshListener2<GridView> {
    /**
     * Rows gathered from all pages. It stays null until the first non-empty page, whose list is
     * adopted directly.
     */
    List<RecommendHistoryBean> historyItems;
    private PullToRefreshGridView historyView;

    /**
     * hasMore turns false on status 11. loading blocks a second pull-up while a request is out.
     * pageNo is the next page to ask for, starting at 1.
     */
    private boolean hasMore = true;
    private boolean loading;
    private int pageNo = 1;

    @Override
    protected boolean isWelcomeRedirectEnabled() {return false;}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_recommend_layout);
        initViews();
        showLoading();
    }

    private void initViews() {
        setToolbarTitle("推荐历史");
        historyView = (PullToRefreshGridView) findViewById(R.id.recommend_history_lv);
        // PULL_FROM_END lets the user pull at the bottom of the grid to load the next page.
        historyView.setMode(Mode.PULL_FROM_END);
        historyView.setOnRefreshListener(this);
        ((GridView)historyView.getRefreshableView()).setVerticalSpacing(DensityUtils.dip2px(this,3.0F));
        ((GridView)historyView.getRefreshableView()).setHorizontalSpacing(DensityUtils.dip2px(this,3.0F));
        ((GridView)historyView.getRefreshableView()).setNumColumns(3);
        historyView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    private void loadHistory() {
        startTaskKeyed(412, "like/seen.do", Coffee_RecommendHistoryBean.class, new String[]{"pageNo", String.valueOf(pageNo)});
    }

    /**
     * True once at least one item is held; a null or empty list gives false.
     */
    @Override
    public boolean showsFailureAsSuccess() {
        return historyItems != null && historyItems.size() > 0;
    }

    @Override
    public void onSuccess(int requestId, BaseBean response) {
        super.onSuccess(requestId, response);
        if (412 == requestId) {
            // loading and the refresh indicator are cleared for any 412 response, before its
            // status is checked.
            loading = false;
            if (historyView.isRefreshing()) historyView.onRefreshComplete();
            // 状态 11 表示已是最后一页
            if (response.isStatusSuccess() || response.getStatus() == 11) {
                // pageNo advances even for an empty page; for example, 1 becomes 2 after the first
                // response.
                pageNo++;
                Coffee_RecommendHistoryBean data = (Coffee_RecommendHistoryBean) response;
                if (data.data == null || data.data.recommendHistoryBeans == null || data.data.recommendHistoryBeans.size() == 0) {
                    // The empty view replaces the grid only when nothing has been loaded yet. An
                    // empty later page leaves the earlier rows in place.
                    if (historyItems == null || historyItems.size() == 0) {
                        historyView.setVisibility(View.GONE);
                        findViewById(R.id.recommend_history_empty).setVisibility(View.VISIBLE);
                    }
                    return;
                }
                if (historyItems == null) {
                    historyItems = data.data.recommendHistoryBeans;
                } else {
                    historyItems.addAll(data.data.recommendHistoryBeans);
                }
                if (pageNo == 1) historyView.setMode(Mode.PULL_FROM_END);
                // A page with status 11 still appends its rows, and only then stops further
                // requests.
                if (response.getStatus() == 11) hasMore = false;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Requests the current pageNo without resetting it.
        loading = true;
        loadHistory();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        if (!loading) {
            // With no more pages, the indicator is completed at once so it does not keep spinning.
            if (!hasMore) {
                showToast("没有更多数据");
                historyView.onRefreshComplete();
            } else {
                loading = true;
                loadHistory();
            }
        }
    }

    @Override
    public void showLoading() {
        // Each call requests the page at pageNo, including the first call from onCreate.
        super.showLoading();
        loadHistory();
    }
}
