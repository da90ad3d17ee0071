/*
 * Runs one API call and always returns a BaseBean. execute merges the shared client's common
 * params into its cookie map and turns the flat params array into name/value pairs. It sends them
 * by GET or POST through AppContext.apiClient and parses the JSON reply into beanClass with Gson.
 * If one of four network or response exceptions occurs and cacheEnabled is set, it parses the JSON
 * cached under taskKey and the logged-in user's id instead. Any case still left without a bean
 * gets a placeholder bean with status -3.
 */
package com.fentetix.coffee.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fentetix.coffee.R;
import com.fentetix.coffee.database.dao.JsonCacheDao;
import com.fentetix.coffee.exception.HttpRequestException;
import com.fentetix.coffee.exception.HttpResponseException;
import com.fentetix.coffee.exception.IllegalUrlException;
import com.fentetix.coffee.exception.NetworkNotFoundException;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.task.bean.BaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.message.BasicNameValuePair;

/**
 * 请求对象 1、组装BasicNameValuePair列表 2、调用http接口，反序列化 3、异常处理，日志打印
 */
public class ApiRequest {

	private String url;
	private int taskKey;
	private String[] params;
	private boolean cacheEnabled;
	private String method;
	private Class<? extends BaseBean> beanClass;

	/**
	 * 
	 * @param taskKey
	 *            任务key
	 * @param url
	 *            请求的地址
	 * @param method
	 *            method名称，GET/POST
	 * @param beanClass
	 *            与json串对应的Java-Bean Class对象
	 * @param cacheEnabled
	 *            网络请求失败时是否读取本地缓存
	 * @param params
	 *            请求参数
	 */
	public ApiRequest(int taskKey, String url, String method,
			Class<? extends BaseBean> beanClass, boolean cacheEnabled,
			String... params) {
		super();
		this.taskKey = taskKey;
		this.url = url;
		this.method = method;
		this.beanClass = beanClass;
		this.cacheEnabled = cacheEnabled;
		this.params = params;
	}

	/*
	 * 将params组装成BasicNameValuePair列表
	 */
	private ArrayList<BasicNameValuePair> buildParams(String[] params2) {
		// params2 must hold an even count. For {"uid","7","page"} the loop reaches i=2, and
		// reading params2[3] throws ArrayIndexOutOfBoundsException. A null array gives an empty
		// list.
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (params2 != null) {
			int length = params2.length;
			if (AppLog.debugEnabled) {
				AppLog.debug("Request", "params = " + Arrays.toString(params2));
			}
			for (int i = 0; i < length; i += 2) {
				BasicNameValuePair pair = new BasicNameValuePair(params2[i],
						params2[i + 1]);
				pairs.add(pair);
			}
		}
		return pairs;
	}

	/*
	 * 请求前准备
	 */
	private HttpHelper prepareSession() {
		HttpHelper apiClient = AppContext.apiClient;
		HashMap<String, String> cookies = apiClient.getCookies();
		if (cookies == null) {
			cookies = new HashMap<String, String>();
			apiClient.setCookies(cookies);
		}
		// This runs before every request, so a common param replaces any cookie with the same
		// name.
		cookies.putAll(AppContext.apiClient.getCommonParams());
		// 打印Cookie
		if (AppLog.infoEnabled) {
			try {
				StringBuilder sb = new StringBuilder("Cookie[");
				Map<String, String> cookies2 = apiClient.getCookies();
				for (Entry<String, String> entry : cookies2.entrySet()) {
					sb.append(entry.getKey() + ", ");
				}
				sb.append("]");
				AppLog.debug("Request", sb.toString());
			} catch (Exception e) {
			}
		}
		return apiClient;
	}

	public BaseBean execute() {
		BaseBean bean = null;
		String exceptionMessage = null;
		HttpHelper apiClient = prepareSession();
		ArrayList<BasicNameValuePair> pairs = buildParams(this.params);
		try {
			HttpResponseReader json = null;
			// Any method other than exactly "POST", including null or "post", is sent as GET.
			if ("POST".equals(method)) {
				json = apiClient.post(url, pairs);
			} else {
				json = apiClient.httpGet(url, pairs);
			}
			// toJsonObject throws HttpResponseException when the body is empty or is not a JSON
			// object, so those failures reach the catch below.
			bean = new Gson().fromJson(json.toJsonObject().toString(),
					this.beanClass);
			if (bean == null) {
				AppLog.logError("Request",
						"parse Json 2 BaseBean error: bean is NULL");
				exceptionMessage = StringUtils
						.getString(R.string.json_parse_exception);
			}
		} catch (Exception e) {
			// 网络请求失败，检测是否存在缓存，以及是否需要缓存数据，若有，并且存在缓存，则使用缓存
			AppLog.error("Request", "http request error:", e);
			if (cacheEnabled) {
				// Only these four exception types use the cache; other exceptions, such as a Gson
				// parse error, do not. A failed cache read or parse is ignored and leaves bean
				// null.
				if (e instanceof HttpResponseException
						|| e instanceof IllegalUrlException
						|| e instanceof HttpRequestException
						|| e instanceof NetworkNotFoundException) {
					try {
						String json = JsonCacheDao.getInstance().findJson(
								taskKey, AppContext.loginAccount.getUserId());
						bean = new Gson().fromJson(json, this.beanClass);
					} catch (Exception ioe) {
					}
				}
			}
			// The message is set even when the cache supplied a bean. The finally block only uses
			// it when bean is still null, so a cached result carries no error message.
			if (e instanceof HttpResponseException) {
				exceptionMessage = StringUtils
						.getString(R.string.http_request_exception);
			} else if (e instanceof IllegalUrlException) {
				exceptionMessage = StringUtils
						.getString(R.string.http_request_exception);
			} else if (e instanceof HttpRequestException) {
				exceptionMessage = StringUtils
						.getString(R.string.http_request_exception);
			} else if (e instanceof NetworkNotFoundException) {
				exceptionMessage = StringUtils
						.getString(R.string.http_request_exception);
			} else {
				exceptionMessage = StringUtils.getString(R.string.exception);
			}
		} finally {
			// No path returns null. A missing bean becomes a status -3 bean with taskKey and the
			// chosen message, or with the generic exception string when no message was set.
			if (bean == null) {
				bean = new BaseBean();
				bean.setTaskKey(taskKey);
				bean.setStatus(-3);
				if (!TextUtils.isEmpty(exceptionMessage)) {
					bean.setMsg(exceptionMessage);
				} else {
					bean.setMsg(StringUtils.getString(R.string.exception));
				}
			}
		}
		return bean;
	}
}
