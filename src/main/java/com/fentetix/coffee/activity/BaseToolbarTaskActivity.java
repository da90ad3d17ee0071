/*
 * Starts API requests through TaskRequestManager and receives their results as the TaskListener.
 * interceptResult decides whether a task may start for a key: it records the task in taskMap and
 * registers it with AppContext.taskNotifier, and onSuccess removes it again. Results for
 * currentTaskKey set the page request status, while results for other keys only show a toast or
 * post an event. onDestroy calls notifyTaskKey for every key still held.
 */
package com.fentetix.coffee.activity;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.fentetix.coffee.manager.TaskRequestManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.ApiTask;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.UserSession;

import de.greenrobot.event.EventBus;

/**
 * Runs API tasks by integer key. Only the key set as currentTaskKey drives the page request
 * status.
 */
public abstract class BaseToolbarTaskActivity extends BaseToolbarActivity  implements TaskListener {

	/** 每个Task会有一个相关联的Key */
	protected int currentTaskKey;
	/**
	 * Holds in-flight tasks per key to block duplicate submits. Entries are removed on success and
	 * cleared in onDestroy.
	 */
	protected SparseArray<ApiTask> taskMap = new SparseArray<ApiTask>();

	/**
	 * 对于得到的bean成功时候的处理方法
	 * @param bean
	 */
	private void postBeanCountEvent(BaseBean bean) {
		// Posts a count event only when the bean carries a valid count.
		if (bean.isValidCount()) {
			// Subscribers on the default EventBus receive the count taken from getaCoffeeCount.
			EventBus.getDefault().post(new Events.BeanCount(bean.getaCoffeeCount()));
		}

	}

	/**
	 * 返回true时，请求失败也按成功状态显示，由子类重写
	 */
	public boolean showsFailureAsSuccess() {
		return false;
	}

	/**
	 * 同步发送POST请求
	 * @param url
	 * @param clazz
	 * @param paramsArray
	 * @return
	 */
	public BaseBean requestPost(String url, Class<? extends BaseBean> clazz, String... paramsArray) {
		// Unlike the start methods, this skips taskMap and onSuccess. The bean goes straight back
		// to the caller.
		BaseBean bean = request(url, "POST", clazz, paramsArray);
		return bean;
	}


	/**
	 * 得到BaseBean对象
	 * @param url
	 * @param type
	 * @param clazz
	 * @param paramsArray
	 * @return
	 */
	public BaseBean request(String url,String type,Class<? extends BaseBean> clazz,String... paramsArray){
		return TaskRequestManager.getInstance().requestSync(url, type, clazz, paramsArray);
	}

	/**
	 * 处理任务返回的结果
	 * @param taskKey
	 * @param bean
	 */
	@Override
	public void onSuccess(int taskKey, BaseBean bean) {
		// The entry is removed first, so the same key can be submitted again.
		taskMap.remove(taskKey);
		// Results for other keys never touch the loading status. Only status -3 or -1 (toast plus
		// user state check), -2 (toast) and 1 (count event) act. startTaskWithParam does not set
		// currentTaskKey.
		if (taskKey != currentTaskKey) {
			// Example: a key-5 result with status -2 while currentTaskKey is 3 only shows its
			// message as a toast.
			switch (bean.getStatus()) {
				case -3:
				case -1:
					showToast(bean.getMsg());
					UserSession.checkUserState(bean, this);
					break;
				case -2:
					showToast(bean.getMsg());
					break;
				// Case 1 falls into default, which only breaks, so posting the count is its only
				// effect.
				case 1:
					postBeanCountEvent(bean);
				default:
					break;
			}
			return;
		}
		// An end-page result counts as success here.
		if (!bean.isStatusSuccess() && !bean.isStatusEndPage()) {
			// When a subclass returns true, a failure is shown in the success state. The toast
			// still appears.
			if (!showsFailureAsSuccess()) {
				showRequestStatus(REQUEST_STATUS.FAILURE);
			} else {
				showRequestStatus(REQUEST_STATUS.SUC);
			}
			showToast(bean.getMsg());
		} else {
			showRequestStatus(REQUEST_STATUS.SUC);
			postBeanCountEvent(bean);
		}
	}

	/**
	 * Marks this key as the page's main request before starting it, so its result drives the
	 * loading status.
	 */
	public void startTask(int taskKey, String url, Class<? extends BaseBean> clazz) {
		currentTaskKey = taskKey;
		startPostTask(taskKey, url, clazz);
	}

	/**
	 * Its result changes the request status only if currentTaskKey already holds this key.
	 */
	public void startTaskWithParam(int taskKey, String url, Class<? extends BaseBean> clazz, int tabIndex, String... paramsArray) {
		executeTaskWithParam(taskKey, url, "POST", clazz, tabIndex, paramsArray);
	}

	public void startTaskKeyed(int taskKey, String url, Class<? extends BaseBean> clazz, String... extraParams) {
		currentTaskKey = taskKey;
		startPostTaskWithParams(taskKey, url, clazz, extraParams);
	}

	/**
	 * Passes this activity as the listener, so the result comes back to onSuccess.
	 */
	public void executeTask(int taskKey, String url, String type, Class<? extends BaseBean> clazz) {

		// -1 means no tab index.
		TaskRequestManager.getInstance().requestAsync(taskKey, url, type, this, clazz, false, -1);
	}

	public void executeTaskWithParam(int taskKey, String url, String type, Class<? extends BaseBean> clazz, int tabIndex, String... paramsArray) {

		// tabIndex and the parameter pairs are passed on unchanged.
		TaskRequestManager.getInstance().requestAsync(taskKey, url, type, this, clazz, false, tabIndex, paramsArray);
	}

	@Override
	public boolean interceptResult(int taskKey, ApiTask task) {
		// Example: a second submit for key 409 while the first task is pending or running gets
		// false and a warning. Once that task is FINISHED, the new task replaces it.
		ApiTask existingTask = taskMap.get(taskKey);
		// Rejects a key only while its earlier task is unfinished. A finished task is replaced.
		if(existingTask == null || existingTask.getStatus() == AsyncTask.Status.FINISHED){	//防止重复提交请求
			// Registers the task with taskNotifier, whose notifyTaskKey is called in onDestroy for
			// each key still held.
			AppContext.taskNotifier.addObserver(task);
			taskMap.put(taskKey, task);
			// true lets the task go ahead; the false below rejects it.
			return true;
		}
		AppLog.warn("BaseTaskActivity", "Repeat the task presented in this activity" + " taskKey=" + taskKey);
		return false;
	}

	public void startPostTask(int taskKey, String url, Class<? extends BaseBean> clazz) {
		executeTask(taskKey, url, "POST", clazz);
	}

	public void startPostTaskWithParams(int taskKey, String url, Class<? extends BaseBean> clazz, String... extraParams) {
		executeTaskWithParam(taskKey, url, "POST", clazz, -1, extraParams);
	}

	@Override
	protected void onDestroy() {
		try {
			// Cleanup errors are ignored, so super.onDestroy always runs.
			if (taskMap != null && taskMap.size() > 0) {
				// size is read once, and the map is cleared only after the loop, so every keyAt
				// index stays valid.
				for (int i = 0, size = taskMap.size(); i < size; i++) {
					AppContext.taskNotifier.notifyTaskKey(taskMap.keyAt(i));
				}
				// Cleared after notifying, so the map no longer holds any task for this destroyed
				// activity.
				taskMap.clear();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
