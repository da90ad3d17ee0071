/*
 * Handler for the photo upload activity: codes 4, 6 and 10 carry an error string that is shown as
 * a toast when it is non-empty, and code 9 carries a file path that is uploaded if the file
 * exists; other codes are ignored.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.StringUtils;

import java.io.File;

class BaseFragment extends Handler {

    final PhotoUploadActivity activity;

    BaseFragment(PhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
            case 6:
            case 10:
                String errorMsg = (String) msg.obj;
                if (!StringUtils.isEmpty(errorMsg)) {
                    activity.showToast(errorMsg);
                }
                break;
            case 9:
                // A missing file shows a snackbar instead of starting an upload.
                File tempFile = new File((String) msg.obj);
                if (tempFile == null || !tempFile.exists()) {
                    activity.showSnackbar(R.string.error_photo_invisible);
                } else {
                    activity.uploadPhoto(tempFile);
                }
                break;
            default:
                break;
        }
    }
}
