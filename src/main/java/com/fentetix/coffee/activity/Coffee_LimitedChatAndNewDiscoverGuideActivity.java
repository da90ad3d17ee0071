package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.PreferenceUtils;

/**
 * view the guide page for limited chat and new discover
 * 
 * 
 */
public class Coffee_LimitedChatAndNewDiscoverGuideActivity extends android.support.v7.app.AppCompatActivity {

	View dotView1;
	View dotView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_limited_chat_and_new_discover_guide);
		// The flag is written as soon as the page is created, so leaving at once still counts as
		// shown.
		markGuideShown(); // the guide is shown only once
		initViews();
	}

	/**
	 * whether the guide has not been shown yet
	 * @return true if the guide was never shown, false otherwise
	 */
	public static boolean shouldShowGuide() {
		// A key that was never written reads as false, so the guide is shown.
		return !PreferenceUtils.getBoolean2("key_had_show_limited_chat_and_new_discover_guide", false);
	}
	
	/**
	 * mark the guide as shown
	 */
	private void markGuideShown() {
		PreferenceUtils.putBoolean2("key_had_show_limited_chat_and_new_discover_guide", true);
	}
	
	/**
	 * Initializes the limited chat and new discover guide view
	 */
	private void initViews() {
		dotView1 = findViewById(R.id.viewDot1);
		dotView2 = findViewById(R.id.viewDot2);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new LimitedChatGuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new LimitedChatGuidePageListener(this));
	}
}
