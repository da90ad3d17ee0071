/*
 * Sends API requests through TaskRequestManager with the fragment itself as the listener, then
 * sorts each result by whether it belongs to the main request. startRequest and
 * startRequestWithParams record the main request id before posting. Only that request's result
 * switches the page between the success and failure views. Other results just show a message or
 * post the bean count. interceptResult keeps one live task per key in runningTasks, and onDetach
 * passes every key still recorded to the task notifier and empties the map.
 */
package com.fentetix.coffee.fragment;

import android.os.AsyncTask;
import android.util.SparseArray;

import com.fentetix.coffee.activity.BaseToolbarActivity.REQUEST_STATUS;
import com.fentetix.coffee.manager.TaskRequestManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.ApiTask;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events.BeanCount;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.UserSession;

import de.greenrobot.event.EventBus;

public abstract class BaseLoadingTaskFragment extends BaseLoadingFragment implements
		TaskListener {
	/**
	 * 主要的请求
	 */
	protected int mainRequestId;
	/**
	 * 运行的任务
	 */
	private SparseArray<ApiTask> runningTasks = new SparseArray<ApiTask>();

	/**
	 * Posts on the default EventBus only when the bean reports a valid count, so other results
	 * leave subscribers untouched.
	 */
	private void postBeanCount(BaseBean baseBean){
		if(baseBean.isValidCount()){
			EventBus.getDefault().post(new BeanCount(baseBean.getaCoffeeCount()));
		}
	}
	
	/**
	 * 处理任务返回的结果
	 */
	@Override
	public void onSuccess(int ePlatformDataTasks, BaseBean result) {
		// 移除任务
		runningTasks.remove(ePlatformDataTasks);
		// Secondary requests never change the request status view. Status -3 and -1 also run the
		// user-state check, -2 only shows the message, 1 and 11 post the count, and any other
		// status is ignored.
		if (ePlatformDataTasks != mainRequestId) {
			switch (result.getStatus()) {
			case -3:
			case -1:
				showMessage(result.getMsg());
				UserSession.checkUserState(result, getActivity());
				break;
			case -2:
				showMessage(result.getMsg());
				break;
			case 1:
			case 11:
				postBeanCount(result);
				break;
			}
		} else {
			// 如果不是成功，判断状态然后再提示，如果是成功，直接更新
			if (!result.isStatusSuccess() && !result.isStatusEndPage()) {
				if (!interceptFailureView()) {
					showRequestStatus(REQUEST_STATUS.FAILURE);
				}
				UserSession.checkUserState(result, getActivity());
				showMessage(result.getMsg());
			} else {
				// An end-of-page status is handled like success, so paging past the last page does
				// not show the failure view.
				showRequestStatus(REQUEST_STATUS.SUC);
				postBeanCount(result);
			}

		}
	}

	public void postRequest(int apiCode, String url,
			Class<? extends BaseBean> clazz) {
		postRequestWithMethod(apiCode, url, "POST", clazz);
	}

	public void postRequestWithParams(int apiCode, String url,
			  Class<? extends BaseBean> clazz, String... paramArrays) {
		postRequestWithMethodAndParams(apiCode, url, "POST", clazz, paramArrays);
	}

	public void postRequestWithMethod(int apiCode, String url, String requestMethod,
			  Class<? extends BaseBean> clazz) {
		TaskRequestManager.getInstance().requestAsync(apiCode, url,
				requestMethod, this,clazz, false,
				-1);
	}

	public void postRequestWithMethodAndParams(int apiCode, String url,
			String requestMethod,
			Class<? extends BaseBean> clazz, String... paramArrays) {
		TaskRequestManager.getInstance().requestAsync(apiCode, url,
				requestMethod, this, clazz, false,
				-1, paramArrays);
	}

	/**
	 * 判断当前的请求是否重复了
	 */
	@Override
	public boolean interceptResult(int taskKey, ApiTask task) {
		// Example: a second request with the same key, sent while the first is still running, is
		// refused and logged. Once the first has finished, the new task replaces it.
		ApiTask otherTask = runningTasks.get(taskKey);
		if (otherTask == null
				|| otherTask.getStatus() == AsyncTask.Status.FINISHED) {
			AppContext.taskNotifier.addObserver(task);
			runningTasks.put(taskKey, task);
			return true;
		} else {
			AppLog.warn("BaseTaskFragment",
					"Repeat the task presented in this fragment taskKey="
							+ taskKey);
			return false;
		}
	}

	public void startRequest(int apiCode, String url,
			  Class<? extends BaseBean> clazz) {
		mainRequestId = apiCode;
		postRequest(apiCode, url, clazz);
	}

	public void startRequestWithParams(int apiCode, String url,
			  Class<? extends BaseBean> clazz, String... paramArrays) {
		mainRequestId = apiCode;
		postRequestWithParams(apiCode, url, clazz, paramArrays);
	}

	// 子类返回true时，主请求失败不切换到失败页面
	public boolean interceptFailureView() {
		return false;
	}

	@Override
	public void onDetach() {
		if (runningTasks != null && runningTasks.size() > 0) {
			int size = runningTasks.size();
			for (int i = 0; i < size; i++) {
				AppContext.taskNotifier.notifyTaskKey(runningTasks.keyAt(i));
			}
			runningTasks.clear();
		}
		super.onDetach();
	}

}
