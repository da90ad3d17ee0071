/*
 * Checked exception for parse failures. Passing the parser's error as the cause keeps its stack
 * trace, and callers must catch or declare this type.
 */
package com.fentetix.coffee.exception;

/**
 * JSON解析抛出的异常
 * 
 */
public class JsonParseException extends Exception {
	private static final long serialVersionUID = -2460886193438055563L;

	public JsonParseException() {
		super();
	}

	public JsonParseException(String message) {
		super(message);
	}

	public JsonParseException(String message, Throwable cause) {
		super(message, cause);
	}

	public JsonParseException(Throwable cause) {
		super(cause);
	}

}
