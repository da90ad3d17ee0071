/*
 * Shows a profile screen with the recommend layout; finish is overridden so that every close runs
 * the exit-right animation through finishWithAnim.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;

import com.fentetix.coffee.R;

/**
 * 第三者个人简介
 *
 */
public class Coffee_ThirdProfileActivity extends BaseActivity {

    @Override
    public void finish() {
        finishWithAnim(new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.EXIT_RIGHT});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_recommend_activity);
    }

}
