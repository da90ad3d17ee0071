/*
 * Checked exception for bad arguments. It shares its simple name with
 * java.lang.IllegalArgumentException, so code in this package or importing it gets this checked
 * type instead of the unchecked one.
 */
package com.fentetix.coffee.exception;

/**
 * 非法参数异常
 * 
 */
public class IllegalArgumentException extends Exception {
	private static final long serialVersionUID = 7930985569129865101L;

	public IllegalArgumentException() {
		super();
	}

	public IllegalArgumentException(String message) {
		super(message);
	}

	public IllegalArgumentException(String message, Throwable cause) {
		super(message, cause);
	}

	public IllegalArgumentException(Throwable cause) {
		super(cause);
	}
}
