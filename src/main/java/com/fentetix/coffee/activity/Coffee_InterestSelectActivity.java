/*
 * Lets the user pick interests and returns their ids to the caller. onCreate reads the previous
 * selection from the "oldInterest" extra and builds the list through InterestSet, then sets up the
 * count label and the two buttons. Confirming sets RESULT_OK with the ids under "interest" and
 * closes the page; cancelling closes it without a result, so the caller gets the default canceled
 * result.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.spinnerdata.InterestSet;
import com.fentetix.coffee.task.bean.LabelItem;
import com.fentetix.coffee.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Coffee_InterestSelectActivity extends Activity
  implements View.OnClickListener
{
  private String oldInterest;
  /**
   * Public, unlike the other views, and shows the selection as "(selected/5)".
   */
  public TextView countText;
  private Button sureButton;
  private RecyclerView interestRecyclerView;
  List<LabelItem> interests = new ArrayList<>();

  private void loadInterestData()
  {
    this.oldInterest = getIntent().getStringExtra("oldInterest");
    // The full interest list is built with the previous selection applied; initViews reads both
    // fields, so this has to run first.
    this.interests = InterestSet.getAllInterest(this.oldInterest);
  }

  private void initViews()
  {
    this.sureButton = ((Button)findViewById(R.id.interest_select_sure_btn));
    this.interestRecyclerView = ((RecyclerView)findViewById(R.id.interest_rv));
    this.countText = ((TextView)findViewById(R.id.interest_select_count_txt));
    // With no previous selection the count shows (0/5) and confirm starts disabled. Otherwise the
    // count comes from the list, for example 3 selected shows (3/5).
    if (StringUtils.isEmpty(this.oldInterest)) {
      this.countText.setTextColor(-3355444);
      this.countText.setText("(0/5)");
      this.sureButton.setEnabled(false);
    } else {
      this.countText.setTextColor(-9761619);
      this.countText.setText("(" + InterestSet.getSelectedCount(this.interests) + "/5)");
    }
  }

  private void submitResult()
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("interest", InterestSet.getInterestIdForCommit(this.interests));
    // -1 is Activity.RESULT_OK; the extra holds the ids in the form InterestSet builds for commit.
    setResult(-1, localIntent);
  }

  public void bindListeners()
  {
    this.sureButton.setOnClickListener(this);
    findViewById(R.id.interest_select_cancle_btn).setOnClickListener(this);
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId()) {
    case R.id.interest_select_sure_btn:
      submitResult();
      // falls through: after submitting, the page closes like on cancel
    case R.id.interest_select_cancle_btn:
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.coffee_interest_select_activity);
    // Order matters: initViews needs the loaded data, and bindListeners needs the button assigned
    // in initViews.
    loadInterestData();
    initViews();
    bindListeners();
  }
}
