package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.UploadCallback;

/**
 * Upload callback for the dialog activity whose result handler takes no action, so every upload
 * outcome is ignored.
 */
public class DialogBooleanCallback implements UploadCallback {
    final DialogActivity activity;

    public DialogBooleanCallback(DialogActivity activity) {
        this.activity = activity;
    }

    public void onUploadResult(boolean result) {
    }
}
