/*
 * Shows the list of coffee-bean tasks on the host Coffee_MyCoffeeBeanActivity, reloads it from the
 * server and reacts when a row is tapped. Loads go through loadCoffeeBeans, which sends request
 * 411 only while the loading flag is clear. onSuccess clears that flag, replaces the contents of
 * the shared beans list and posts a message so handleMessage updates the activity's bean count and
 * redraws the adapter. Tapping a row either opens another screen, setting needReload so onResume
 * fetches again on return, or opens the phone invite dialog, whose confirm sends request 413.
 * Results of requests 409 and 413 update the count, show a toast and reload the list.
 */
package com.fentetix.coffee.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarTaskActivity;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.activity.Coffee_InviteFriendActivity;
import com.fentetix.coffee.activity.Coffee_MyCoffeeBeanActivity;
import com.fentetix.coffee.activity.Coffee_MyInformationEditActivity;
import com.fentetix.coffee.activity.Coffee_PreferenceActivity;
import com.fentetix.coffee.activity.Coffee_SmallAlbumActivity;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.adapter.CoffeeBeansGotAdapter;
import com.fentetix.coffee.manager.SafeLinearLayoutManager;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_CoffeeBeansGot;
import com.fentetix.coffee.task.bean.Coffee_CoffeeBeansGot.CoffeeBeansGot;
import com.fentetix.coffee.task.bean.Coffee_CoffeePhoneInvite;
import com.fentetix.coffee.task.bean.Coffee_ShareCallBean;
import com.fentetix.coffee.widget.CustomRecyclerViewSwipeRefreshLayout;
import com.fentetix.coffee.widget.dialog.EditDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class CoffeeBeanFragment extends BaseLoadingTaskFragment implements
        Handler.Callback {

    private CustomRecyclerViewSwipeRefreshLayout refreshLayout;
    View rootView;
    private RecyclerView recyclerView;
    private android.support.v7.widget.LinearLayoutManager layoutManager;
    /**
     * The adapter was built with this same instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<CoffeeBeansGot> beans;
    private CoffeeBeansGotAdapter adapter;
    Dialog inviteDialog;
    private Coffee_MyCoffeeBeanActivity beanActivity;
    /**
     * True from sending request 411 until its result reaches onSuccess; it blocks a second
     * overlapping request.
     */
    private boolean loading;
    /**
     * Built with this fragment as callback, so handleMessage runs for every message posted here,
     * whatever its what value.
     */
    private Handler handler = new Handler(this);
    private boolean needReload; // 标记是否需要刷新咖啡豆列表。
                                // true: 从其他Activity返回本界面时，需要重新加载豆子列表

    final void reloadBeans() {

        // Goes through the same loading guard, so a call while 411 is pending does nothing.
        loadCoffeeBeans();

    }

    private void bindRefreshListener() {
        refreshLayout.setRefreshListener(new RefreshCallbackImpl(this));
    }

    private void initViews() {
        setToolbarVisible(false);

        beans = new ArrayList<CoffeeBeansGot>();

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.coffee_beans_got_lv);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        refreshLayout = (CustomRecyclerViewSwipeRefreshLayout) rootView
                .findViewById(R.id.refreshLayout);

        // beanActivity must already be set, as onCreateView does before calling here; both the
        // adapter and the layout manager take it as context.
        adapter = new CoffeeBeansGotAdapter(beanActivity, beans);
        layoutManager = new SafeLinearLayoutManager(beanActivity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        // Row clicks come back through onBeanClicked.
        adapter.setListener(this);
    }

    private void showInviteDialog() {
        InviteDialogListener listener = new InviteDialogListener(this);
        // Input is capped at 11 numeric characters; InviteDialogListener handles confirm and
        // cancel and sends request 413.
        inviteDialog = new EditDialogBuilder(rootView.getContext())
                .setTitle("请输入邀请者的手机号：")
                .setEditable(true)
                .setMaxLength(11)
                .setNumeric(true)
                .setCallback(listener)
                .build();
        inviteDialog.show();
    }

    final void toggleSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) beanActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换软键盘的开启与关闭状态
        inputMethodManager.toggleSoftInput(0, 2);
    }

    private void loadCoffeeBeans() {

        if (!loading) {
            loading = true;
            startRequest(411,
                    "account/to-get-coffee-v1-1.do", Coffee_CoffeeBeansGot.class);
        }
    }

    @Override
    public void showLoading() {
        // The base loading display and a fetch start only when no fetch is pending, so repeated
        // calls do not stack requests.
        if (!loading) {
            super.showLoading();
            loadCoffeeBeans();
        }
    }

    @Override
    public void onSuccess(final int requestId, BaseBean content) {
        super.onSuccess(requestId, content);

        switch (requestId) {
        case 411:

            beanActivity.dismissLoadingDialog();
            // Reset before the status check, so a failed status still lets the next load start.
            loading = false;
            if (refreshLayout.isRefreshing()) {
                refreshLayout.stopRefreshDelayed();
            }
            // Status 11 is handled like success and its data is shown.
            if (content.isStatusSuccess() || content.getStatus() == 11) {

                Coffee_CoffeeBeansGot beansGot = (Coffee_CoffeeBeansGot) content;

                List<CoffeeBeansGot> list = beansGot.data.coffeeBeansGots;

                // Clear and then addAll swaps the rows while keeping the list instance the adapter
                // holds.
                if (beans.size() > 0) {
                    beans.clear();
                }
                beans.addAll(list);
                // The count travels in arg1, and the redraw happens in handleMessage rather than
                // here.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = beansGot.getaCoffeeCount();
                handler.sendMessage(msg);

            } else {
                if (!TextUtils.isEmpty(content.getMsg())) {
                    ((BaseToolbarTaskActivity) rootView.getContext())
                            .showToast(content.getMsg());
                }
            }

            break;
        case 409:

            // Only a success that really is a Coffee_ShareCallBean updates the count and shows a
            // toast; a positive getCoffee fills the reward format string, otherwise an empty toast
            // is shown.
            if (content.isStatusSuccess() && (content instanceof Coffee_ShareCallBean)) {

                Coffee_ShareCallBean shareCallBean = (Coffee_ShareCallBean) content;
                // A zero or negative count leaves the activity's displayed count unchanged.
                if (shareCallBean.getaCoffeeCount() > 0) {
                    beanActivity.setBeanCount(content.getaCoffeeCount());
                }
                if (shareCallBean.data.getCoffee > 0) {
                    ((BaseToolbarTaskActivity) rootView.getContext())
                            .showToast(String.format(getString(R.string.txt_share_get_coffee_bean),
                                    shareCallBean.data.getCoffee));
                } else {
                    ((BaseToolbarTaskActivity) rootView.getContext()).showToast("");
                }
            }
            // Reloads whatever the status was, so the list picks up the new task state.
            loadCoffeeBeans();

            break;

        case 413:

            // On success the dialog is closed and the list reloaded; on any other status the
            // server message is shown and the dialog stays open for another try.
            if (content.isStatusSuccess() && (content instanceof Coffee_CoffeePhoneInvite)) {
                Coffee_CoffeePhoneInvite integral = (Coffee_CoffeePhoneInvite) content;

                if (integral.data.integral > 0) {
                    ((BaseToolbarTaskActivity) rootView.getContext())
                            .showToast(String.format(
                                    getString(R.string.txt_ensure_invite_coffee_bean),
                                    integral.data.integral));
                    // The activity's count is updated only when the reward is positive.
                    beanActivity.setBeanCount(content.getaCoffeeCount());
                } else {
                    ((BaseToolbarTaskActivity) rootView.getContext()).showToast("");
                }
                if (inviteDialog != null) {
                    inviteDialog.dismiss();
                }
                loadCoffeeBeans();
            } else {
                if (!TextUtils.isEmpty(content.getMsg())) {
                    ((BaseToolbarTaskActivity) rootView.getContext())
                            .showToast(content.getMsg());
                }
            }

            break;
        }
    }

    public void onBeanClicked(CoffeeBeansGot bean) {
        // Tasks already collected (hasGet 1) ignore taps.
        if (bean.hasGet == 1) {
            return;
        }
        // needReload is set before opening a screen that can change task state, so onResume
        // fetches fresh data on return; case 9 does not set it because a successful 413 reloads by
        // itself.
        switch (bean.funType) {
        case 2:
        case 3:
        case 4:
            // This path returns to MainActivity with startActivityAndFinish, closing the current
            // screen, so no reload flag is set.
            Intent i = new Intent();
            i.setClass(rootView.getContext(), MainActivity.class);
            i.putExtra("extra_is_not_push_type_back_main_activity",
                    true);
            // Example: funType 2 sends extra_tag 1, while funType 3 or 4 sends extra_tag 2.
            if (bean.funType == 3 || bean.funType == 4) {
                i.putExtra("extra_tag", 2);
            } else if (bean.funType == 2) {
                i.putExtra("extra_tag", 1);
            }

            ((BaseToolbarActivity) rootView.getContext())
                    .startActivityAndFinish(i);
            break;
        case 5:
            needReload = true;
            i = new Intent();
            i.setClass(rootView.getContext(),
                    Coffee_MyInformationEditActivity.class);
            ((BaseToolbarActivity) rootView.getContext())
                    .startActivityWithAnim(
                            i,
                            BaseToolbarActivity.ActivityAnim.ENTER_UP);
            break;
        case 6:
            needReload = true;
            i = new Intent();
            i.setClass(rootView.getContext(), Coffee_PreferenceActivity.class);
            ((BaseToolbarActivity) rootView.getContext())
                    .startActivityWithAnim(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
            break;
        case 8:
            needReload = true;
            i = new Intent();
            i.setClass(beanActivity, Coffee_InviteFriendActivity.class);
            beanActivity.startActivityWithAnim(i);
            break;
        case 9:
            showInviteDialog();
            break;
        case 11:
            needReload = true;
            i = new Intent();
            i.setClass(beanActivity, Coffee_SmallAlbumActivity.class);
            beanActivity.startActivityWithAnim(i);
            break;
        // Any funType not listed above does nothing.
        default:
            break;
        }
    }

    @Override
    public boolean interceptFailureView() {
        // For request 411 the result is true only when beans already holds rows; for any other
        // main request it is always true.
        if (mainRequestId == 411) {
            if (beans != null && beans.size() != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {

        // msg.what is not checked; every message is treated as a count update followed by a
        // redraw.
        int coffeebean = msg.arg1;
        beanActivity.setBeanCount(coffeebean);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated once and kept; on later calls it is detached from its old parent so
        // it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coffee_beans_got_fragment,
                    null);
            // Taken from the inflated view's context before wrapping; the cast throws
            // ClassCastException if the host is another activity.
            beanActivity = (Coffee_MyCoffeeBeanActivity) rootView.getContext();
            // initViews looks views up on this wrapped root.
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
    public void onResume() {
        super.onResume();
        // While a pull refresh is running the reload is skipped and the flag stays set for a later
        // resume.
        if (needReload && !refreshLayout.isRefreshing()) {
            needReload = false;
            loadCoffeeBeans();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on every start; the loading guard prevents overlap with a pending request.
        reloadBeans();
    }
}
