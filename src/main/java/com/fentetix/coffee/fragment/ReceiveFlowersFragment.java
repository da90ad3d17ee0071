/*
 * Shows the paged list of received flower mails. It requests pages with tag 2117 and isSender 2,
 * adds each page to flowersList, and lets FlowersListAdapter render that list. page, loading and
 * endOfList are shared with ReceiveFlowersRefreshListener, which reloads on a pull and fetches the
 * next page at the list's end. EventBus events keep the list current: some push message types
 * reload the first page, while mail read and like events patch the row at selectedPosition and
 * lower the unread count. onCreateView must set up the host activity before binding views, and the
 * root view is reused across calls.
 */
package com.fentetix.coffee.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_MyFlowersActivity;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_FlowersListBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.FlowersMessageInfo;
import com.fentetix.coffee.widget.CustomListViewSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * 收到花邮的列表界面
 */
public class ReceiveFlowersFragment extends BaseLoadingTaskFragment implements Handler.Callback {
    //手动刷新控件
    CustomListViewSwipeRefreshLayout refreshLayout;
    //花朵列表
    ArrayList<FlowersMessageInfo> flowersList = new ArrayList<>();
    //是否正在加载
    boolean loading = false;
    //是否已加载到最后一页
    boolean endOfList = false;
    //当前加载第几页，初始化第1页
    private int page = 1;
    //图标最外层大小
    int bigDotWidth = 0;
    int bigDotHeight = 0;
    //未读view小红点
    int smallDotSize = 0;

    ///////////////////////////1.视图相关/////////////////////////
    //花朵列表
    private ListView listView;
    //花朵列表Adapter
    BaseAdapter adapter = new FlowersListAdapter(this);
    //根布局
    private View rootView;
    //无信息时提示文字
    private FrameLayout emptyTipsLayout;

    /**
     * Created in initHostAndRegister with this fragment as the callback; handleMessage consumes
     * nothing and returns false.
     */
    private Handler handler;
    //被点击的邮件位置
    int selectedPosition;
    /**
     * Set in initHostAndRegister. The adapter and item clicks use it, so rows can only be bound
     * after onCreateView has run.
     */
    Coffee_MyFlowersActivity flowersActivity;
    //收到的未读数
    private int unreadForReceive = -1;

    public ReceiveFlowersFragment() {
    }

    /**
     * 查看别人发送花邮请求
     */
    private void requestList(int pageIndex, int isSender) {
        // loading is set before the request starts and cleared in onSuccess. This stops the
        // refresh listener from starting overlapping requests.
        loading = true;
        startRequestWithParams(2117, "gift/myGiftList.do", Coffee_FlowersListBean.class, "pageIndex",
                String.valueOf(pageIndex), "isSender",
                String.valueOf(isSender));
    }

