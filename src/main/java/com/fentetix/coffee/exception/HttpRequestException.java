/*
 * Unchecked exception for failures while making an HTTP request. Its four constructors pass the
 * message and cause straight to RuntimeException, so callers need not declare it.
 */
package com.fentetix.coffee.exception;

public class HttpRequestException extends RuntimeException {
    private static final long serialVersionUID = 6526592819041935721L;

    public HttpRequestException() {
        super();
    }

    public HttpRequestException(String message) {
        super(message);
    }

    public HttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpRequestException(Throwable cause) {
        super(cause);
    }
}
