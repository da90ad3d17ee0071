/*
 * Turns a picked image into an upload. onImageSelected shows the loading dialog and hands the path
 * to ImageSaveRunnable on the thread pool. uploadPhoto posts a file to album/addUserPhoto.do. The
 * request callbacks reach the UI only through uploadHandler.
 */
package com.fentetix.coffee.activity;

import android.os.Handler;
import android.os.Message;

import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.net.RequestTask;
import com.fentetix.coffee.task.bean.BaseBean;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Upload callbacks pass results to uploadHandler as messages: 4 for failure, 5 for success, 6 for
 * error, with the payload in obj.
 */
public class PhotoUploadActivity extends BaseAvatarActivity implements RequestCallback {
	String resizedImagePath;

    protected Handler uploadHandler = new PhotoUploadHandler(this);

    @Override
	public void onFailure(BaseBean bean) {
		// Failure and error dismiss the loading dialog here, while onSuccess does not; a null bean
		// falls back to a fixed message.
		dismissLoadingDialog();
		// Message.obtain takes a message from the system pool instead of allocating a new one.
		Message msg = Message.obtain();
		msg.what = 4;
		msg.obj = (bean == null) ? "上传失败！" : bean.getMsg();
		uploadHandler.sendMessage(msg);
		
	}

	void uploadPhoto(File photoFile) {
		showLoadingDialog();
		String url = "album/addUserPhoto.do";
        // The list from getUploadParams is always empty, so the photo file is the only payload.
        RequestTask request = new RequestTask(url, photoFile,
                BaseBean.class, getUploadParams(), null, this);
        // The request runs on the thread pool, and this activity receives its callbacks as the
        // RequestCallback.
        ThreadPoolManager.getInstance().execute(request);

	}
	@Override
	public void onSuccess(BaseBean obj) {
		Message msg = Message.obtain();
		msg.what = 5;
		msg.obj = obj;
		uploadHandler.sendMessage(msg);
		
	}

	@Override
	public void onError(String errorMsg) {
		dismissLoadingDialog();

		Message msg = Message.obtain();
		msg.what = 6;
		msg.obj = errorMsg;

		uploadHandler.sendMessage(msg);
	}
	@Override
	void onImageSelected(String photo) {
		showLoadingDialog();
		loadPhoto(photo);
	}

	void loadPhoto(String photo) {
        // Decoding and saving run off the calling thread; the loading dialog shown before stays up
        // meanwhile.
        ThreadPoolManager.getInstance().execute(new ImageSaveRunnable(this, photo));
	}

	/**
	 * Returns a new empty list on each call; a subclass can override it to send extra form fields.
	 */
	public ArrayList<BasicNameValuePair> getUploadParams() {
		ArrayList<BasicNameValuePair> mNameValuePairs = new ArrayList<BasicNameValuePair>();
		return mNameValuePairs;
	}

	@Override
	void onPhotoPickFailed() {
		// 弹出提示Toast
		showToast("照片获取失败");
	}

	/**
	 * Only dismisses the loading dialog that onImageSelected showed.
	 */
	void onPhotoRejected() {
		dismissLoadingDialog();
	}
}
