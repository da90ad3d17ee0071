/*
 * Lists the users the account follows, page by page, in a pull-to-refresh RecyclerView. refresh
 * and loadNextPage call requestFollowList (task 2214), and onSuccess merges each page into
 * followList, which the adapter and the refresh layout share, then toggles the empty view. Follow
 * toggles (task 2213) and profile lookups (task 2134) also answer through onSuccess, keyed by task
 * id. A FollowEvent updates the follow state of a matching row.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.FollowListAdapter;
import com.fentetix.coffee.manager.SafeLinearLayoutManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.AudienceItem;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_AudienceItemBean;
import com.fentetix.coffee.task.bean.Coffee_FollowBean;
import com.fentetix.coffee.task.bean.Coffee_FollowItemBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.FollowItem;
import com.fentetix.coffee.widget.CustomRecyclerViewSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.Subscribe;

/***
 * 我的关注
 * 
 */
public class Coffee_MyFollowListActivity extends BaseToolbarTaskActivity   {

	CustomRecyclerViewSwipeRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;
	private RecyclerView recyclerView;
	private FollowListAdapter followAdapter;
	List<FollowItem> followList = new ArrayList<FollowItem>();
	private int pageNo = 1; // 页数
	private AudienceItem audienceItem;// 进入画像的时候进行数据查询
	/**
	 * Row index that a 2213 follow result is written back to, so it must point at the row whose
	 * user was passed to followUser.
	 */
	int currentPosition;
	/**
	 * Set when a page request starts and cleared when its 2214 result arrives; while it is set,
	 * refresh and loadNextPage do nothing.
	 */
	boolean loading = false;
	boolean hasMore;

	private void openProfile(AudienceItem audienceItem) {
		Intent intent = new Intent(this, Coffee_LiveThirdProfileActivity.class);
		intent.putExtra("extra_data", audienceItem);
		intent.putExtra("extra_from", 0);
		this.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);

	}

	/**
	 * A null userId is ignored; otherwise a loading dialog is shown, and onSuccess dismisses it.
	 */
	void followUser(String userId) {
		if (userId != null) {
			showLoadingDialog();
			startPostTaskWithParams(2213,
					"live/updateFollow.do", Coffee_FollowBean.class,
					"userId", userId);
		}
	}

	void loadAudienceItem(String userId) {
		showLoadingDialog();
		startPostTaskWithParams(2134,
				"like/getLiveTake.do", Coffee_AudienceItemBean.class,
				"objUserId", userId);
	}

	private void findViews() {
		recyclerView = (RecyclerView) findViewById(R.id.my_follow_rv);
		emptyLayout = (LinearLayout) findViewById(R.id.my_follow_empty_layout);
		refreshLayout = (CustomRecyclerViewSwipeRefreshLayout)findViewById(R.id.refreshLayout);
		SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

	}

	private void setupViews() {
		followAdapter = new FollowListAdapter(this, followList);
		followAdapter.setListener(new MyFollowListItemListener(this));
		recyclerView.setAdapter(followAdapter);
		refreshLayout.setRefreshListener(new MyFollowListRefreshListener(this));
        refreshLayout.setList(followList);
	}

	/**
	 * Resetting pageNo to 1 makes the next 2214 result clear followList before it adds rows.
	 */
	final void refresh() {
		if(!loading){
			pageNo = 1;
			requestFollowList();
		}
	}

	final void loadNextPage(){
		if(!loading){
			requestFollowList();
		}
	}
	/**
	 * isFollower is always sent as 1. pageNo is sent as it stands and advances only after a usable
	 * result, e.g. after page 1 loads pageNo becomes 2, so loadNextPage asks for page 2.
	 */
	private void requestFollowList(){
		loading = true;
		startTaskKeyed(2214, "live/followList.do",
				Coffee_FollowItemBean.class, new String[]{"isFollower",String.valueOf(1),"pageNo",String.valueOf(pageNo)});
	}
	
	@Override
	public void onSuccess(int taskId, BaseBean msg){
		super.onSuccess(taskId, msg);
		switch(taskId){
		case 2213:
			dismissLoadingDialog();
			if (msg.isStatusSuccess() && msg instanceof Coffee_FollowBean) {
				Coffee_FollowBean followBean = (Coffee_FollowBean) msg;
				// An isFollow of 1 is reported as a follow success, and any other value as a
				// cancel.
				if (followBean.getData().getIsFollow() == 1) {
					StatisticHelper.enqueueUpload(Coffee_MyFollowListActivity.this, "coffee_LiveFollowSuccess");
				} else	{
					StatisticHelper.enqueueUpload(Coffee_MyFollowListActivity.this, "coffee_LiveFollowCancel");
				}
				followList.get(currentPosition).setIsFollow(followBean.getData().getIsFollow());
				followAdapter.notifyItemChanged(currentPosition);
				showToast(msg.getMsg());
			}
			break;
		case 2134:
			dismissLoadingDialog();
			if (msg.isStatusSuccess()) {
				audienceItem = ((Coffee_AudienceItemBean) msg).getData();

				if (audienceItem != null) {
					audienceItem.syncNickName();
					openProfile(audienceItem);	
				}
			}
			break;
		case 2214:
			dismissLoadingDialog();
			loading = false;
			if (refreshLayout.isRefreshing()){
				refreshLayout.setRefreshing(false);
			}
			// An end-page status still carries data: it is merged like a success but sets hasMore
			// to false.
			if ((msg.isStatusSuccess() || msg.isStatusEndPage())
					&& msg instanceof Coffee_FollowItemBean) {
				Coffee_FollowItemBean result = (Coffee_FollowItemBean) msg;
				List<FollowItem> tempFollowList = result.getData().getResultList();
				if (msg.isStatusEndPage()) {
					hasMore = false;
				} else {
					hasMore = true;
				}
				if(pageNo == 1){
					followList.clear();
				}
				// A non-empty page always hides the empty view. An empty page shows it only when
				// the RecyclerView has no child views.
				if (tempFollowList != null && tempFollowList.size() > 0) {
					StatisticHelper.enqueueUpload(Coffee_MyFollowListActivity.this, "coffee_LiveFollowlistNoEmpty");
					emptyLayout.setVisibility(View.GONE);
					followList.addAll(tempFollowList);
				} else {
					// 列表无数据的时候
					if(recyclerView.getChildCount() == 0){
						StatisticHelper.enqueueUpload(Coffee_MyFollowListActivity.this, "coffee_LiveFollowlistEmpty");
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
				followAdapter.notifyDataSetChanged();
				
				
				// pageNo advances only here, so after a failed or mismatched response the next
				// request asks for the same page again.
				pageNo++;
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_my_follow_list_activity);
		this.setToolbarTitleRes(R.string.follow_item_title);
		
		findViews();
		setupViews();
	
		this.refresh();
	}

	@Override
	public void showLoading() {
		super.showLoading();
		this.refresh();
	}

	@Subscribe
	public void onEvent(Events.FollowEvent event) {
		// Rows are matched by userId and only the first match is updated, with followed mapped to
		// 1 and unfollowed to 2.
		if (followList == null || followList.size() == 0) {
			return;
		}
		for (FollowItem item : followList) {
			if (item.getUserId().equals(event.getObjUserId())) {
				item.setIsFollow(event.isFollowed() ? 1
						: 2);
				followAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
	
	
}
