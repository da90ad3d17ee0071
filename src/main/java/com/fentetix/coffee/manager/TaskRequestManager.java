package com.fentetix.coffee.manager;

import com.fentetix.coffee.http.ApiRequest;
import com.fentetix.coffee.task.HttpTask;
import com.fentetix.coffee.task.ResultCallback;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.AppLog;

/**
 * 异步任务请求管理器（单例）
 * <p>统一封装 HTTP 请求的分发逻辑，支持同步请求和异步请求。
 * 异步请求通过 TaskListener 回调返回结果给 UI 层，
 * 内部自动为结果设置 requestFlagId。
 *
 */
public class TaskRequestManager {

	private static TaskRequestManager instance;

	private TaskRequestManager() {}

	public final static synchronized TaskRequestManager getInstance() {
		if (instance == null) {
			instance = new TaskRequestManager();
		}
		return instance;
	}

	/**
	 * 同步请求（阻塞调用）
	 * <p>在当前线程同步执行 HTTP 请求并返回解析后的 BaseBean 对象。
	 * 此方法为阻塞调用，不应在主线程中使用。
	 * @param subUrl 请求后缀路径
	 * @param isGetOrPost 请求方式 GET 或 POST
	 * @param clazz 目标 BaseBean 的 Class
	 * @param values 可变参数键值对
	 */
	public BaseBean requestSync(String subUrl, String isGetOrPost, Class<? extends BaseBean> clazz, String... values) {
		// Runs on the calling thread and blocks until execute returns.
		ApiRequest request = new ApiRequest(1024, subUrl, isGetOrPost, clazz, false, values);
		return request.execute();
	}

	/**
	 * 异步请求（自定义请求标记ID，无请求参数）
	 * @param flagId 请求标记ID（设置到返回结果上）
	 */
	public void requestAsync(int code, String subUrl, final String isGetOrPost, final TaskListener taskListener, final Class<? extends BaseBean> clazz, final boolean isEncrypt, final int flagId) {
		// An empty array, not null, stands for no parameters.
		requestAsync(code, subUrl, isGetOrPost, taskListener, clazz, isEncrypt, flagId, new String[0]);
	}

	/**
	 * 异步请求（完整参数版）
	 * <p>封装 HttpTask 异步执行，由 taskListener 决定是否发起请求
	 * @param flagId 请求标记ID（设置到返回结果上）
	 * @param values 请求参数
	 */
	public void requestAsync(int code, String subUrl, final String isGetOrPost, final TaskListener taskListener, final Class<? extends BaseBean> clazz, final boolean isEncrypt, final int flagId, String... values) {

		// With a null listener no task is created and nothing is sent.
		if (taskListener!=null) {
			// flagId is stamped onto the result before the listener sees it.
			ResultCallback taskCallback = new TaskResultCallback(this, flagId, taskListener);
			HttpTask task = new HttpTask(code, subUrl, isGetOrPost, taskCallback, clazz, isEncrypt);
			// The listener gets the unstarted task and decides whether it runs. When it returns
			// false the request is never sent.
			boolean isCreateable = taskListener.interceptResult(code, task);
			if (AppLog.debugEnabled && isCreateable) {
				AppLog.debug("TaskRequestManager", "requestAsync:{&url=" + subUrl + "&isCreateable=" + isCreateable + "&getOrPost=" + isGetOrPost + "&beanClass=" + clazz.getSimpleName() + "&params=" + values + "}");
			}
			if (isCreateable) {
				// values goes to execute, not the constructor, so the parameters are bound at
				// launch.
				task.execute(values);
			}
		}
	}
}
