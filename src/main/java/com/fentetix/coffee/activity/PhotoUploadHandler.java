/*
 * Main-thread handler that PhotoUploadActivity's work posts to by message code. Error codes close
 * the loading dialog and toast their text, success only closes it, and code 9 starts uploading the
 * resized file.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Runs the upload results and the resized image of PhotoUploadActivity on the main thread: 4 and
 * 6 carry a failure text, 5 the uploaded bean, 9 the path of the resized image to upload, 10 a text
 * why the image cannot be used.
 */
class PhotoUploadHandler extends Handler {

	final PhotoUploadActivity activity;

	PhotoUploadHandler(PhotoUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4:
			case 6:
			case 10:
				activity.dismissLoadingDialog();
				activity.showToast((String) msg.obj);
				break;
			case 5:
				activity.dismissLoadingDialog();
				break;
			case 9:
				// msg.obj must be a String path here. This case does not close the loading dialog.
				activity.uploadPhoto(new File((String) msg.obj));
				break;
			default:
				break;
		}
	}
}
