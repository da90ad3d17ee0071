/*
 * Base fragment that starts API tasks through TaskRequestManager, with this fragment as the
 * listener, and keeps at most one running task per task id. interceptResult records each accepted
 * task in taskMap and registers it with AppContext.taskNotifier. onDetach notifies the notifier
 * once for every recorded id and then empties the map. onSuccess covers the shared error statuses,
 * so subclasses call super after their own handling.
 */
package com.fentetix.coffee.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fentetix.coffee.manager.TaskRequestManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.ApiTask;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.UserSession;

public abstract class BaseTaskFragment extends BaseFragment implements TaskListener {

    /**
     * Maps task id to the most recent task accepted for that id; it is filled by interceptResult
     * and cleared in onDetach.
     */
    private SparseArray<ApiTask> taskMap = new SparseArray();

    @Override
    public void onSuccess(int taskId, BaseBean result) {
        // Statuses -3 and -1 are the only ones handled here: a non-empty message is shown as a
        // tip, and the bean is passed to UserSession.checkUserState together with the host
        // activity.
        if (result.getStatus() == -3
                || result.getStatus() == -1) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                getBaseActivity().showTip(result.getMsg());
            }
            UserSession.checkUserState(result, getActivity());
        }
    }

    /**
     * The two start methods without a method argument default to "POST"; every variant passes
     * false and -1 as the last fixed arguments to requestAsync.
     */
    public void startTask(int taskId, String url, Class<? extends BaseBean> cls) {
        startTaskWithMethod(taskId, url, "POST", cls);
    }

    public void startTaskWithParams(int taskId, String url, Class<? extends BaseBean> cls, String... params) {
        startTaskWithMethodParams(taskId, url, "POST", cls, params);
    }

    public void startTaskWithMethod(int taskId, String url, String method, Class<? extends BaseBean> cls) {
        TaskRequestManager.getInstance().requestAsync(
                taskId,
                url,
                method,
                this,
                cls,
                false,
                -1);
    }

    public void startTaskWithMethodParams(int taskId, String url, String method, Class<? extends BaseBean> cls, String... params) {
        TaskRequestManager.getInstance().requestAsync(
                taskId,
                url,
                method,
                this,
                cls,
                false,
                -1,
                params);
    }

    @Override
    public boolean interceptResult(int taskId, ApiTask task) {
        ApiTask t = taskMap.get(taskId);
        // A task under the same id that is still PENDING or RUNNING counts as a duplicate. The new
        // task is then neither stored nor registered, and false is returned. A FINISHED task, or
        // no task at all, lets the new one replace the old entry.
        if (t != null && t.getStatus() != AsyncTask.Status.FINISHED) {
            AppLog.warn("BaseTaskFragment", "Repeat the task presented in this fragment taskKey="+taskId);
            return false;
        }

        // The observer is registered before the task is stored, so every id in taskMap also has an
        // observer on the notifier.
        AppContext.taskNotifier.addObserver(task);
        taskMap.put(taskId, task);
        return true;
    }

    @Override
    public void onDetach() {
        if (taskMap != null && taskMap.size() > 0) {
            // The size is read once before the loop, and clear() runs only after every key has
            // been notified.
            int length = taskMap.size();
            for (int i = 0; i < length; i++) {
                AppContext.taskNotifier.notifyTaskKey(taskMap.keyAt(i));
            }
            taskMap.clear();
        }
        super.onDetach();
    }
}
