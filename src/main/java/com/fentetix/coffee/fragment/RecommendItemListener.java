/*
 * Opens the profile of a tapped recommendation-history item with a left-entering animation. The
 * adapter reports taps through onStateChanged, whose argument is used as an index into the
 * fragment's recommendList, so it must be a valid position in that list. The user id is passed as
 * "extra_user_id" together with "extra_data" set to true. Error codes are ignored.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;

import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.activity.BaseActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_ThirdProfileActivity;
import com.fentetix.coffee.listener.StateListener;
import com.fentetix.coffee.task.bean.Coffee_RecommendHistoryBean.RecommendHistoryBean;

class RecommendItemListener implements StateListener {

    final RecommendHistoryFragment fragment;

    RecommendItemListener(RecommendHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int what) {

        RecommendHistoryBean ever = fragment.recommendList.get(what);

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), Coffee_ThirdProfileActivity.class);
        intent.putExtra("extra_user_id", ever.userId);
        intent.putExtra("extra_data", true);
        ((BaseActivity) fragment.getActivity()).startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    }

    @Override
    public void onErrorCode(int errorCode) {

    }
}
