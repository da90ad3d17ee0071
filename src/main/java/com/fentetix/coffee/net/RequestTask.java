/*
 * Holds one upload request as a Runnable. Running it forwards every stored value to
 * ApiClient.sendRequestWithClient with the file check on.
 */
package com.fentetix.coffee.net;

import com.fentetix.coffee.task.bean.BaseBean;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class RequestTask implements Runnable {
	private File file;
	private String url;
	private Class<? extends BaseBean> responseClass;
	private RequestCallback callback;
	private ArrayList<BasicNameValuePair> params;
	private String extraValue;
	private boolean useAlternateClient;
	
	
	/**
	 * This constructor leaves useAlternateClient false, so the photo upload path is used.
	 */
	public RequestTask(String url,File file,Class<? extends BaseBean> responseClass,ArrayList<BasicNameValuePair> params,String extraValue,RequestCallback callback){
		this.file = file;
		this.url = url;
		this.responseClass = responseClass;
		this.callback = callback;
		this.params  = params;
		this.extraValue = extraValue;
	}
	
	/**
	 * This constructor leaves extraValue null and lets the caller choose the voice path.
	 */
	public RequestTask(String url,File file,Class<? extends BaseBean> responseClass,ArrayList<BasicNameValuePair> params,RequestCallback callback,boolean useAlternateClient){
		this.file = file;
		this.url = url;
		this.responseClass = responseClass;
		this.callback = callback;
		this.params = params;
		this.useAlternateClient = useAlternateClient;
	}
	
	
	@Override
	public void run() {
	    // The file check is always on here, so a null, missing or empty file ends in onError
	    // without any request.
	    ApiClient.sendRequestWithClient(url, file, false,useAlternateClient,responseClass, params,extraValue, callback);
	}

}
