/*
 * Reports an upload's outcome: a parsed bean, a null bean after an exception, or a local error
 * message.
 */
package com.fentetix.coffee.net;

import com.fentetix.coffee.task.bean.BaseBean;

/**
 *
 * 请求回调方法
 *
 */
public interface RequestCallback {
	void onFailure(BaseBean baseBean);
	void onSuccess(BaseBean baseBean);
	void onError(String msg);
}
