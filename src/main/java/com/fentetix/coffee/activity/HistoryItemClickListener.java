/*
 * Opens Coffee_ThirdProfileActivity for the tapped recommendation-history row. It takes the bean
 * at that position and puts its userId and a true extra_data flag into the intent. It then starts
 * the screen with the enter-left animation.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fentetix.coffee.task.bean.Coffee_RecommendHistoryBean;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final Coffee_RecommendHistoryActivity activity;
    HistoryItemClickListener(Coffee_RecommendHistoryActivity coffee) {
        activity = coffee;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes historyItems directly, so the list must stay in the same order as the
        // adapter's rows.
        Coffee_RecommendHistoryBean.RecommendHistoryBean data = (Coffee_RecommendHistoryBean.RecommendHistoryBean) activity.historyItems.get(i);
        Intent intent = new Intent();
        // The intent names the target class directly, so no intent filter is involved in choosing
        // the screen.
        intent.setClass(activity, Coffee_ThirdProfileActivity.class);
        intent.putExtra("extra_user_id", data.userId);
        intent.putExtra("extra_data", true);
        activity.startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }
}
