/*
 * Shows the paged message list inside MainActivity and keeps it current. Pages are fetched with
 * request 204 and merged in onSuccess, which advances pageNo, records endPage and switches between
 * the list and the empty tips. MailListRefreshListener drives resetAndLoad and loadMore through
 * the refresh layout. Push events of selected types, refresh events and showLoading all call
 * reloadFirstPage. A successful 2210 result drops the conversation for chatUserId from the local
 * list.
 */
package com.fentetix.coffee.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.KJ_MailBean;
import com.fentetix.coffee.task.bean.MessageInfo;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.CustomListViewSwipeRefreshLayout;
import com.fentetix.coffee.widget.dialog.CustomDialog;
import com.fentetix.coffee.widget.dialog.DialogBuilder;

import java.util.ArrayList;

public class MailListFragment extends BaseLoadingTaskFragment implements
        Handler.Callback {

    /**
     * The root view is cached so later onCreateView calls return the same view hierarchy instead
     * of inflating again.
     */
    private View rootView;

    /**
     * This holds the last successful 204 response. Null means no page has loaded yet, and onResume
     * uses that to start the first load.
     */
    private KJ_MailBean mailBean;

    CustomListViewSwipeRefreshLayout refreshLayout;
    private LinearLayout emptyTipsLayout;
    MainActivity mainActivity;
    private Handler handler;
    /**
     * This id is compared with getObjUserId of type-0 messages when removeConversation runs after
     * a successful 2210 result.
     */
    String chatUserId;
    /**
     * Taken from the last 204 result's end-page status, this stops the refresh listener's
     * loadMore. Only resetAndLoad sets it back to false.
     */
    boolean endPage = false;

    ArrayList<MessageInfo> messages = new ArrayList<MessageInfo>();

    /**
     * This is set when a list request starts and cleared when a 204 response arrives. The refresh
     * listener checks it so requests don't overlap.
     */
    boolean loading = false;
    // 从第几页开始加载数据
    private int pageNo = 1;

    boolean listTracked = false;

    private CustomDialog deleteDialog;

    private ListView listView;

    /**
     * These pixel sizes are read from dimension resources in initHostAndRegister and stay 0 until
     * the view is first created.
     */
    int smallDotSize = 0;
    int bigDotWidth = 0;
    int bigDotHeight = 0;

    /**
     * This makes trackListOnce upload the list-state event only for the first 204 response.
     */
    private boolean statShown = false;
    /**
     * The adapter is created with the field, before any view exists, and is attached to the list
     * in findViews.
     */
    BaseAdapter adapter = new MailListAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and wires everything up; later calls reuse the cached root.
        if (rootView == null) {
            View view = inflater.inflate(R.layout.kj_mail_list_fragment, null);

            // The wrapped view is cached and returned, while child views are looked up in the
            // inflated layout itself.
            this.rootView = wrapContent(view);

            // This throws if the host is not MainActivity, so nothing else is set up in that case.
            initHostAndRegister();
            findViews(view);

            skipLoadingView();
            initRefreshLayout();
        } else {
            // A view can have only one parent in Android. The cached root must be detached from
            // its old container before it is returned, or adding it again throws
            // IllegalStateException.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    private void findViews(View view) {
        listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        refreshLayout = (CustomListViewSwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyTipsLayout = (LinearLayout) view.findViewById(R.id.layoutEmptyTips);
    }

    /**
     * This checks registration first, so calling it when the fragment is not registered does
     * nothing.
     */
    public void unregisterEventBus() {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    private void initHostAndRegister() {
        smallDotSize = getResources().getDimensionPixelSize(R.dimen.unread_message_small_dot_size);
        bigDotWidth = getResources().getDimensionPixelSize(R.dimen.unread_message_big_dot_width);
        bigDotHeight = getResources().getDimensionPixelSize(R.dimen.unread_message_big_dot_height);

        if (!(getActivity() instanceof MainActivity)) {
            throw new ClassCastException("This fragment must in the MainActivity");
        }
        mainActivity = (MainActivity) getActivity();

        handler = new Handler(this);

        // Registration happens only on the first view creation, because the else branch in
        // onCreateView skips this method.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    private void initRefreshLayout() {
        // The layout receives the same list object. Later loads clear and append to that object in
        // place rather than replacing it.
        refreshLayout.setList(messages);
        refreshLayout.setRefreshListener(new MailListRefreshListener(this));
    }

    private void skipLoadingView() {
        showLoadingWhen(false);
    }

    /**
     * Unlike resetAndLoad, this leaves endPage as it is until the response arrives. It also
     * refreshes the unread count and closes an open delete dialog.
     */
    private void reloadFirstPage() {
        loading = true;
        pageNo = 1;
        requestMessages(0, pageNo);
        if (mainActivity != null) {
            mainActivity.requestUnreadCount();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    final void resetAndLoad() {
        loading = true;
        pageNo = 1;
        endPage = false;
        requestMessages(0, pageNo);
    }

    /**
     * The current message count is sent as the index together with the current pageNo. For
     * example, after a first page of 20 messages, this sends index 20 and pageNo 2.
     */
    final void loadMore() {
        loading = true;
        requestMessages(messages.size(), pageNo);
    }

    final void showDeleteDialog() {
        StatisticHelper.enqueueUpload(getActivity(), "coffee_ChatDELClick");

        // The dialog is built once and reused. Cancel goes to DialogDismissListener and OK goes to
        // DeleteDialogConfirmListener.
        if (deleteDialog == null) {
            deleteDialog = new DialogBuilder(getActivity()).setMessage(getString(R.string.txt_delete_message_dialog_content))
                    .setLeftButton(getString(R.string.btn_cancel), ColorStateList.valueOf(0xFF000000), new DialogDismissListener(this))
                    .setRightButton(getString(R.string.btn_ok), ColorStateList.valueOf(0xFFFE0C0B), new DeleteDialogConfirmListener(this)).create();
        }

        deleteDialog.show();
    }

    private void requestMessages(int messageId, int pageNo) {
        // The parameter named messageId is sent as the "index" value; page 1 loads pass 0.
        startRequestWithParams(204, "message/messageList.do", KJ_MailBean.class, "index", String.valueOf(messageId),
                "pageNo", String.valueOf(pageNo));
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Every time the base class shows loading, the list is reloaded from page 1.
        reloadFirstPage();
    }

    @Override
    public void onSuccess(int what, BaseBean result) {
        super.onSuccess(what, result);
        switch (what) {
            case 204:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.stopRefreshDelayed();
                }
                // The flag is cleared for any 204 result, including non-success statuses, so the
                // refresh listener can retry.
                loading = false;

                // Both success and end-page statuses carry data. Other statuses leave the list and
                // pageNo untouched.
                if (result.isStatusSuccess() || result.isStatusEndPage()) {
                    mailBean = (KJ_MailBean) result;
                    endPage = result.isStatusEndPage();
                    // pageNo 1 marks a fresh load, so the old messages are dropped before the new
                    // page is added.
                    if (pageNo == 1) {
                        messages.clear();
                    }
                    // pageNo advances even when the returned page holds no items.
                    pageNo++;
                    if (mailBean.getData() != null && mailBean.getData().getList() != null && mailBean.getData().getList().size() > 0) {
                        messages.addAll(mailBean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }

                    // The empty tips and the list are toggled on the total count, not on the size
                    // of this page.
                    if (messages.size() > 0) {
                        emptyTipsLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        emptyTipsLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                }
                // This runs for every 204 result, whatever its status, but only the first call
                // uploads.
                trackListOnce();
                break;
            case 2210:
                if (mainActivity != null) {
                    mainActivity.dismissProgress();
                }

                // The progress indicator is dismissed even on failure. Only a success status
                // removes the conversation.
                if (result.isStatusSuccess()) {
                    removeConversation();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Removes the first type-0 message whose objUserId equals chatUserId. It does nothing when the
     * list is empty, chatUserId is empty or no message matches.
     */
    private void removeConversation() {
        int index = -1;

        int size = messages.size();

        if (messages != null && size > 0 && !StringUtils.isEmpty(chatUserId) && adapter != null) {
            for (int i = 0; i < size; i++) {
                if (messages.get(i).getType() == 0 && chatUserId.equals(messages.get(i).getObjUserId())) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                messages.remove(index);
                adapter.notifyDataSetChanged();
            }
        } else {
            return;
        }
    }

    public void setMessageListener(MailMainFragment mainFragment) {
        // The main fragment receives a RefreshCallbackAdapter wrapping this fragment as its
        // first-tab callback.
        mainFragment.setFirstTabCallback(new RefreshCallbackAdapter(this));
    }

    /**
     * Returning false makes the Handler fall back to its own handleMessage for every message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * When the fragment is detached, getActivity returns null, so the stored MainActivity is used
     * to upload the empty or non-empty event.
     */
    final void trackListState() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            activity = mainActivity;
        }

        if (activity != null && messages != null) {
            if (messages.size() > 0) {
                StatisticHelper.enqueueUpload(activity, "coffee_ChatlistNoEmpty");
            } else {
                StatisticHelper.enqueueUpload(activity, "coffee_ChatlistEmpty");
            }
        }
    }

    private void trackListOnce() {
        if (!statShown) {
            trackListState();
            statShown = true;
        }
    }

    /**
     * 推送消息的处理
     */
    @de.greenrobot.event.Subscribe
    public void onEvent(PushItemBean item) {

        // Only the listed message types reload the list; any other type is ignored.
        if (item != null) {
            switch (item.getMsgType()) {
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
                case 34:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 55:
                case 56:
                    reloadFirstPage();
                    break;
            }
        }
    }

    @de.greenrobot.event.Subscribe
    public void onEvent(Events.MailFragmentRefreshEvent message) {

        // Events whose refresh flag is false are ignored.
        if (message.isRefresh()) {
            reloadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);
        // Only a fragment with no successful response yet loads on resume; later resumes rely on
        // the other refresh triggers.
        if (mailBean == null) {
            resetAndLoad();
        }
    }

}
