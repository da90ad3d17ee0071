package com.fentetix.coffee.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

final class NoResponseRetryHandler implements HttpRequestRetryHandler {
    /**
     * executionCount counts attempts made so far, so retries happen only when it is 1 or 2. That
     * allows at most 3 attempts in all. Only NoHttpResponseException triggers a retry. Every other
     * IOException, including SSLHandshakeException, returns false.
     */
    public boolean retryRequest(final IOException exception, final int executionCount, final HttpContext context) {
        boolean toRetry = false;

        if (executionCount < 3) {
            if (exception instanceof NoHttpResponseException) {
                // Retry if the server dropped connection on us
                toRetry = true;
            } else if (exception instanceof SSLHandshakeException) {
                // Do not retry on SSL handshake exception
            }
        }
        return toRetry;
    }
}
