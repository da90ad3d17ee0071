/*
 * Measures btnRight on screen and launches the mask activity as guide type 5, passing the button's
 * position, its radius and the fragment's pronoun. Because it reads live view coordinates, it has
 * to run after btnRight has been laid out.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;

import com.fentetix.coffee.activity.Coffee_MaskActivity;
import com.fentetix.coffee.util.DensityUtils;

class DislikeGuideRunnable implements Runnable {
    final RecommendFragment fragment;


    DislikeGuideRunnable(final RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final int[] dislikeLocation = new int[2];
        // Index 0 is screen x and index 1 is screen y of btnRight.
        fragment.btnRight.getLocationOnScreen(dislikeLocation);

        final Intent dislikeGuideIntent = new Intent(fragment.mainActivity, Coffee_MaskActivity.class);
        dislikeGuideIntent.putExtra("extra_button_dislike_left", dislikeLocation[0]);
        // Subtracting the status bar height turns the screen y into a y below the status bar; for
        // example, a screen y of 1200 with a 60 px status bar gives 1140.
        dislikeGuideIntent.putExtra("extra_button_dislike_top", dislikeLocation[1] - DensityUtils.getStatusBarHeight
                (fragment.mainActivity));//传递按钮的top是不需要状态栏的高度
        dislikeGuideIntent.putExtra("extra_button_radius", fragment.btnRight
                .getWidth() >> 1);
        dislikeGuideIntent.putExtra("extra_guide_type", 5);
        dislikeGuideIntent.putExtra("extra_gender", fragment.pronoun);
        fragment.mainActivity.startActivityWithAnim(dislikeGuideIntent);
    }
}
