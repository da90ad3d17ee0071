/*
 * Shows the paged contact list in a tab that must be hosted by MainActivity. Pages are fetched
 * with request 2211 through loadContacts; onSuccess clears the list on page 1, appends rows,
 * advances pageNo, records reachedEnd and shows an empty-state message when no contacts remain.
 * ContactsRefreshCallback drives first-page and next-page loads and reads the package-visible
 * loading, reachedEnd and refreshLayout fields. The fragment registers with EventBus when its view
 * is first built and reloads page 1 on push events of type 2, and unregisterEventBus ends that
 * subscription.
 */
package com.fentetix.coffee.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.MainActivity;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.ContactInfo;
import com.fentetix.coffee.task.bean.ContactsBean;
import com.fentetix.coffee.util.ContactNameResolver;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.CustomListViewSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

/**
 * 联系人tab
 */
public class ContactsFragment extends BaseLoadingTaskFragment implements Handler.Callback {

    /**
     * Set from the end-page status of the last accepted result; ContactsRefreshCallback starts no
     * next-page load while it is true.
     */
    boolean reachedEnd = false;
    /**
     * The refresh layout gets this same instance through setList.
     */
    ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
    boolean loading = false;
    /**
     * The next page to fetch: 1 after a reset, then advanced once per accepted result.
     */
    private int pageNo = 1;
    CustomListViewSwipeRefreshLayout refreshLayout;
    BaseAdapter adapter = new ContactListAdapter(this);
    private View rootView;
    private LinearLayout emptyLayout;
    private TextView emptyTitle;
    private ListView listView;

    MainActivity mainActivity;

    private Handler handler;

    private void loadContacts(int page) {
        // Cleared in onSuccess. loadContacts does not check it, and only ContactsRefreshCallback
        // does before calling; showLoading, onResume and onEvent do not.
        loading = true;
        startRequestWithParams(2211, "contacts/getContacts.do",
                ContactsBean.class, "pageNo", String.valueOf(page));

    }

    /**
     * Resolves a display name, or returns null for an empty input.
     */
    String lookupContactName(String number) {
        return StringUtils.isEmpty(number) ? null : ContactNameResolver.getInstance().resolveName(number);
    }

    private void findViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.list);
        listView.setAdapter(adapter);

        refreshLayout = (CustomListViewSwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layoutEmptyTips);
        emptyTitle = (TextView) rootView.findViewById(R.id.txtEmptyTipsTitle);
    }

    private void initHostAndRegister() {
        // Any other host throws ClassCastException, so the tab fails at view creation when placed
        // elsewhere.
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        } else {
            throw new ClassCastException("This fragment must in the MainActivity");
        }
        handler = new Handler(this);

        // Registered once, on first view creation, and kept until unregisterEventBus is called.
        EventBus.getDefault().register(this);
    }

    private void hideToolbar() {
        setToolbarVisible(false);
    }

    private void initRefreshLayout() {
        refreshLayout.setList(contacts);
        refreshLayout.setRefreshListener(new ContactsRefreshCallback(this));
    }

    final void reloadFirstPage() {
        pageNo = 1;
        loadContacts(pageNo);
    }

    /**
     * Uses pageNo as the previous result advanced it, with no reset.
     */
    final void loadNextPage() {
        loadContacts(pageNo);
    }

    @Override
    public void showLoading() {
        // Unlike the other fragments here, this reloads even while a load is pending.
        super.showLoading();
        reloadFirstPage();
    }

    @Override
    public void onSuccess(int requestId, BaseBean content) {
        super.onSuccess(requestId, content);
        switch (requestId) {
            case 2211:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.stopRefreshDelayed();
                }
                loading = false;

                if (content.isStatusSuccess() || content.isStatusEndPage()) {

                    ContactsBean contactsBean = (ContactsBean) content;

                    reachedEnd = content.isStatusEndPage();
                    if (pageNo == 1) {
                        contacts.clear();
                    }
                    pageNo++;


                    // A missing or empty page adds nothing and skips the adapter notify.
                    if (contactsBean.getData() != null && contactsBean.getData().getList() != null && contactsBean.getData().getList().size() > 0) {
                        contacts.addAll(contactsBean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }

                    if (contacts.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);

                    } else {
                        // With no contacts the empty title is filled with a pronoun chosen from
                        // the cached user's gender.
                        boolean isFemale = StringUtils.isFemale(UserSession.getCachedUserInfo().getGender());
                        String pronoun = isFemale ? getString(R.string.txt_she) : getString(R.string.txt_he);
                        emptyTitle.setText(getString(R.string.txt_empty_contacts_tips_title, pronoun));
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                }
                break;

            default:
                break;
        }

    }

    /**
     * Gives the mail main fragment a FriendListStatCallback bound to this fragment for its second
     * tab.
     */
    public void attachScrollListener(MailMainFragment mainFragment) {
        mainFragment
                .setSecondTabCallback(new FriendListStatCallback(this));

    }

    public void unregisterEventBus() {
        // Checking first makes repeated calls harmless.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Messages are ignored here.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            View view = inflater.inflate(R.layout.coffee_contacts_fragment,
                    null);
            rootView = wrapContent(view);
            initHostAndRegister();
            // Views are looked up on the inflated layout, not on the wrapped root returned to the
            // caller.
            findViews(view);
            hideToolbar();
            initRefreshLayout();

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        return rootView;
    }

    @Subscribe
    public void onEvent(PushItemBean pushItemBean) {
        if (pushItemBean != null) {
            // Only message type 2 reloads the first page; other types and a null event are
            // ignored.
            switch (pushItemBean.getMsgType()) {
                case 2:
                    reloadFirstPage();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);

        // An empty list reloads page 1 on each resume, including after an empty server result.
        if (contacts.size() == 0) {
            reloadFirstPage();
        }
    }

}
