/*
 * Delivers a finished HttpTask result to its TaskListener: it stamps the result with the flag id
 * chosen in TaskRequestManager.requestAsync, then calls onSuccess with the result's task key. An
 * exception from either step goes to onError if the listener implements TaskErrorListener;
 * otherwise it is only logged.
 */
package com.fentetix.coffee.manager;

import com.fentetix.coffee.task.ResultCallback;
import com.fentetix.coffee.task.TaskErrorListener;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.AppLog;

/** HTTP 请求异步回调处理器：分发请求结果到对应的 TaskListener */
class TaskResultCallback implements ResultCallback {

    final TaskRequestManager taskRequestManager;
    final int requestFlagId;
    final TaskListener taskCallback;

    TaskResultCallback(TaskRequestManager taskRequestManager, int requestFlagId, TaskListener taskListener) {
        this.taskRequestManager = taskRequestManager;
        this.requestFlagId = requestFlagId;
        this.taskCallback = taskListener;
    }


    @Override
    public void onResult(BaseBean result) {
        try {
            // Set before onSuccess, so the listener already sees the flag id of the request that
            // produced this result.
            result.setRequestFlagId(requestFlagId);
            taskCallback.onSuccess(result.getTaskKey(), result);

        } catch (Exception e) {
            if (taskCallback instanceof TaskErrorListener) {
                ((TaskErrorListener)taskCallback).onError(result.getTaskKey(), e);
            } else {
                AppLog.error("TaskRequestManager", "onTaskResult error taskKey=" + result.getTaskKey(), e);
            }
        }
    }
}
