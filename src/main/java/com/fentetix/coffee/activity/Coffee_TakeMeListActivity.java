/*
 * Lists the users returned by the take-list request (task 2123) page by page, with a custom
 * toolbar, a count tip and a countdown timer. loadingPage lets only one page request run at a
 * time, pageNo is the next page to request, and a status 11 reply stops further pull-up paging. A
 * pull-down resets to page 1 and compares the new beTookAmount with the last known one, then
 * toasts how many new people arrived. Like-gift (2119) and like (2001) replies, and like-state
 * events, update the row at currentPosition. The screen registers with EventBus in onCreate and
 * unregisters in onDestroy, where the timer is also cancelled.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.TakeMeAdapter;
import com.fentetix.coffee.helper.FinderCountdownTimer;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_LikeBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.TakeMeBean;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.ReceiveFlowersDialog;
import com.fentetix.coffee.widget.listview.library.PullToRefreshBase;
import com.fentetix.coffee.widget.listview.library.PullToRefreshRecyclerView;
import com.fentetix.coffee.widget.listview.library.OnRefreshListener2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class Coffee_TakeMeListActivity extends BaseToolbarTaskActivity
        implements OnRefreshListener2<RecyclerView> {

    PullToRefreshRecyclerView pullRefresh;
    /**
     * The next page to request, starting at 1; pull-down resets it, and each accepted reply
     * advances it.
     */
    int pageNo = 1;
    /**
     * Set to false by a status 11 reply, and nothing in this class sets it back; only pull-up
     * reads it.
     */
    private boolean canLoadMore = true;

    android.support.v7.widget.LinearLayoutManager layoutManager;
    /**
     * The row that the 2119, 2001 and like-state event handlers read from and update in userList.
     */
    int currentPosition; // 当前选中项

    private TakeMeAdapter takeAdapter; // 列表适配器
    List<TakeMeBean.UserList> userList = new ArrayList<>(); // 数据列表

    /**
     * The count from the earlier first-page load; its difference from beTookAmount is the number
     * reported in the refresh toast.
     */
    private int lastBeTookAmount = 0;
    private int beTookAmount = 0;
    /**
     * Set by pull-down and cleared after any accepted page reply, so only a user-triggered refresh
     * can show the growth toast.
     */
    private boolean justRefreshed = false;  //是不是刚刚刷新过

    private boolean loadingPage;

    private FinderCountdownTimer countdownTimer;
    private Toolbar takeMeToolbar; // 头部工具栏
    private TextView countTip; // 数量提示
    TextView timeText;
    String targetName;

    ReceiveFlowersDialog giftDialog; // 收到花朵弹窗

    private boolean sizeMeasured = false;
    private int remainHeight;
    /**
     * Stays 2 until measureItems computes it from laid-out rows.
     */
    int maxVisibleItems = 2;
    int recycleHeight;
    private int itemHeight;
    private int spaceHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_take_me_list_activity);
        initViews();
        initToolbar();
        requestPage();
        initDataAndTimer();
        initRecyclerView();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) countdownTimer.cancel();
    }

    private void initViews() {
        countdownTimer = new FinderCountdownTimer();
        takeMeToolbar = (Toolbar) findViewById(R.id.toolbarTakeMe);
        countTip = (TextView) findViewById(R.id.toolbarCountTip);
        timeText = (TextView) findViewById(R.id.timeTxt);
        pullRefresh = (PullToRefreshRecyclerView) findViewById(R.id.takeMeRV);
        layoutManager = (android.support.v7.widget.LinearLayoutManager) pullRefresh.getRefreshableView().getLayoutManager();
    }

    private void updateCountTip(int count) {
        countTip.setText(getString(R.string.finder_take_me_count, count));
    }

    private int timeLeft;

    private void initDataAndTimer() {
        targetName = getIntent().getStringExtra("ta_string");
        timeLeft = getIntent().getIntExtra("time_left", 0);
        // The tip first shows the time_left extra; the first page reply overwrites it with
        // beTookAmount.
        updateCountTip(timeLeft);
        if (countdownTimer != null) countdownTimer.restoreSavedTime();
        countdownTimer.setListener(new TakeMeTimerListener(this));
    }

    private void initRecyclerView() {

        takeAdapter = new TakeMeAdapter(this);

        takeAdapter.setListener(new TakeMeItemListener(this));

        final int spacing = getResources().getDimensionPixelSize(R.dimen.coffee_10dp);
        pullRefresh.getRefreshableView().addItemDecoration(new TakeMeSpacingDecoration(this, spacing));

        pullRefresh.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The pull gesture is allowed only from the start of the list.
        pullRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefresh.setOnRefreshListener(this);
        pullRefresh.getRefreshableView().setAdapter(takeAdapter);
        // The adapter starts on this empty list; page-1 replies hand it a new list object.
        takeAdapter.setUsers(userList);
        pullRefresh.getRefreshableView().addOnScrollListener(new TakeMeScrollListener(this));
    }

    @Override
    public void showLoading() {
        // Skipped while a page request is in flight, so a retry does not stack a second request or
        // loading dialog.
        if (!loadingPage) {
            super.showLoading();
            requestPage();
        }
    }

    final void requestPage() {
        if (!loadingPage) {
            // Set before the request and cleared only by a 2123 reply.
            loadingPage = true;
            startTaskKeyed(2123, "recommend/take-list.do",
                    TakeMeBean.class,
                    new String[]{"pageNo", String.valueOf(pageNo)});
        }
    }

    private void initToolbar() {
        getToolbar().setVisibility(View.GONE);
        takeMeToolbar.setTitle("");
        setSupportActionBar(takeMeToolbar);
        takeMeToolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);

        takeMeToolbar.setNavigationOnClickListener(new TakeMeBackClickListener(this));

    }

    private void showFirstLikeToast() {
        // The stored flag makes the toast appear only the first time; later likes skip it.
        if(!PreferenceUtils.getBoolean2("key_had_show_take_list_take_tip", false)) {
            PreferenceUtils.putBoolean2("key_had_show_take_list_take_tip", true);
            showToast("你已经接受了" + targetName + "的请求，快去聊聊吧");
        }
    }

    @Override
    public boolean showsFailureAsSuccess() {
        // True only when rows are already shown; an empty or null list gives false.
        return userList == null || userList.size() == 0 ? false : true;
    }

    @Override
    public void onSuccess(int taskId, BaseBean bean) {
        super.onSuccess(taskId, bean);
        if (taskId == 2123) {
            // The indicator, the loading dialog and the guard are reset for every 2123 reply,
            // including one with a failing status.
            dismissLoadingDialog();
            pullRefresh.onRefreshComplete();
            loadingPage = false;
            if (bean.isStatusSuccess() || bean.getStatus() == 11) {
                TakeMeBean searchBean = (TakeMeBean) bean;
                // Example: a first load into an empty list sets both counts to the server value,
                // say 5, so no toast appears. A later pull-down keeps last at 5; if that reply
                // says 7, the toast reports 2 new people.
                if (userList.size() > 0 && pageNo == 1) {
                    lastBeTookAmount = beTookAmount;
                }

                if (userList.size() == 0) {
                    beTookAmount = searchBean.getData().getBeTookAmount();
                    lastBeTookAmount = beTookAmount;
                }

                if (pageNo == 1) {
                    // Page 1 replaces userList with the reply's list object and passes it to the
                    // adapter; later pages are appended through addUsers.
                    userList = searchBean.getData().getUserList();
                    takeAdapter.setUsers(userList);
                    beTookAmount = searchBean.getData().getBeTookAmount();
                    updateCountTip(beTookAmount);
                    if (beTookAmount - lastBeTookAmount > 0 && justRefreshed) {
                        showToast("又有" + (beTookAmount - lastBeTookAmount) + "个人喜欢了你，快去看看吧~");
                    }
                } else {
                    takeAdapter.addUsers(searchBean.getData().getUserList());
                }

                // pageNo advances even on status 11; canLoadMore then stops further pull-up
                // requests.
                pageNo++;
                justRefreshed = false;
                if (bean.getStatus() == 11) {
                    canLoadMore = false;
                }
            }
        }

        if (2119 == taskId && bean.isStatusSuccess()) {
            // After a successful gift like, the row is marked liked 2 and the chat screen opens
            // for that user.
            userList.get(currentPosition).setLiked(2);
            takeAdapter.notifyItemChanged(currentPosition);
            openMailContent(userList.get(currentPosition).getObjUserId());
        }

        if (2001 == taskId) {
            super.onSuccess(taskId, bean);
            dismissLoadingDialog();
            // The instanceof check guards the cast. The bean count is posted whenever data is
            // present, and likeStatus 2 also marks the row and shows the one-time toast.
            if (bean.isStatusSuccess() && bean instanceof Coffee_LikeBean) {
                Coffee_LikeBean likeBean = (Coffee_LikeBean) bean;
                if (likeBean.getData() != null) {
                    EventBus.getDefault().post(new Events.BeanCount(likeBean.getData().getCoffee()));
                    if (likeBean.getData().getLikeStatus() == 2) {
                        userList.get(currentPosition).setLiked(2);
                        takeAdapter.notifyItemChanged(currentPosition);
                        showFirstLikeToast();
                    }
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> v) {
        // A pull during a pending request only closes the indicator; pageNo is not reset.
        if (loadingPage) {
            pullRefresh.onRefreshComplete();
            return;
        }
        pageNo = 1;
        // Marks this load so that the page-1 reply may toast the growth in beTookAmount.
        justRefreshed = true;
        requestPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> v) {
        // Once status 11 has been seen and isRefreshing() is true, the indicator is closed with a toast
        // instead of a request.
        if (!canLoadMore && pullRefresh.isRefreshing()) {
            pullRefresh.onRefreshComplete();
            showToast("没有更多数据");
        } else
            requestPage();
    }

    void likeGift(TakeMeBean.UserList item) {
        // Nothing is sent for an empty user id; the request posts isLike=1 with the sender id.
        if (!StringUtils.isEmpty(item.getObjUserId())) {
            startPostTaskWithParams(
                    2119,
                    "gift/likeGift.do",
                    BaseBean.class,
                    "isLike", String.valueOf(1),
                    "senderId", item.getObjUserId());
        }
    }

    void showGiftDialog(TakeMeBean.UserList item) {
        // The dialog uses mode 0 when the row's liked value is 0, and mode 1 for any other value.
        int type = item.getLiked() == 0 ? 0 : 1;
        // The dialog is created on first use only; every call sets the confirm listener for this
        // item and updates the texts, avatar and mode.
        if (giftDialog == null) {
            giftDialog = new ReceiveFlowersDialog(this);
        }
        giftDialog.setListener(new TakeMeConfirmListener(this, item));
        giftDialog.setTitleText(item.getGiftTxt());
        giftDialog.setLangText(item.getGiftLang());
        giftDialog.loadAvatar(item.getObjAvatar());
        giftDialog.setMode(type);
        giftDialog.setUpButtonText(getString(R.string.txt_flowers_like_btn, targetName));
        giftDialog.show();
    }

    void likeUser(TakeMeBean.UserList item) {
        if (!StringUtils.isEmpty(item.getObjUserId())) {
            // Sends like=1 with likeSource 2; empty ids are skipped.
            startPostTaskWithParams(2001,
                    "like/like.do", Coffee_LikeBean.class,
                    "like", String.valueOf(1),
                    "objUserId", item.getObjUserId(),
                    "likeSource", String.valueOf(2));
        }
    }

    void openMailContent(String userId) {
        Intent profile = new Intent(Coffee_TakeMeListActivity.this, Coffee_MailContentActivity.class);
        profile.putExtra("extra_user_id", userId);
        startActivityWithAnim(profile, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

    void openProfile(String targetId) {
        Intent profile = new Intent(Coffee_TakeMeListActivity.this, Coffee_ThirdProfileActivity.class);
        profile.putExtra("extra_user_id", targetId);
        profile.putExtra("extra_is_text_miss", false);
        startActivityWithAnim(profile, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

    // 测量列表项高度与可见数量
    final void measureItems() {
        // Measures once, and only after at least one row is laid out; later calls return at once.
        if (!sizeMeasured) {
            RecyclerView rView = pullRefresh.getRefreshableView();
            if (rView.getChildCount() != 0) {
                recycleHeight = pullRefresh.getRefreshableView().getHeight();
                View firstChild = rView.getChildAt(0);
                itemHeight = firstChild.getHeight();
                spaceHeight = firstChild.getPaddingBottom();
                // Example: recycleHeight 1000, itemHeight 300 and padding 20 give 1000/320 = 3
                // with remainder 40, which rounds up to 4 visible items.
                int maxSize = recycleHeight / (itemHeight + spaceHeight);
                maxSize += recycleHeight % (itemHeight + spaceHeight) == 0 ? 0 : 1;
                maxVisibleItems = maxSize;
                // Ignoring spacing, 1000/300 = 3 full rows, which leaves remainHeight at 100.
                int remainSize = recycleHeight / itemHeight;
                remainHeight = recycleHeight - remainSize * itemHeight;
                sizeMeasured = true;
                Log.i("TakeMeList", "itemHeight:" + itemHeight + " maxSize:" + maxSize + "  remainSize:" + remainHeight + " recycleHeight:" + recycleHeight + "spaceHeight" + spaceHeight);
            }
        }
    }

    @Subscribe
    public void onEvent(Events.TakeListRefreshLikeStateEvent event) {
        // Updates only when the row at currentPosition has the event's user id; events for other
        // users are ignored.
        if (event.getUserId() != null && userList.get(currentPosition).getObjUserId().equals(event.getUserId())) {
            userList.get(currentPosition).setLiked(event.getLikeState());
            takeAdapter.notifyItemChanged(currentPosition);
        }
    }
}
