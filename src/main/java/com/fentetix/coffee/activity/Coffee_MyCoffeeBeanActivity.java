/*
 * Shows the user's coffee beans on a screen with its own toolbar, an app bar and a two-tab pager.
 * The pager, tab and app bar listeners each receive this activity, and two of them also receive
 * the page adapter. setBeanCount shows a count in the header and posts it as an Events.BeanCount
 * on the EventBus.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.CoffeeBeanFragment;
import com.fentetix.coffee.fragment.CoffeeHistoryFragment;
import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;

public class Coffee_MyCoffeeBeanActivity extends BaseToolbarTaskActivity {

	private TextView beanCountText;
	int beanCount = 0;
	int pageOffset;
	int tabPosition;
	private View beanCountLayout;

	private void initViews() {
		beanCountLayout = findViewById(R.id.coffee_beans_count_lay);
		beanCountText = (TextView) findViewById(R.id.coffee_bean_count);

		// The base toolbar is hidden and the layout's own toolbar becomes the action bar.
		getToolbar().setVisibility(View.GONE);
		Toolbar toolbar = (Toolbar) findViewById(R.id.cofffee_beens_toolbar);
		toolbar.setBackgroundResource(R.color.color_6b0cad);
		toolbar.setNavigationIcon(R.drawable.coffee_icon_appbar_back);
		setSupportActionBar(toolbar);

		toolbar.getViewTreeObserver().addOnPreDrawListener(
				new MyCoffeeBeanPreDrawListener(this, toolbar));

		MyCoffeeBeanPagerAdapter pagerAdapter = new MyCoffeeBeanPagerAdapter(
				getSupportFragmentManager());

		// The order of addPage sets the tab order: the beans page is tab 0 and the history page is
		// tab 1.
		pagerAdapter.addPage(new CoffeeBeanFragment(),
				getString(R.string.my_coffee_get_coffee));
		pagerAdapter.addPage(new CoffeeHistoryFragment(),
				getString(R.string.my_coffee_history));

		ViewPager viewPager = (ViewPager) findViewById(R.id.coffee_beans_viewpager);
		viewPager.setAdapter(pagerAdapter);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.coffee_beans_tabs);
		tabLayout.setupWithViewPager(viewPager);
		viewPager
				.addOnPageChangeListener(new MyCoffeeBeanPageChangeListener(this, pagerAdapter));

		AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.cofffee_beens_appbar);
		appbarLayout
				.addOnOffsetChangedListener(new MyCoffeeBeanOffsetChangedListener(
						this, pagerAdapter));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coffee_bean_layout);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected boolean isWelcomeRedirectEnabled() {
		return true;
	}

	public void setBeanCount(int beanCount) {
		// The parameter shadows the beanCount field, which this method leaves unchanged;
		// subscribers get the value before the text view is updated.
		EventBus.getDefault().post(new Events.BeanCount(beanCount));

		beanCountText.setText(String.valueOf(beanCount));
	}

}
