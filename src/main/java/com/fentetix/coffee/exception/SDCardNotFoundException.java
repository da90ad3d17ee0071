/*
 * Checked exception type with no extra state. Callers must catch or declare it, and the message
 * and cause go to Exception unchanged.
 */
package com.fentetix.coffee.exception;

/**
 * 创建文件时没找到SDCARD报的异常
 * 
 */
public class SDCardNotFoundException extends Exception {

	private static final long serialVersionUID = 5655964499790618665L;

	public SDCardNotFoundException() {
		super();
	}

	public SDCardNotFoundException(String message) {
		super(message);
	}

	public SDCardNotFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public SDCardNotFoundException(Throwable cause) {
		super(cause);
	}
}
