/*
 * Swaps in a JVM-wide default uncaught-exception handler that logs the thread name and throwable
 * through AppLog, then forwards the same exception to the default handler that was set before.
 */
package com.fentetix.coffee.system;

import com.fentetix.coffee.util.AppLog;

/**
 * 调试模式下记录未捕获的异常, 再交给原来的处理器
 */
public class AppException implements Thread.UncaughtExceptionHandler {
	/**
	 * Read when install constructs the handler, so a null here means exceptions are only logged.
	 */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	public static void install() {
		Thread.setDefaultUncaughtExceptionHandler(new AppException());
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		AppLog.error("AppException", "uncaught exception in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
