/*
 * Closes the preview when its view is clicked by finishing the host activity with the exit-right
 * animation.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

import com.fentetix.coffee.activity.BaseActivity;

class ProfilePreviewCloseListener implements View.OnClickListener {
    final Coffee_ProfilePreviewFragment fragment;

    ProfilePreviewCloseListener(Coffee_ProfilePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getBaseActivity().finishWithAnim(new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.EXIT_RIGHT});
    }
}
