/*
 * Plays a full-screen flower animation. onCreate removes the title bar before setting the layout,
 * then adds a FlowerView that fills its parent to the layout's container and starts it, with
 * FlowersAnimationFinishListener attached beforehand.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.flower.FlowerView;

/**
 * 配对成功特效
 * 
 */
public class Coffee_FlowersAnimationActivity extends Activity {
	// 特效显示
	private FlowerView flowersView;
	// 特效父控件
	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView; Android throws if the content
		// is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.coffee_flowers_animation);
		container = (LinearLayout) findViewById(R.id.layoutFlowersAni);
		initFlowers();
		
	}

	private void initFlowers() {
		flowersView = new FlowerView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		flowersView.setLayoutParams(layoutParams);
		// The container is made visible here, so the flowers show even if the layout starts it
		// hidden.
		container.setVisibility(View.VISIBLE);
		container.addView(flowersView);
		// The listener is set before startAnimation so that it is in place for the whole run.
		flowersView.setFlowersAnimationListener(new FlowersAnimationFinishListener(this));
		flowersView.startAnimation();
	}
}
