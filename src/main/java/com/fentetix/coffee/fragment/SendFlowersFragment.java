/*
 * Lists the flowers the user has sent, loading them page by page from gift/myGiftList.do with
 * isSender fixed at 1, and updates the unread dots on its Coffee_MyFlowersActivity host. View
 * setup runs once, in this order: read the dimensions, take the host, register on EventBus, attach
 * the adapter, then hook SendFlowersRefreshListener for pull-to-refresh and load-more. The page
 * counter, loading flag and endOfList flag are shared with that listener to keep requests from
 * overlapping. Push events trigger a full reload, and read events from the detail screen lower the
 * unread count locally.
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
import com.fentetix.coffee.task.bean.Events.SendFlowerFragmentItemEvent;
import com.fentetix.coffee.task.bean.FlowersMessageInfo;
import com.fentetix.coffee.widget.CustomListViewSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

public class SendFlowersFragment extends BaseLoadingTaskFragment implements
		Handler.Callback

{
	private View rootView;

	private FrameLayout emptyTips;
	private ListView flowerList;
	/**
	 * Set from each response's end-page status. When true, the listener stops asking for further
	 * pages.
	 */
	boolean endOfList = false;
	ArrayList<FlowersMessageInfo> flowers = new ArrayList<FlowersMessageInfo>();
	Coffee_MyFlowersActivity flowersActivity;
	CustomListViewSwipeRefreshLayout refreshLayout;

	boolean loading = false;
	/**
	 * The next page to request. It starts at 1 and is incremented after each successful response.
	 */
	private int page = 1;
	int bigDotWidth = 0;
	int bigDotHeight = 0;
	int smallDotSize = 0;
	/**
	 * Stays -1 until a response with at least one item supplies the real count.
	 */
	private int unreadSendCount = -1;
	BaseAdapter adapter = new SendFlowersAdapter(this);
	private Handler handler;
	/**
	 * Written by FlowerMailClickListener before it opens the detail screen.
	 */
	int selectedPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			View view = inflater.inflate(R.layout.coffee_send_flowers_fragment,
					null);
			rootView = wrapContent(view);
			// Runs only on the first inflate, so EventBus registration happens once, matching the
			// single unregister in onDestroy. It also sets flowersActivity, which the adapter
			// needs before it draws rows.
			initHostAndRegister();
			// The unwrapped view is searched, because the list and tip ids belong to the inflated
			// layout itself.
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

	private void findViews(View rootView) {
		flowerList = (ListView) rootView.findViewById(R.id.send_flowers_list);
		flowerList.setAdapter(adapter);
		refreshLayout = (CustomListViewSwipeRefreshLayout) rootView
				.findViewById(R.id.refreshLayout);
		emptyTips = (FrameLayout) rootView
				.findViewById(R.id.layoutSendFlowersEmptyTips);
	}

	private void initRefreshLayout() {
		refreshLayout.setList(flowers);
		refreshLayout.setRefreshListener(new SendFlowersRefreshListener(this));

	}

	private void initHostAndRegister() {
		bigDotWidth = getResources().getDimensionPixelSize(
				R.dimen.unread_message_big_dot_width);
		bigDotHeight = getResources().getDimensionPixelSize(
				R.dimen.unread_message_big_dot_height);
		smallDotSize = getResources().getDimensionPixelSize(
				R.dimen.unread_message_small_dot_size);
		if (getActivity() instanceof Coffee_MyFlowersActivity) {
			flowersActivity = (Coffee_MyFlowersActivity) getActivity();
		} else {
			// Fails fast when hosted elsewhere, because the adapter and onSuccess both need this
			// host type.
			throw new ClassCastException(
					"This fragment must in the MyFlowersActivity");
		}
		handler = new Handler(this);
		EventBus.getDefault().register(this);
	}

	private void skipLoadingView() {
		showLoadingWhen(false);
	}

	final void reloadFirstPage() {
		page = 1;
		loadFlowers(page, 1);

	}

	final void loadNextPage() {
		// Uses the page number already advanced by onSuccess. After the first page loads, page is
		// 2, so this requests page 2.
		loadFlowers(page, 1);
	}

	@Override
	public void showLoading() {
		super.showLoading();
		// Any loading view shown by the base class restarts the list from page 1.
		reloadFirstPage();
	}

	private void loadFlowers(int page, int userType) {
		loading = true;
		// Task code 2117 is the same code onSuccess switches on to handle this response.
		startRequestWithParams(2117,
				"gift/myGiftList.do", Coffee_FlowersListBean.class,
				"pageIndex", String.valueOf(page), "isSender",
				String.valueOf(userType));
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onSuccess(int taskCode, BaseBean bean) {
		super.onSuccess(taskCode, bean);
		switch (taskCode) {
		case 2117:
			if (refreshLayout.isRefreshing()) {
				refreshLayout.stopRefreshDelayed();
			}
			loading = false;
			// An end-page status still carries data and is processed like a success.
			if (bean.isStatusSuccess() || bean.isStatusEndPage()) {
				Coffee_FlowersListBean listBean = (Coffee_FlowersListBean) bean;
				endOfList = bean.isStatusEndPage();
				// The page is checked before it is incremented, so only a first-page response
				// clears the old rows. After reloadFirstPage, the response clears and refills the
				// list, then page becomes 2.
				if (page == 1) {
					flowers.clear();
				}
				page++;
				// Dots and the unread count change only when the page has items, so an empty page
				// keeps the previous dot values.
				if (listBean.getData() != null
						&& listBean.getData().getData() != null
						&& listBean.getData().getData().size() > 0) {
					flowersActivity.updateSendDot(listBean.getData()
							.getUnReadForSend());
					flowersActivity.updateReceiveDot(listBean.getData()
							.getUnReadForReceive());

					unreadSendCount = listBean.getData().getUnReadForSend();
					flowers.addAll(listBean.getData().getData());
				}
				adapter.notifyDataSetChanged();
				if (flowers.size() > 0) {
					emptyTips.setVisibility(View.GONE);
				} else {
					emptyTips.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setHasOptionsMenu(false);
		// Returning to the screen fetches again only while the list is still empty.
		if (flowers.size() == 0) {
			reloadFirstPage();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(PushItemBean event) {
		if (event != null) {
			// Only these message types trigger a reload from page 1. All other push types are
			// ignored.
			switch (event.getMsgType()) {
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
	public void onEvent(SendFlowerFragmentItemEvent event) {
		if (event.isRead()) {
			// Marks the last-clicked row read and lowers the send dot by one, so a count of 3
			// becomes 2.
			flowers.get(selectedPosition).setIsRead(1);
			unreadSendCount--;
			flowersActivity.updateSendDot(unreadSendCount);
			adapter.notifyDataSetChanged();
		}
	}
}
