/*
 * Shows a two-page screen of received and sent flowers. onCreate sets the layout and title,
 * findViews inflates the two custom tab views, setupPager binds a fragment adapter to the pager
 * and tab strip, and a page-change listener is attached last. The small dot in each tab is shown
 * or hidden through updateSendDot and updateReceiveDot, which are public so other classes can call
 * them on this activity.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.ReceiveFlowersFragment;
import com.fentetix.coffee.fragment.SendFlowersFragment;

public class Coffee_MyFlowersActivity extends BaseToolbarActivity {

	private TabLayout.Tab sendTab;
	private TabLayout.Tab receiveTab;
	private View sendTabView;
	private View receiveTabView;
	private MyFlowersPagerAdapter pagerAdapter;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private View sendDot;
	private View receiveDot;

    TextView receiveTabTitle;
	
	private void initTitle() {
		this.setToolbarTitleRes(R.string.txt_my_flowers_title);
	}

	private void findViews() {
		tabLayout = (TabLayout) this.findViewById(R.id.my_flowers_tab);
		viewPager = (ViewPager) this.findViewById(R.id.my_flowers_viewpager);
		sendTabView = this.getLayoutInflater().inflate(
				R.layout.send_flowers_tab, null);
		receiveTabView = this.getLayoutInflater().inflate(
				R.layout.receive_flowers_tab, null);
		sendDot = sendTabView.findViewById(R.id.send_flowers_small_dot);
		receiveDot = receiveTabView.findViewById(R.id.receive_flowers_small_dot);
        receiveTabTitle = (TextView)receiveTabView.findViewById(R.id.receiveFlowerTabTitle);
	}

	/**
	 * Receive is added first, so it is page and tab 0 and send is page and tab 1; the getTabAt
	 * indexes below depend on this order. Titles are empty because the custom views take the place
	 * of tab labels.
	 */
	private void setupPager() {
		pagerAdapter = new MyFlowersPagerAdapter(getSupportFragmentManager());

		pagerAdapter.addPage(new ReceiveFlowersFragment(), "");
		pagerAdapter.addPage(new SendFlowersFragment(), "");

		viewPager.setAdapter(pagerAdapter);
		// setupWithViewPager builds the tabs from the adapter, so the adapter must be set first or
		// getTabAt would find no tabs.
		tabLayout.setupWithViewPager(viewPager);
		receiveTab = tabLayout.getTabAt(0);
		sendTab = tabLayout.getTabAt(1);
		receiveTab.setCustomView(receiveTabView);
		sendTab.setCustomView(sendTabView);
	}

	private void initPageListener() {
		viewPager.addOnPageChangeListener(new MyFlowersPageChangeListener(this));
	}

	/**
	 * Any count above zero shows the dot; zero or a negative count hides it with GONE, so it takes
	 * no space.
	 */
	public void updateSendDot(int num) {
		if (num > 0) {
			sendDot.setVisibility(View.VISIBLE);
		} else {
			sendDot.setVisibility(View.GONE);
		}
	}

	public void updateReceiveDot(int num) {
		if (num > 0) {
			receiveDot.setVisibility(View.VISIBLE);
		} else {
			receiveDot.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_my_flowers_list);
		initTitle();
		findViews();
		setupPager();
		initPageListener();
	}

}
