/*
 * Declares a success callback and a boolean hook taking task key and task.
 */
package com.fentetix.coffee.task;

import com.fentetix.coffee.task.bean.BaseBean;

public interface TaskListener {

    void onSuccess(int responseCode, BaseBean bean);

	boolean interceptResult(int taskKey, ApiTask task);
}
