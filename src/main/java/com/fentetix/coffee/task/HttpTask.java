/*
 * Runs one HTTP request off the main thread. The execute arguments are passed with the stored
 * code, path, param, bean type and auth flag into a new ApiRequest, and its BaseBean is returned
 * for ApiTask to deliver. The request code also serves as the task key for cancellation.
 */
package com.fentetix.coffee.task;

import com.fentetix.coffee.http.ApiRequest;
import com.fentetix.coffee.task.bean.BaseBean;

/**
 * http访问的异步线程
 */
public class HttpTask extends ApiTask {

    private int requestCode;
    private String requestPath;
    private String requestParam;

    private Class<? extends BaseBean> beanType;
    private boolean requireAuth;

    public HttpTask(int requestCode, String requestPath, String requestParam, ResultCallback callback, Class<? extends BaseBean> beanType, boolean requireAuth) {
        super(requestCode, callback);
        this.requestCode = requestCode;
        this.requestPath = requestPath;
        this.requestParam = requestParam;
        this.beanType = beanType;
        this.requireAuth = requireAuth;
    }

    protected BaseBean executeRequest(String... httpParams) {
        ApiRequest request = new ApiRequest(requestCode, requestPath, requestParam, beanType, requireAuth, httpParams);
        return request.execute();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The arguments must arrive as a String[] array itself, e.g. execute(new String[]{...}),
        // because the cast does not accept a plain Object[].
        return executeRequest((String[]) params);
    }

}
