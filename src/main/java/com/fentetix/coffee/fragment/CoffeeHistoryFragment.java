/*
 * Shows the paged history of coffee-bean changes for the host Coffee_MyCoffeeBeanActivity.
 * reloadFirstPage and loadNextPage set pageNo and fromStart, then requestHistory sends request 410
 * with the current page. onSuccess clears the list on page 1, appends the rows, advances pageNo
 * and records whether the last page was reached. The redraw and the bean count update go through
 * messages to handleMessage, and HistoryRefreshCallback drives both kinds of load from the refresh
 * layout.
 */
package com.fentetix.coffee.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_MyCoffeeBeanActivity;
import com.fentetix.coffee.adapter.BeanHistoryAdapter;
import com.fentetix.coffee.manager.SafeLinearLayoutManager;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_CoffeeBeansHistory;
import com.fentetix.coffee.task.bean.Coffee_CoffeeBeansHistory.CoffeeBeansHistory;
import com.fentetix.coffee.widget.CustomRecyclerViewSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CoffeeHistoryFragment extends BaseLoadingTaskFragment implements
        Handler.Callback {

    private CustomRecyclerViewSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private android.support.v7.widget.LinearLayoutManager layoutManager;
    private BeanHistoryAdapter adapter;
    private List<CoffeeBeansHistory> histories;
    private View rootView;
    private Coffee_MyCoffeeBeanActivity beanActivity;
    boolean loading;
    private Handler handler;
    /**
     * The page to request next; it starts at 1 and advances after each accepted result. Example:
     * once page 1 arrives it is 2, which the next loadNextPage sends.
     */
    private int pageNo = 1;
    /**
     * Set from the end-page status of the last accepted result; HistoryRefreshCallback stops
     * asking for more pages while it is true.
     */
    boolean endReached = false;
    /**
     * True for a load from page 1, which suppresses the no-more-data toast so that only next-page
     * loads show it.
     */
    private boolean fromStart = false;

    private void bindRefreshListener() {
        refreshLayout.setRefreshListener(new HistoryRefreshCallback(this));
    }

    final void reloadFirstPage() {
        fromStart = true;
        pageNo = 1;
        // pageNo must be reset before the request, since onSuccess uses pageNo == 1 to decide
        // whether to clear the list.
        requestHistory();
    }

    final void loadNextPage() {
        fromStart = false;
        refreshLayout.setRefreshing(true);
        requestHistory();
    }

    private void requestHistory() {
        // requestHistory does not check loading itself; showLoading and HistoryRefreshCallback
        // check it before calling.
        loading = true;
        startRequestWithParams(410,
                "account/my-coffee-history.do",
                Coffee_CoffeeBeansHistory.class, "pageNo", String.valueOf(pageNo));
    }

    private void initViews() {
        histories = new ArrayList<CoffeeBeansHistory>();
        setToolbarVisible(false);
        adapter = new BeanHistoryAdapter(rootView.getContext(), histories);
        refreshLayout = (CustomRecyclerViewSwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.coffee_beans_history_lv);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutManager = new SafeLinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // The refresh layout gets the same list instance the adapter shows.
        refreshLayout.setList(histories);

        // Created only here, so messages can be posted only after the view is built.
        handler = new Handler(this);
    }

    @Override
    public void showLoading() {
        if (!loading) {
            super.showLoading();
            reloadFirstPage();
        }
    }

    @Override
    public void onSuccess(final int requestId, BaseBean content) {
        super.onSuccess(requestId, content);
        switch (requestId) {
        case 410:
            // Reset before the status check, so any result that reaches here unblocks the next
            // load.
            loading = false;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.stopRefreshDelayed();
            }
            if (content.isStatusSuccess() || content.isStatusEndPage()) {
                recyclerView.setVisibility(View.VISIBLE);
                Coffee_CoffeeBeansHistory coffeeBeansHistory = (Coffee_CoffeeBeansHistory) content;
                List<CoffeeBeansHistory> list = ((Coffee_CoffeeBeansHistory) content)
                        .data.coffeeBeansHistories;

                // Page 1 replaces the old rows; later pages append to them.
                if (pageNo == 1) {
                    histories.clear();
                }
                ++pageNo;
                histories.addAll(list);
                handler.sendEmptyMessage(1);

                endReached = content.isStatusEndPage();

                if (!fromStart) {
                    if (content.isStatusEndPage()) {
                        beanActivity.showToast("没有更多数据");
                    }
                }

                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = coffeeBeansHistory.getaCoffeeCount();
                handler.sendMessage(msg);

            }

            break;
        }
    }

    @Override
    public boolean interceptFailureView() {
        if (histories != null && histories.size() != 0) {
            return true;
        }

        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Message 1 only redraws and message 2 updates the activity's count; the adapter is
        // redrawn again after the switch for every message.
        switch (msg.what) {
        case 1:
            adapter.notifyDataSetChanged();
            break;
        case 2:
            int coffeebean = msg.arg1;
            beanActivity.setBeanCount(coffeebean);
            break;
        }
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated once and reused; later calls detach it from its previous parent.
            rootView = inflater
                    .inflate(R.layout.coffee_beans_history_fragment, null);
            beanActivity = (Coffee_MyCoffeeBeanActivity)rootView.getContext();
            rootView = wrapContent(rootView);
            initViews();
            bindRefreshListener();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from page 1, without the loading check that showLoading applies.
        reloadFirstPage();
    }

}
