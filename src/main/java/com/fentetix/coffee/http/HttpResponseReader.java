/*
 * Wraps one HttpResponse and turns its entity into a string or a JSONObject. An empty body, stream
 * errors and malformed JSON all become HttpResponseException, so callers handle a single failure
 * type.
 */
package com.fentetix.coffee.http;

import android.util.Log;

import com.fentetix.coffee.exception.HttpResponseException;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.IoUtils;
import com.fentetix.coffee.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应结果读取器
 */
public class HttpResponseReader {

	private HttpResponse response = null;

	public HttpResponseReader(HttpResponse httpResponse) {
		this.response = httpResponse;
	}

	public String readBody() throws HttpResponseException {
		String result = null;
		InputStream content = null;
		try {
			HttpEntity entity = response.getEntity();
			content = entity.getContent();
			result = IoUtils.readString(content);
			// An empty string body counts as no response, the same as a missing stream.
			if (content == null || StringUtils.isEmpty(result)) {
				throw new HttpResponseException("服务器无响应");
			}
		} catch (IllegalStateException e) {
			throw new HttpResponseException(e.getMessage());
		} catch (IOException e) {
			throw new HttpResponseException(e.getMessage());
		} finally {
			// The content stream is closed on every path, including the throws above.
			IoUtils.closeInputStream(content);
		}
		return result;
	}

	public JSONObject toJsonObject() throws HttpResponseException {
		String result = readBody();
		if (AppLog.debugEnabled) {
			Log.i("Response", "result>>" + result);
		}
		JSONObject json = null;
		try {
			// The body must be a JSON object; a top-level array or plain text fails here.
			json = new JSONObject(result);
		} catch (JSONException e) {
			AppLog.error("Response", "JSON格式有误: " + result, e);
			throw new HttpResponseException(e.getMessage());
		}
		return json;
	}
}
