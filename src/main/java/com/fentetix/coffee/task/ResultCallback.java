/*
 * Receives the task result from ApiTask.deliverResult; the result may be null.
 */
package com.fentetix.coffee.task;

import com.fentetix.coffee.task.bean.BaseBean;

public interface ResultCallback {

    void onResult(BaseBean result);

}
