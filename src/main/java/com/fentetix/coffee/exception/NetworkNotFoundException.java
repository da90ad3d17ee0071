/*
 * Checked exception with no fields of its own. All four constructors simply forward the optional
 * message and cause to Exception, so it differs only by type.
 */
package com.fentetix.coffee.exception;

/**
 * 无网络连接导致的异常
 * 
 */
public class NetworkNotFoundException extends Exception {

	private static final long serialVersionUID = -8714305957835301255L;

	public NetworkNotFoundException() {
		super();
	}

	public NetworkNotFoundException(String message) {
		super(message);
	}

	public NetworkNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public NetworkNotFoundException(Throwable cause) {
		super(cause);
	}
}
