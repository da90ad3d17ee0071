/*
 * Starts asynchronous GET downloads through one OkHttpClient per instance. download builds the
 * request and enqueues it; FileDownloadCallback then writes the response to the local file and
 * calls the listener on OkHttp's callback thread, not on the caller's. getInstance lazily creates
 * a shared instance under the class lock.
 */
package com.fentetix.coffee.manager;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;

/**
 * HTTP 文件下载管理器（单例）
 * <p>基于 OkHttp 封装文件下载功能，通过异步请求下载文件到本地路径。
 *
 */
public class HttpDownloader {

    private static HttpDownloader instance;
    private OkHttpClient client;

    public HttpDownloader() {
        client = new OkHttpClient();
    }

    public static synchronized HttpDownloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    /**
     * 异步下载文件到指定路径
     * @param url 下载地址（GET 请求）
     * @param localFile 本地保存路径
     * @param listener 下载结果回调
     */
    public void download(String url, File localFile, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);

        call.enqueue(new FileDownloadCallback(this, listener, localFile));
    }
}