    /**
     * 初始化视图组件
     */
    private void findViews(View view) {
        //获取实例化控件
        listView = (ListView) view.findViewById(R.id.receive_flowers_list);
        //手动刷新控件
        refreshLayout = (CustomListViewSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The adapter can be attached before any data arrives, because getCount reads the live
        // flowersList.
        listView.setAdapter(adapter);
        emptyTipsLayout = (FrameLayout) view.findViewById(R.id.layoutReceiveFlowersEmptyTips);
    }

    private void initHostAndRegister() {
        bigDotWidth = getResources().getDimensionPixelSize(R.dimen.unread_message_big_dot_width);
        bigDotHeight = getResources().getDimensionPixelSize(R.dimen.unread_message_big_dot_height);
        smallDotSize = getResources().getDimensionPixelSize(R.dimen.unread_message_small_dot_size);
        // The adapter and item clicks need Coffee_MyFlowersActivity, so any other host fails at
        // once with ClassCastException.
        if (getActivity() instanceof Coffee_MyFlowersActivity) {
            flowersActivity = (Coffee_MyFlowersActivity) getActivity();
        } else {
            throw new ClassCastException("This fragment must in the MyFlowersActivity");
        }
        handler = new Handler(this);
        // This registration pairs with the unregister in onDestroy. onCreateView calls it only
        // while rootView is null, so it happens once per instance.
        EventBus.getDefault().register(this);
    }

    private void initRefreshLayout() {
        //加载更多
        refreshLayout.setList(flowersList);
        //手动刷新监听
        refreshLayout.setRefreshListener(new ReceiveFlowersRefreshListener(this));
    }

    /**
     * 从第一页重新加载
     */
    final void reloadFirstPage() {
        // Resetting page to 1 makes onSuccess clear the old rows before adding the new ones.
        page = 1;
        requestList(page, 2);
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // Uses page as it was advanced by the last successful response; for example, after pages 1
        // and 2 have loaded, page is 3.
        requestList(page, 2);
    }

    private void skipLoadingView() {
        showLoadingWhen(false);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Every time the loading view is shown, the list restarts from page 1.
        reloadFirstPage();
    }

    @Override
    public void onSuccess(int tag, BaseBean bean) {
        super.onSuccess(tag, bean);
        switch (tag) {
            case 2117:
                //正在刷新
                if (refreshLayout.isRefreshing()) {
                    //停止刷新动画
                    refreshLayout.stopRefreshDelayed();
                }
                // loading is cleared for every 2117 response, including one whose status is
                // neither success nor end page.
                loading = false;
                // An end-page status still carries data, so it is handled like success. It also
                // sets endOfList, which blocks further next-page loads until a later response
                // clears it.
                if (bean.isStatusSuccess() || bean.isStatusEndPage()) {
                    Coffee_FlowersListBean flowersBean = (Coffee_FlowersListBean) bean;
                    endOfList = bean.isStatusEndPage();
                    // page is checked before it is incremented, so the first page replaces the
                    // list and later pages append to it.
                    if (page == 1) {
                        flowersList.clear();
                    }
                    page++;
                    // The unread dots and count update only when the page has rows; an empty page
                    // leaves them as they were.
                    if (flowersBean.getData() != null && flowersBean.getData().getData() != null && flowersBean.getData
                            ().getData().size() > 0) {
                        flowersActivity.updateSendDot(flowersBean.getData().getUnReadForSend());
                        flowersActivity.updateReceiveDot(flowersBean.getData().getUnReadForReceive());

                        unreadForReceive = flowersBean.getData().getUnReadForReceive();
                        flowersList.addAll(flowersBean.getData().getData());
                        adapter.notifyDataSetChanged();
                    }
                    // The choice between the empty tips and the list uses the total list size, not
                    // just this page's rows.
                    if (flowersList.size() > 0) {
                        emptyTipsLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyTipsLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept when the view is recreated. On later calls it is detached from its old
        // parent so it can be added again, and setup does not repeat.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.coffee_receive_flowers_fragment, null);
            rootView = wrapContent(view);
            // Must run before findViews and initRefreshLayout: it sets flowersActivity and the
            // dot sizes that row binding reads.
            initHostAndRegister();
            findViews(view);
            skipLoadingView();
            initRefreshLayout();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(PushItemBean bean) {
        if (bean != null) {
            // The listed message types reload the first page; all other types are ignored.
            switch (bean.getMsgType()) {
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 14:
                case 31:
                case 32:
                    reloadFirstPage();
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(Events.MailFragmentItemEvent event) {
        if (event.isRead()) {
            // selectedPosition comes from the last clicked row, so these patches assume the list
            // has not been reloaded since that click.
            flowersList.get(selectedPosition).setIsRead(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(Events.MailFragmentItemLikeEvent event) {
        // A like sets isLike to 1 and a decline sets it to 2; both also mark the row read.
        if (event.isLike()) {
            flowersList.get(selectedPosition).setIsRead(1);
            flowersList.get(selectedPosition).setIsLike(1);
            // Either answer counts as handling one unread mail; for example, an unread count of 3
            // drops to 2 and the activity's receive dot shows 2.
            unreadForReceive--;
            flowersActivity.updateReceiveDot(unreadForReceive);
            adapter.notifyDataSetChanged();
        } else {
            flowersList.get(selectedPosition).setIsRead(1);
            flowersList.get(selectedPosition).setIsLike(2);
            unreadForReceive--;
            flowersActivity.updateReceiveDot(unreadForReceive);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);
        // An empty list on resume triggers a fresh first-page load, which covers the first display
        // and any earlier empty result.
        if (flowersList.size() == 0) {
            reloadFirstPage();
        }
    }

}
