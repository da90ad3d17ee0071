/*
 * Confirms a take-live request for the current anchor. It needs a room id, then posts request 2138
 * and updates the bean count.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.widget.dialog.LikeListener;

class TakeLiveConfirmListener implements LikeListener {
    private final LiveRoomBaseActivity activity;

    TakeLiveConfirmListener(LiveRoomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.getRoomId() != null) {
            // The varargs alternate key and value, giving objUserId=anchorUserId, rId=room id and
            // likeSource="3".
            activity.startPostTaskWithParams(2138, "recommend/confirm-take-live.do", BaseBean.class, "objUserId", activity.anchorUserId,
                    "rId", activity.getRoomId(), "likeSource", String.valueOf(3));
            // The count is updated right after the post is queued, without waiting for the
            // response.
            activity.onBeanCountChanged(activity.currentAnchor.getLiveTakeCoffee());
        }
    }
}
