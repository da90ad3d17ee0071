package com.fentetix.coffee.activity;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.adapter.ItemActionListener;
import com.fentetix.coffee.task.bean.TakeMeBean;

/**
 * Routes the take-me list's item callbacks to activity actions on the user at the given index in
 * userList: profile, like, mail and gift dialog.
 */
class TakeMeItemListener implements ItemActionListener {
    final Coffee_TakeMeListActivity activity;

    TakeMeItemListener(Coffee_TakeMeListActivity activity) {
        this.activity = activity;
    }

    /**
     * Every callback indexes userList directly, so position must lie within that list's bounds;
     * three callbacks store it in currentPosition first, while onPageChanged leaves
     * currentPosition unchanged.
     */
    public void onPageSelected(int position) {
        this.activity.currentPosition = position;
        this.activity.openProfile(((TakeMeBean.UserList) this.activity.userList.get(position)).getObjUserId());
    }

    public void onPageScrolled(int position) {
        this.activity.currentPosition = position;
        this.activity.likeUser((TakeMeBean.UserList) this.activity.userList.get(position));
    }

    public void onPageChanged(int position) {
        this.activity.openMailContent(((TakeMeBean.UserList) this.activity.userList.get(position)).getObjUserId());
    }

    public void onPageRemoved(int position) {
        this.activity.currentPosition = position;
        this.activity.showGiftDialog((TakeMeBean.UserList) this.activity.userList.get(position));
        // The analytics event is sent after the gift dialog has been asked to show.
        MobclickAgent.onEvent(this.activity, "take_list_flowers_info_click_count");
    }
}
