/*
 * Sends statistic payloads to the server over OkHttp, through one shared client per process. The
 * constructor turns device details into a fixed Cookie header once. postJson then attaches that
 * header, resolves relative paths against AppContext.baseUrl and posts a form body synchronously,
 * returning the response text only on HTTP 200.
 */
package com.fentetix.coffee.statistic;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DeviceUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ApiClient
{
	private static ApiClient instance;

	private MediaType jsonMediaType = MediaType.parse("text/x-markdown; charset=utf-8");

	private OkHttpClient client = new OkHttpClient();

	private String cookie;

	public ApiClient(Context context)
	{
		cookie = buildCookie(buildDeviceParams(context));
	}

	/**
	 * The first call's context builds the cookie; later calls return the same instance and ignore
	 * the context they pass.
	 */
	public static ApiClient getInstance(Context context)
	{
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

	private String resolveUrl(String url)
	{
		if (!url.startsWith("http://")) {
			url = AppContext.baseUrl + url;
		}
		return url;
	}

	private String buildCookie(Map<String, String> params)
	{
		StringBuilder cookieBuilder = new StringBuilder();
		if ((params != null) && (!params.isEmpty())) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Values are joined as they are, giving a header such as
				// "platform=0;deviceId=...;version=...;" in HashMap iteration order.
				cookieBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
			}
		}
		return cookieBuilder.toString();
	}

	private Map<String, String> buildDeviceParams(Context context)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", "0");
		params.put("deviceId", DeviceUtils.getDeviceId(context));
		params.put("version", DensityUtils.getVersionCode(context) + "");
		params.put("versionName", DensityUtils.getVersionName(context));
		return params;
	}

	public String postJson(String address, String jsonStr)
	{
		String result = null;
		RequestBody body = new FormEncodingBuilder().add("jsonStr", jsonStr).build();

		Request request = new Request.Builder().header("Cookie", cookie).url(resolveUrl(address)).post(body).build();

		com.squareup.okhttp.Call call = client.newCall(request);
		try {
			// Blocks the calling thread until the response arrives; a non-200 code and an
			// IOException both leave result null, which the caller treats as failure.
			Response response = call.execute();
			int code = response.code();
			if (code == 200) {
				result = response.body().string();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
