/*
 * Checked exception type for response failures, so callers must catch or declare it. It carries no
 * state of its own, only the message and cause handed to Exception.
 */
package com.fentetix.coffee.exception;

/**
 * HTTP响应异常
 * 
 */
public class HttpResponseException extends Exception {

	private static final long serialVersionUID = -6837419529206940075L;

	public HttpResponseException() {
		super();
	}

	public HttpResponseException(String message) {
		super(message);
	}

	public HttpResponseException(String message, Throwable cause) {
		super(message, cause);
	}

	public HttpResponseException(Throwable cause) {
		super(cause);
	}

}
