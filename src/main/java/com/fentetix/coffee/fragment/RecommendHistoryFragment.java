/*
 * Shows a paged three-column grid of previously recommended users, loaded with request 412 from
 * "like/seen.do". refresh resets pageNo to 1 and reload requests the current page. onSuccess
 * replaces the list on page 1 and appends on later pages, advances pageNo, and redraws through a
 * Handler message. Loading from page 1 also starts in showLoading, in onResume while the list is
 * empty, and on EventBus events: push messages of type 2 or 46, or a
 * RecommendHistoryFragmentRefreshEvent asking for refresh. The list instance is shared with the
 * adapter, the refresh layout and RecommendItemListener, so it is changed in place.
 */
package com.fentetix.coffee.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.RecommendHistoryAdapter;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_RecommendHistoryBean;
import com.fentetix.coffee.task.bean.Coffee_RecommendHistoryBean.RecommendHistoryBean;
import com.fentetix.coffee.task.bean.Events.RecommendHistoryFragmentRefreshEvent;
import com.fentetix.coffee.widget.CustomRecyclerViewSwipeRefreshLayout;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RecommendHistoryFragment extends BaseLoadingTaskFragment implements Handler.Callback {

    private View rootView;
    private View contentView;
    private Handler handler;
    private RecyclerView recyclerView;

    boolean isLoading = false;
    /**
     * Set from isStatusEndPage each time a non-empty page arrives.
     */
    boolean noMoreData = false;
    CustomRecyclerViewSwipeRefreshLayout refreshLayout;

    private RecommendHistoryAdapter adapter;
    List<RecommendHistoryBean> recommendList;

    /**
     * Runs only on the first onCreateView, so the fragment registers with EventBus once; release
     * unregisters it.
     */
    private void init() {
        handler = new Handler(this);
        EventBus.getDefault().register(this);
        recommendList = new ArrayList<RecommendHistoryBean>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once. Later calls detach the cached root from its previous parent before returning
        // it.
        if (rootView == null) {
            contentView = inflater.inflate(R.layout.coffee_recommend_layout, container, false);
            rootView = wrapContent(contentView);
            setToolbarVisible(false);

            init();
            initViews();
            setListeners();

        } else {
            ViewGroup groupView = (ViewGroup) rootView.getParent();
            if (groupView != null) {
                groupView.removeView(rootView);
            }
        }

        return rootView;
    }


    /**
     * Next page to request. It starts at 1 and advances only after a page with items arrives; for
     * example, after pages 1 and 2 succeed it is 3.
     */
    private int pageNo = 1;

    private void initViews() {

        refreshLayout = (CustomRecyclerViewSwipeRefreshLayout) contentView.findViewById(R.id.refreshLayout);

        adapter = new RecommendHistoryAdapter(getActivity(), recommendList);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recommend_history_lv);

        // Uses a grid layout
        GridLayoutManager layoutmanager = new GridLayoutManager(getActivity(), 3);
        // The coffee_3dp dimension is converted to pixels and truncated to an int for the spacing.
        recyclerView.addItemDecoration(new RecommendItemDecoration(this, (int) getResources().getDimension(R.dimen.coffee_3dp)));
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setAdapter(adapter);

        // The refresh layout receives the same list instance that the adapter displays.
        refreshLayout.setList(recommendList);
    }

    final void refresh() {
        pageNo = 1;
        requestPage();
    }

    final void reload() {
        requestPage();
    }

    private void setListeners() {

        refreshLayout.setRefreshListener(new RecommendHistoryRefreshListener(this));
        adapter.setListener(new RecommendItemListener(this));

    }

    /**
     * isLoading is cleared only in onSuccess for this request code; RecommendHistoryRefreshListener uses it to
     * skip overlapping requests.
     */
    private void requestPage() {
        isLoading = true;
        startRequestWithParams(412, "like/seen.do", Coffee_RecommendHistoryBean.class, "pageNo", String.valueOf(pageNo));
    }

    @Override
    public void showLoading() {
        // Every showLoading also restarts from page 1.
        super.showLoading();
        refresh();
    }

    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        super.onSuccess(requestCode, baseBean);

        if (412 == requestCode) {
            isLoading = false;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.stopRefreshDelayed();
            }

            if (baseBean.isStatusSuccess() || baseBean.isStatusEndPage()) {

                Coffee_RecommendHistoryBean response = (Coffee_RecommendHistoryBean) baseBean;

                // Only a non-empty page changes the list. An empty or missing page shows the empty
                // view, and only when nothing has been loaded yet.
                if (response.data != null && response.data.recommendHistoryBeans != null && response.data.recommendHistoryBeans.size() != 0) {

                    // Page 1 replaces the existing entries, so a pull-to-refresh does not
                    // duplicate them.
                    if (pageNo == 1 && recommendList.size() > 0) {
                        recommendList.clear();
                    }
                    pageNo = pageNo + 1;
                    recommendList.addAll(response.data.recommendHistoryBeans);
                    recyclerView.setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.recommend_history_empty).setVisibility(View.GONE);
                    // The adapter is redrawn in handleMessage on the Handler's looper. The Handler
                    // was created in init during onCreateView.
                    handler.sendEmptyMessage(1);
                    // An end-page response still adds its items, then reports that there is no
                    // more data.
                    noMoreData = baseBean.isStatusEndPage();
                    if (noMoreData) {
                        showMessage("没有更多数据");
                    }
                } else {
                    if (recommendList == null || recommendList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        contentView.findViewById(R.id.recommend_history_empty).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public boolean interceptFailureView() {
        return recommendList != null && recommendList.size() > 0;
    }

    /**
     * Called from RecommendMainFragment.release. It unregisters from EventBus and drops the list,
     * the adapter link and the cached root.
     */
    public void release() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (recommendList != null) {
            recommendList.clear();
            recommendList = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (rootView != null) {
            rootView = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message redraws the adapter, whatever its what value. Returning false lets the
        // Handler's own handleMessage run as well.
        adapter.notifyDataSetChanged();
        return false;
    }

    @Subscribe
    public void onEvent(PushItemBean event) {

        int type = event.getMsgType();

        // Only push types 2 and 46 restart the list from page 1.
        switch (type) {
            case 2:
            case 46:
                refresh();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(RecommendHistoryFragmentRefreshEvent event) {
        if (event.isRefresh()) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads page 1 on resume only while nothing is shown.
        if (recommendList.size() == 0) {
            refresh();
        }
    }
}
