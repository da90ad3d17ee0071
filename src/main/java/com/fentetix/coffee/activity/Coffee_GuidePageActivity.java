/*
 * Runs the intro screen: an auto-scrolling pager of guide pages with four dot indicators, plus
 * register and login buttons. A page-change listener drives the indicator, and scrolling runs only
 * between onResume and onPause. The adapter is released on back and on destroy. A "verify" extra
 * opens login right away, and a run of fast taps on a hidden view opens the server chooser dialog
 * from the base class.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.adapter.GuidePagerAdapter;
import com.fentetix.coffee.statistic.StatisticDao;
import com.fentetix.coffee.widget.autoscrollviewpager.AutoScrollViewPager;

public class Coffee_GuidePageActivity extends BaseServerChooserActivity
  implements View.OnClickListener
{
  private int clickCount = 0;
  private long lastClickTime = 0L;
  private GuidePagerAdapter adapter;
  private ImageView[] pointViews;
  private AutoScrollViewPager viewPager;

  /**
   * Maps the pager position to a real page index and gives only the dot with that index the first
   * drawable. For example, real index 2 marks the third dot and resets the other three; an index
   * of 4 or more marks none.
   */
  void updatePointIndicator(int paramInt)
  {
    int i = this.adapter.getRealPosition(paramInt);

    ImageView[] arrayOfImageView = this.pointViews;
    paramInt = 0;
    int j = arrayOfImageView.length;
    for (int k = 0; k < j; ) {
      ImageView localImageView = arrayOfImageView[k];
      if (paramInt == i)
        localImageView.setImageResource(R.drawable.icon_guidepage_point1);
      else {
        localImageView.setImageResource(R.drawable.icon_guidepage_point2);
      }
      k++;
      paramInt++;
    }
  }

  private void checkVerifyExtra()
  {
    // Defaults to false, so login opens only when the caller sets the extra.
    boolean bool = getIntent().getBooleanExtra("verify", false);
    if (bool)
      openLogin();
  }

  private void initViews()
  {
    this.viewPager = ((AutoScrollViewPager)findViewById(R.id.guide_page_AutoScrollViewPager));
    // Exactly four dots, so the indicator covers real indices 0..3.
    this.pointViews = new ImageView[4];
    this.pointViews[0] = ((ImageView)findViewById(R.id.guide_page_point1));
    this.pointViews[1] = ((ImageView)findViewById(R.id.guide_page_point2));
    this.pointViews[2] = ((ImageView)findViewById(R.id.guide_page_point3));
    this.pointViews[3] = ((ImageView)findViewById(R.id.guide_page_point4));
    findViewById(R.id.guide_register).setOnClickListener(this);
    findViewById(R.id.guide_login).setOnClickListener(this);
    findViewById(R.id.click_view).setOnClickListener(this);
    this.adapter = new GuidePagerAdapter(this, true);
    this.viewPager.setAdapter(this.adapter);
    // Auto-scroll advances every 2000 ms, starting from the first page.
    this.viewPager.setInterval(2000L);
    this.viewPager.setCurrentItem(0);
    this.viewPager.setAutoScrollDurationFactor(5.0D);
    this.viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
  }

  private void openLogin()
  {
    Intent localIntent = new Intent(this, Coffee_LoginActivity.class);
    startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_LEFT });
  }

  // Counts rapid taps (less than 800 ms apart); a long enough run opens the hidden entry.
  private void handleHiddenEntryClick()
  {
    // A tap within 800 ms of the previous one adds to the run; a slower tap restarts it at 0. The
    // dialog needs a count of 7, that is, eight taps each less than 800 ms apart. Until a slow tap
    // resets the count, every further fast tap shows the dialog again.
    long l = System.currentTimeMillis();
    if (l - this.lastClickTime < 800L)
      this.clickCount += 1;
    else {
      this.clickCount = 0;
    }
    this.lastClickTime = l;
    if (this.clickCount > 6)
      showServerChooserDialog();
  }

  @Override
  protected boolean isWelcomeRedirectEnabled()
  {
    // Returns false, turning off the base class's welcome redirect for this page.
    return false;
  }

  @Override
  public void onBackPressed()
  {
    this.adapter.release();
    super.onBackPressed();
    System.exit(0);
    StatisticDao.getInstance(getBaseContext()).close();
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId()) {
    case R.id.guide_register:
      Intent localIntent = new Intent();
      localIntent.setClass(this, Coffee_RegisterStep1Activity.class);
      startActivityWithAnim(localIntent, new BaseToolbarActivity.ActivityAnim[] { BaseToolbarActivity.ActivityAnim.ENTER_LEFT });
      MobclickAgent.onEvent(this, "1_2_3_register_btn_click");
      break;
    case R.id.guide_login:
      openLogin();
      MobclickAgent.onEvent(this, "1_2_3_login_btn_click");
      break;
    case R.id.click_view:
      handleHiddenEntryClick();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getWindow().setFlags(1024, 1024);
    setStatusBarEnabled(false);
    setContentView(R.layout.coffee_guide_page);
    hideToolbar();
    initViews();
    // Runs after initViews, so login opens on top of a page that is already built.
    checkVerifyExtra();
    MobclickAgent.onEvent(this, "1_2_3_register_login_page");
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.adapter.release();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Auto-scroll stops while the page is hidden and restarts in onResume.
    this.viewPager.stopAutoScroll();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    this.viewPager.startAutoScroll();
  }
}
