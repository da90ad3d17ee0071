/*
 * Unchecked exception for a bad request address. As a RuntimeException it can be thrown without a
 * throws clause, and its constructors forward the message and cause unchanged.
 */
package com.fentetix.coffee.exception;

/**
 * 请求网络地址错误导致的异常
 * 
 */
public class IllegalUrlException extends RuntimeException {

	private static final long serialVersionUID = 8248979961640522923L;

	public IllegalUrlException() {
		super();
	}

	public IllegalUrlException(String message) {
		super(message);
	}

	public IllegalUrlException(String message, Throwable cause) {
		super(message, cause);
	}

	public IllegalUrlException(Throwable cause) {
		super(cause);
	}

}
