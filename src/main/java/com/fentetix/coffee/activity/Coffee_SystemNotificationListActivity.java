/*
 * Lists system notices page by page through task 205, with refresh and paging handled by
 * NotificationListRefreshListener. currentPage holds the next page to request: reloadFirstPage
 * resets it to 1, and each reply that carries a list advances it. notifyItems is given to the
 * refresh layout, so it is cleared and appended in place rather than replaced. openDetail opens
 * the detail screen with the chosen notice as a serializable extra.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.KJ_SystemNoticeListBean;
import com.fentetix.coffee.widget.CustomListViewSwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 系统信息列表界面
 *
 */
public class Coffee_SystemNotificationListActivity extends BaseToolbarTaskActivity {

    BaseAdapter listAdapter;
    private ListView listView;
    /**
     * The refresh layout holds this same instance through setList, so change it in place;
     * assigning a new list would leave the layout on the old one.
     */
    ArrayList<KJ_SystemNoticeListBean.NotifyItem> notifyItems = new ArrayList<KJ_SystemNoticeListBean.NotifyItem>();
    CustomListViewSwipeRefreshLayout refreshLayout;
    int dotSize = 0;
    private int currentPage = 1;
    boolean pendingReload = false;
    boolean refreshing = false;

    boolean endOfPages = false;

    /**
     * The adapter is created in the constructor, so it exists before onCreate binds it to the list
     * view.
     */
    public Coffee_SystemNotificationListActivity() {
        listAdapter = new SystemNotificationAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_notification_list_activity);
        loadDotSize();
        initTitle();
        findViews();
        initListView();
        reloadFirstPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag triggers one reload and is cleared after the request is sent.
        if (pendingReload) {
            reloadFirstPage();
            pendingReload = false;
        }
    }

    private void loadDotSize() {
        dotSize = getResources().getDimensionPixelSize(R.dimen.unread_message_small_dot_size);
    }

    private void initTitle() {
        setToolbarTitle(getString(R.string.txt_system_notification));
    }

    private void findViews() {
        listView = (ListView) findViewById(R.id.list);
        refreshLayout = (CustomListViewSwipeRefreshLayout) findViewById(R.id.refreshLayout);
    }

    private void initListView() {
        listView.setAdapter(listAdapter);
        refreshLayout.setList(notifyItems);
        refreshLayout.setRefreshListener(new NotificationListRefreshListener(this));
    }

    @Override
    public void onSuccess(int taskId, BaseBean bean) {
        super.onSuccess(taskId, bean);
        // The refresh indicator is stopped for any task reply, before the task-specific handling.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.stopRefreshDelayed();
        }
        switch (taskId) {
            // 获取系统公告列表
            case 205:
                // End-page replies are handled like successes, and they also set endOfPages.
                if (bean.isStatusSuccess() || bean.isStatusEndPage()) {
                    KJ_SystemNoticeListBean systemNoticeListBean = (KJ_SystemNoticeListBean) bean;
                    endOfPages = bean.isStatusEndPage();
                    // Clearing only for page 1 keeps a reload from stacking on the old items.
                    if (currentPage == 1) {
                        notifyItems.clear();
                    }
                    if (systemNoticeListBean.getData() != null && systemNoticeListBean.getData().getList() != null) {
                        notifyItems.addAll(systemNoticeListBean.getData().getList());
                        listAdapter.notifyDataSetChanged();
                        // After page 1 arrives, currentPage is 2, so loadNextPage asks for page 2;
                        // a reply without a list leaves currentPage unchanged, and the same page
                        // is asked for again.
                        currentPage++;
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // Replaces the base loading behaviour entirely: there is no super call, only a first-page
        // reload.
        reloadFirstPage();
    }

    final void reloadFirstPage() {
        currentPage = 1;
        requestPage(currentPage);
    }

    final void loadNextPage() {
        requestPage(currentPage);
    }

    private void requestPage(int page) {
        startTaskKeyed(205, "message/sysMessageList.do", KJ_SystemNoticeListBean.class, new String[]{"pageNo", String.valueOf(page)});
    }


    void openDetail(KJ_SystemNoticeListBean.NotifyItem systemNoticeModel) {
        // Only type 100 notices are counted in analytics before the detail opens.
        if (systemNoticeModel.getMsgType() == 100) {
            MobclickAgent.onEvent(Coffee_SystemNotificationListActivity.this, "system_msg_click_count");
        }
        Intent intent = new Intent(this, Coffee_SystemNotificationDetailActivity.class);
        intent.putExtra("extra_system_notice_item", systemNoticeModel);
        startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

}
