/*
 * Tracks in-flight API tasks by task key. The request helpers hand this activity to
 * TaskRequestManager as the listener. interceptResult, a TaskListener callback, rejects a key
 * whose earlier task is still unfinished; otherwise it registers the task with taskNotifier and
 * the map. onSuccess drops the key and reacts to the error statuses -1, -2 and -3. onDestroy
 * notifies taskNotifier of every key still registered, then clears the map.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.fentetix.coffee.manager.TaskRequestManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.ApiTask;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.UserSession;

public abstract class BaseTaskActivity extends BaseActivity implements TaskListener {
    protected SparseArray<ApiTask> tasks = new SparseArray<>();

    @Override
    public void onSuccess(int taskKey, BaseBean bean) {
        // The key is removed before handling, so a request with the same key is accepted again
        // even from inside a subclass's onSuccess.
        tasks.remove(taskKey);

        // Statuses -1 and -3 show the tip and stop push when userState or reportState is 1. Status
        // -2 only shows the tip, and any other status does nothing here.
        switch (bean.getStatus()) {
            case -3:
            case -1:
                showTip(bean.getMsg());
                handleUserState(bean);
                break;
            case -2:
                showTip(bean.getMsg());
                break;
            default:break;
        }
    }

    private void handleUserState(BaseBean bean) {
        if (bean.getUserState() == 1
                || bean.getReportState() == 1) {
            UserSession.stopPush((Context) this);
        }
    }

    public void request(int taskKey, String url, Class<? extends BaseBean> bean) {
        requestWithMethod(taskKey, url, "POST", bean);
    }

    public void requestWithParams(int taskKey, String url, Class<? extends BaseBean> bean, String... params) {
        // Passes -1 as no_cache, the same value requestWithMethod uses.
        requestWithMethodAndParams(taskKey, url, "POST", bean, -1, params);
    }

    public void requestWithMethod(int taskKey, String url, String method, Class<? extends BaseBean> bean) {
        TaskRequestManager.getInstance().requestAsync(taskKey, url, method, this, bean, false, -1);
    }

    public void requestWithMethodAndParams(int taskKey,
                                           String url, String method, Class<? extends BaseBean> bean, int no_cache, String... params) {
        TaskRequestManager.getInstance().requestAsync(taskKey, url, method, this, bean, false, no_cache, params);
    }

    //同一taskKey的任务未结束时拒绝，否则注册该任务
    @Override
    public boolean interceptResult(int taskKey, final ApiTask task) {
        ApiTask historyTask = tasks.get(taskKey);
        // A task under the same key that has FINISHED is simply replaced by the new one.
        if ((historyTask != null) && (historyTask.getStatus() != AsyncTask.Status.FINISHED)) {
            AppLog.warn("BaseTaskActivity", "Repeat the task presented in this activity taskKey=" + taskKey);
            return false;
        } else {
            AppContext.taskNotifier.addObserver(task);
            tasks.put(taskKey, task);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Any exception while notifying is swallowed, so super.onDestroy always runs.
        try {
            if (tasks != null && tasks.size() > 0) {
                int len = tasks.size();
                for (int i = 0; i < len; i++) {
                    AppContext.taskNotifier.notifyTaskKey(tasks.keyAt(i));
                }
                tasks.clear();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }
}
