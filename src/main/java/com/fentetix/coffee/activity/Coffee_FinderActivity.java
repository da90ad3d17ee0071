/*
 * Shows a page whose toolbar is titled 猜你喜欢 and has a back icon handled by
 * FinderCloseClickListener. Every finish call on this page runs with the exit-right animation.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.fentetix.coffee.R;

/**
 * 发现页面
 */
public class Coffee_FinderActivity extends BaseActivity {

	private Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_finder_activity_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbarFinder);
		
		initToolbar();
	}

	private void initToolbar() {
		toolbar.setTitle("猜你喜欢");
		// The toolbar becomes the action bar before its navigation icon and click listener are
		// set.
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
		toolbar.setNavigationOnClickListener(new FinderCloseClickListener(this));
	}

	@Override
	public void finish() {
		// Overriding finish routes all finish calls through finishWithAnim with EXIT_RIGHT.
		finishWithAnim(new BaseActivity.ActivityAnim[]{BaseActivity.ActivityAnim.EXIT_RIGHT});
	}
}
