/*
 * Launches the mask activity as guide type 1. It passes the on-screen positions of both buttons,
 * the full bounds of txtTime and the fragment's pronoun. Every top and bottom has the status bar
 * height removed, so all coordinates are measured from below the status bar.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;

import com.fentetix.coffee.activity.Coffee_MaskActivity;
import com.fentetix.coffee.util.DensityUtils;

/**
 * Must run after layout, because it sends the on-screen bounds of txtTime and both buttons.
 */
class TimeLayoutGuideRunnable implements Runnable {
    final RecommendFragment fragment;


    TimeLayoutGuideRunnable(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final int[] timeLocation = new int[2];
        fragment.txtTime.getLocationOnScreen(timeLocation);
        final int[] likeLocation = new int[2];
        fragment.btnRight.getLocationOnScreen(likeLocation);
        final int[] dislikeLocation = new int[2];
        fragment.btnLeft.getLocationOnScreen(dislikeLocation);

        final Intent timeLayoutGuideIntent = new Intent(fragment.mainActivity, Coffee_MaskActivity.class);
        // btnRight is sent under the like keys and btnLeft under the dislike keys, and the radius
        // is half of btnLeft's width.
        timeLayoutGuideIntent.putExtra("extra_button_like_left", likeLocation[0]);
        timeLayoutGuideIntent.putExtra("extra_button_like_top", likeLocation[1] - DensityUtils.getStatusBarHeight
                (fragment.mainActivity));
        timeLayoutGuideIntent.putExtra("extra_button_dislike_left", dislikeLocation[0]);
        timeLayoutGuideIntent.putExtra("extra_button_dislike_top", dislikeLocation[1] - DensityUtils
                .getStatusBarHeight(fragment.mainActivity));
        //传递按钮的top是不需要状态栏的高度
        timeLayoutGuideIntent.putExtra("extra_button_radius", fragment.btnLeft
                .getWidth() >> 1);
        timeLayoutGuideIntent.putExtra("extra_time_layout_left", timeLocation[0]);
        timeLayoutGuideIntent.putExtra("extra_time_layout_top", timeLocation[1] - DensityUtils.getStatusBarHeight
                (fragment.mainActivity));
        // The right edge is left plus width; for example, a left of 100 and a width of 300 gives
        // 400.
        timeLayoutGuideIntent.putExtra("extra_time_layout_right", timeLocation[0] + fragment
                .txtTime.getWidth());
        // The bottom is the adjusted top plus the height; for example, a screen y of 500, a 60 px
        // status bar and a height of 80 give 520.
        timeLayoutGuideIntent.putExtra("extra_time_layout_bottom", timeLocation[1] - DensityUtils.getStatusBarHeight
                (fragment.mainActivity) + fragment.txtTime.getHeight());
        timeLayoutGuideIntent.putExtra("extra_guide_type", 1);
        timeLayoutGuideIntent.putExtra("extra_gender", fragment.pronoun);
        // Unlike the like and dislike guides, this uses plain startActivity, so no custom
        // transition animation is requested.
        fragment.mainActivity.startActivity(timeLayoutGuideIntent);
    }
}
