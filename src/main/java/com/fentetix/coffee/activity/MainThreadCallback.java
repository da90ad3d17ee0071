/*
 * Relays a RequestCallback result to another callback on the UI thread. Each of the three methods
 * records its outcome in fields and queues this object with runOnUiThread, and run then calls the
 * matching method.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;

import com.fentetix.coffee.net.RequestCallback;
import com.fentetix.coffee.task.bean.BaseBean;

/**
 * ApiClient answers on the upload thread; this hands the answer to the callback on the main
 * thread, where it touches the views.
 */
class MainThreadCallback implements RequestCallback, Runnable {

    final Activity activity;
    final RequestCallback callback;
    private BaseBean bean;
    private String error;
    private boolean success;

    MainThreadCallback(Activity activity, RequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(BaseBean bean) {
        this.bean = bean;
        activity.runOnUiThread(this);
    }

    @Override
    public void onSuccess(BaseBean bean) {
        this.bean = bean;
        success = true;
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(String error) {
        this.error = error;
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        // An error takes precedence over success. When neither is set, as after onFailure, the
        // result is reported as a failure with the stored bean.
        if (error != null) {
            callback.onError(error);
        } else if (success) {
            callback.onSuccess(bean);
        } else {
            callback.onFailure(bean);
        }
    }
}
