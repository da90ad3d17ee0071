/*
 * Lists date notifications page by page in a PagedRefreshListView. A refresh goes through
 * showLoading, which sends request 2005 for the list view's current page number. On the first page
 * the response replaces items; on later pages it appends them and advances the page counter.
 * needsRefresh makes the next onResume start a refresh once and then clears it.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_DateNotificationListBean;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.PagedRefreshListView;

import java.util.ArrayList;

/**
 * 约会通知列表
 */
public class Coffee_DateNotificationListActivity extends BaseToolbarTaskActivity {

    private PagedRefreshListView listView;
    ArrayList<Coffee_DateNotificationListBean.ItemInfo> items = new ArrayList<>();
    /**
     * The pixel size of the small unread dot, read once from dimension resources in onCreate.
     */
    int dotSize = 0;
    /**
     * When true, the next onResume starts a refresh and sets this back to false.
     */
    boolean needsRefresh = false;

    BaseAdapter adapter = new DateNotificationAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_date_notification_list_activity);
        initDotSize();
        initTitle();
        initViews();
        initListView();
        // Triggers the first page load as soon as the screen is built.
        listView.startRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            listView.startRefreshing();
            needsRefresh = false;
        }
    }

    private void initDotSize() {
        dotSize = getResources().getDimensionPixelSize(R.dimen.unread_message_small_dot_size);
    }

    private void initTitle() {
        setToolbarTitle(getString(R.string.txt_date_notification));
    }

    private void initViews() {
        listView = (PagedRefreshListView) findViewById(R.id.list);
    }

    private void initListView() {
        listView.setAdapter(adapter);

        listView.setOnRefreshAndLoadMoreListener(new DateNotificationDeleteListener(this));
    }

    @Override
    public void onSuccess(int reqCode, BaseBean baseBean) {
        super.onSuccess(reqCode, baseBean);
        // Refreshing stops before the request code is checked, so the spinner also ends on
        // failures and other codes.
        listView.onRefreshComplete();
        switch (reqCode) {
            case 2005:
                // An end-page status still carries data, and it marks the list as having no
                // further pages.
                if (baseBean.isStatusSuccess() || baseBean.isStatusEndPage()) {
                    Coffee_DateNotificationListBean bean = (Coffee_DateNotificationListBean) baseBean;

                    listView.setLastPage(baseBean.isStatusEndPage());

                    // This is checked before nextPage. A page 1 response replaces the old items,
                    // and a later page adds to them.
                    if (listView.isFirstPage())
                        items.clear();
                    if (bean.getData() != null) {
                        if (bean.getData().getList() != null) {
                            items.addAll(bean.getData().getList());
                            // The page number advances only when a list was returned, so an empty
                            // response asks for the same page again.
                            listView.nextPage();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    void requestList(int pageNo) {
        startTaskKeyed(2005,
                "helper/getAppointmentList.do", Coffee_DateNotificationListBean.class,
                new String[]{"pageNo", String.valueOf(pageNo)});
    }

    void openDetail(String userId) {
        // Empty ids are ignored, so no detail screen opens for them.
        if (!StringUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, Coffee_DateMsgDetailActivity.class);
            intent.putExtra("extra_user_id", userId);
            startActivityWithAnim(intent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
        }
    }

    @Override
    public void showLoading() {
        // The base showLoading is not called, so loading here only sends the list request for the
        // current page.
        requestList(listView.getCurrentPageNo());
    }
}
