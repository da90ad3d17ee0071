/*
 * Receives countdown events and pushes them into RecommendFragment's views and dialogs, branching
 * on limitedChatOpen and the profile's liked value. onFinish hides the clock dialog or dismisses
 * the clock tips dialog, asks for a new recommendation and posts a history refresh event on the
 * default EventBus. onDayLabel updates the running time text, and onDayChanged rewrites the title
 * tips for liked values -1, 1 and 2. Each method first checks that the fragment still has a base
 * activity, so callbacks after detach do nothing.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.CountdownListener;
import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

class CountdownCallback implements CountdownListener {
    final RecommendFragment fragment;


    CountdownCallback(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        if (fragment.getBaseActivity() != null) {
            //重置限时聊天计时界面
            if (!fragment.limitedChatOpen) {
                if (fragment.clockDialog != null) {
                    fragment.clockDialog.hideAndStop();
                }
            } else if (fragment.clockTipsDialog != null) {
                fragment.clockTipsDialog.dismiss();
            }

            fragment.requestRecommend();

            //通知“赠送记录”界面刷新
            EventBus.getDefault().post(new Events.RecommendHistoryFragmentRefreshEvent(true));
        }
    }

    @Override
    public void onDayLabel(final String timeBalloonLabel) {
        // Also requires isResumed, so ticks that arrive while the fragment is paused leave the
        // views unchanged.
        if (fragment.profile != null && fragment.getBaseActivity() != null && fragment.isResumed()) {
            //设置限时聊天按钮text
            if (fragment.limitedChatOpen) {
                if ((fragment.profile.getLiked() == 0 || fragment
                        .profile.getLiked() == 1)
                        && fragment.limitedChatView != null && fragment.limitedChatView.isExpanded()) {
                    if (fragment.limitedChatView.isTextLineDownEnabled()) {
                        fragment.limitedChatView.setTextLineDown(timeBalloonLabel);
                    }
                }
                if (fragment.clockTipsDialog != null) {
                    fragment.clockTipsDialog.updateClockTime(timeBalloonLabel);
                }
            } else {
                if (fragment.profile.getLiked() == 0) {
                    //动态更新计时文本
                    String dayLabel = "仅剩" + timeBalloonLabel;
                    fragment.txtTime.setText(dayLabel);

                    if (fragment.clockDialog != null) {
                        //有计时框，同时更新文字
                        fragment.clockDialog.updateClockTime(timeBalloonLabel);
                    }
                }
            }
        }
    }

    @Override
    public void onDayChanged(final String timeBalloonLabel) {
        if (fragment.profile != null && fragment.getBaseActivity() != null
                && !fragment.limitedChatOpen) {
            // Liked 0 and any other value fall through the switch without touching txtTime.
            switch (fragment.profile.getLiked()) {
                case -1:
                case 1:
                case 2:
                    fragment.txtTime.setVisibility(View.GONE);
                    fragment.txtTime.setText(fragment.getString(R.string.unit_recommend_title_tips,
                            timeBalloonLabel));
                    fragment.txtTime.setVisibility(View.VISIBLE);
                    if (fragment.infoView != null) {
                        fragment.infoView.setTodayOrTomorrowString(timeBalloonLabel);
                    }
                    break;
            }
        }
    }
}
