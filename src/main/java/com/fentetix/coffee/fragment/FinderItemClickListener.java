/*
 * Routes taps on the finder list. While the take-card count is above zero, position 0 opens the
 * list of people who took the card and logs an analytics event. Any other tap opens that item's
 * profile, but only if the click-time check accepts it.
 */
package com.fentetix.coffee.fragment;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.adapter.OnItemClickListener;
import com.fentetix.coffee.task.bean.FinderNewBeans.FinderNewBean;
import com.fentetix.coffee.util.DensityUtils;

class FinderItemClickListener implements OnItemClickListener {
    final  Coffee_FinderFragment finderFragment;

    FinderItemClickListener(Coffee_FinderFragment fragment) {
        this.finderFragment = fragment;
    }

    public void onItemClick(int position) {
        // Position 0 is the take-card entry only while getBeTookAmount is positive; otherwise it
        // opens a profile like any other row.
        if(finderFragment.takeCard.getBeTookAmount() > 0 && position == 0) {
            finderFragment.openTakeMeList();
            MobclickAgent.onEvent(finderFragment.finderActivity,"finder_take_card_click");
        } else if(DensityUtils.isClickAccepted(System.currentTimeMillis())) {
            FinderNewBean bean = (FinderNewBean)finderFragment.finderList.get(position);
            finderFragment.openProfile(bean);
        }

    }
}
