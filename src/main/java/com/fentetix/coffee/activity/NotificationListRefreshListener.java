/*
 * Links refresh and load-more events to the notification list: onStart reloads the first page, and
 * onFinish shows the spinner and loads the next page unless the last page has been reached. Both
 * do nothing while refreshing is set.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.listener.ActionListener;

class NotificationListRefreshListener implements ActionListener{

    final Coffee_SystemNotificationListActivity activity;

    NotificationListRefreshListener(Coffee_SystemNotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(){
        if (!activity.refreshing) {
            activity.reloadFirstPage();
        }
    }

    @Override
    public void onFinish(){
        if (!activity.refreshing && !activity.endOfPages) {
            activity.refreshLayout.setRefreshing(true);
            activity.loadNextPage();
        }
    }
}
