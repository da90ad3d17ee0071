/*
 * Drives paging and the floating header of the live index list. When scrolling stops, it loads the
 * next page once the last row is visible and hides the header at the very top. While scrolling, it
 * reports the direction and rebinds the header to the first visible room whenever that room
 * changes. followMarker holds the index currently bound and is shared with
 * LiveIndexRefreshListener.
 */
package com.fentetix.coffee.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.Coffee_LiveIndexBean;
import com.fentetix.coffee.util.ImageUrlUtils;

class LiveIndexScrollListener extends RecyclerView.OnScrollListener {
    final Coffee_LiveIndexActivity activity;

    LiveIndexScrollListener(Coffee_LiveIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A state of 0 is RecyclerView's idle state, so paging and the header check run only after
        // scrolling stops, not on every frame.
        if (newState == 0) {
            int lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
            // The value -1 is RecyclerView's no-position value. With an empty liveRooms, size
            // minus 1 is also -1, so this test stops an empty list from asking for a next page.
            // isEnd stops requests once the last page has loaded.
            if (lastVisibleItem != -1 && lastVisibleItem == activity.liveRooms.size() - 1 && !activity.isEnd) {
                activity.loadNextPage();
            }
            int firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
            // The header is hidden with View.GONE (8) only when the app bar state is 0 and the
            // list is at offset 0. followMarker is reset so that scrolling down again rebinds it.
            if (activity.appBarState == 0 && firstVisibleItem == 0 && activity.liveRecyclerView.computeVerticalScrollOffset() == 0) {
                activity.followMarker = -1;
                activity.headerView.setVisibility(8);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy greater than 0 gives totalScroll 2 and dy less than 0 gives 1. A dy of 0 keeps the
        // previous direction and makes no call.
        if (dy > 0) {
            activity.totalScroll = 2;
            activity.updateScrollDirection(activity.totalScroll);
        } else if (dy < 0) {
            activity.totalScroll = 1;
            activity.updateScrollDirection(activity.totalScroll);
        }
        int currentFirst = activity.layoutManager.findFirstVisibleItemPosition();
        // followMarker caches the bound index, so the view lookups and the avatar load run only
        // when the first visible item changes. The size test keeps the get below in range at the
        // top end.
        if (activity.followMarker != currentFirst && activity.liveRooms.size() > currentFirst) {
            activity.followMarker = currentFirst;
            // A value of 0 is View.VISIBLE.
            activity.headerView.setVisibility(0);
            ImageView avatarView = (ImageView) activity.headerView.findViewById(R.id.imgPhoto);
            TextView nameView = (TextView) activity.headerView.findViewById(R.id.user_name_tv);
            TextView companyView = (TextView) activity.headerView.findViewById(R.id.company_tv);
            TextView professionView = (TextView) activity.headerView.findViewById(R.id.profession_tv);
            View attentionView = activity.headerView.findViewById(R.id.attention_view);
            Coffee_LiveIndexBean liveRoom = activity.liveRooms.get(currentFirst);
            nameView.setText(liveRoom.getNickname());
            companyView.setText(liveRoom.getCompanyShortName());
            professionView.setText(new IndustryPositionData().findPosition(liveRoom.getPost()));
            activity.getImageLoader().displayImage(ImageUrlUtils.getImageUrl(liveRoom.getAvatar(), AppContext.imageSizeSuffixW), avatarView, activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
            // A fresh listener binds this room and its index, so follow taps in the header act on
            // the room that is shown.
            attentionView.setOnClickListener(new AttentionClickListener(this, liveRoom, currentFirst));
            activity.updateFollowButton(liveRoom);
        }
        // This runs on every scroll callback, whether or not the header was rebound.
        activity.updateHeaderOffset(recyclerView);
    }
}
