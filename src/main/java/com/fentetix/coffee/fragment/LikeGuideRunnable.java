/*
 * Launches the mask activity as guide type 6, passing btnRight's left, its top measured below the
 * status bar, half its width as the radius, and the fragment's pronoun.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;

import com.fentetix.coffee.activity.Coffee_MaskActivity;
import com.fentetix.coffee.util.DensityUtils;

class LikeGuideRunnable implements Runnable {
    final RecommendFragment fragment;


    LikeGuideRunnable(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final int[] likeLocation = new int[2];
        // getLocationOnScreen gives real values only after btnRight has been laid out, so this has
        // to run after layout.
        fragment.btnRight.getLocationOnScreen(likeLocation);

        final Intent likeGuideIntent = new Intent(fragment.mainActivity, Coffee_MaskActivity.class);
        likeGuideIntent.putExtra("extra_button_like_left", likeLocation[0]);
        likeGuideIntent.putExtra("extra_button_like_top",
                likeLocation[1] - DensityUtils.getStatusBarHeight(fragment.mainActivity));//传递按钮的top是不需要状态栏的高度
        // Half of btnRight's width, so 160 px gives 80.
        likeGuideIntent.putExtra("extra_button_radius", fragment.btnRight.getWidth() >> 1);
        likeGuideIntent.putExtra("extra_guide_type", 6);
        likeGuideIntent.putExtra("extra_gender", fragment.pronoun);
        fragment.mainActivity.startActivityWithAnim(likeGuideIntent);
    }
}
