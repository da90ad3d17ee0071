package com.fentetix.coffee.activity;

import android.os.Bundle;

import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.Coffee_UserProfileDiscoverFragment;

/**
 * 从发现页进入的个人简介
 *
 */
public class Coffee_ThirdProfileFromDiscoverActivity extends BaseActivity {
    private Coffee_UserProfileDiscoverFragment profileFragment;

    @Override
    public void onBackPressed() {
        // Back does not call super, so this does not close the screen itself. startExit runs
        // only when hasEntered returns false.
        boolean handled = profileFragment.hasEntered();
        if (!handled) profileFragment.startExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_third_proflie_from_discover_activity);
        clearTitleBackground();
        // The fragment comes from the layout, so it can only be looked up after setContentView.
        profileFragment = (Coffee_UserProfileDiscoverFragment) getSupportFragmentManager().findFragmentById(R.id.recommendFragment);

    }
}
