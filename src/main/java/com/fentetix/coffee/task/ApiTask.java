/*
 * Base async task that hands its BaseBean result to a ResultCallback and can be cancelled by key
 * through AppContext.taskNotifier. When registered as an observer, a broadcast of its key while
 * running cancels it; on completion the result is tagged with the key, observation stops and the
 * callback fires.
 */
package com.fentetix.coffee.task;

import android.os.AsyncTask;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;

import java.util.Observable;
import java.util.Observer;

/**
 * 网络访问异步线程
 */
public abstract class ApiTask extends AsyncTask implements Observer {

	protected Integer taskKey = -1;
	protected ResultCallback callback = null;

    public ApiTask(int taskKey, ResultCallback callback) {
        this.callback = callback;
        this.taskKey = taskKey;
    }

    /**
     * The callback runs even for a null result, so callback must not be null.
     */
    protected void deliverResult(BaseBean result) {
        super.onPostExecute(result);
        if (result != null) {
            result.setTaskKey(taskKey);
        }
        AppContext.taskNotifier.deleteObserver(this);
        callback.onResult(result);
	}
	
	
	@Override
	protected void onPostExecute(Object result) {
        deliverResult((BaseBean) result);
	}

	@Override
	public void update(Observable observable, Object data) {
        // Integer.equals matches only an Integer of the same value, so a key sent as another
        // number type never cancels.
        if (taskKey.equals(data) && (getStatus() == AsyncTask.Status.RUNNING)) {
            cancel(true);
            AppContext.taskNotifier.deleteObserver(this);
        }
    }

}
