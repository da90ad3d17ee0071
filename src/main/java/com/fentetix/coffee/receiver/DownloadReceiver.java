/*
 * Opens DialogActivity with the downloaded file path when the download-state extra equals 12627.
 * Other states, and a missing state extra read as 0, do nothing.
 */
package com.fentetix.coffee.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentetix.coffee.activity.DialogActivity;

/**
 * 升级下载广播接收器: a finished download (state 12627) opens the install dialog for its file.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("extra_download_state", 0) == 12627) {
            Intent dialog = new Intent(context, DialogActivity.class);
            dialog.putExtra("extra_dialog_type", 0);
            dialog.putExtra("extra_download_filepath", intent.getStringExtra("extra_download_filepath"));
            // Needed because the receiver's context is not an Activity, and starting an activity
            // from such a context requires a new task.
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialog);
        }
    }
}
