/*
 * Resets the shared counter DaemonService.notifyCount to zero on every received broadcast, since
 * onReceive always passes id 1 to handleNotification.
 */
package com.fentetix.coffee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentetix.coffee.service.DaemonService;

public class NotificationReceiver extends BroadcastReceiver {

    public static void handleNotification(int notificationId) {
        // Any other id leaves the counter unchanged.
        if (notificationId == 1) {
            DaemonService.notifyCount = 0;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleNotification(1);
    }
}
