package com.fentetix.coffee.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Opens the system package installer for the APK at the stored file path when the dialog button is
 * pressed.
 */
class InstallApkClickListener implements DialogInterface.OnClickListener {
    final DialogActivity activity;
    final String path;

    InstallApkClickListener(DialogActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An empty or null path makes the click do nothing, and the image loader's disk cache is
        // then left alone.
        if (!TextUtils.isEmpty(this.path)) {
            ImageLoader.getInstance().clearDiskCache();
            Intent it = new Intent("android.intent.action.VIEW");
            it.setDataAndType(Uri.parse("file://" + this.path), "application/vnd.android.package-archive");
            this.activity.startActivity(it);
        }
    }
}
