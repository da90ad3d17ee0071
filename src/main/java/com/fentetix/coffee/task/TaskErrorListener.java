/*
 * Declares one callback taking a request code and the exception raised.
 */
package com.fentetix.coffee.task;

public interface TaskErrorListener {
	void onError(int requestCode, Exception error);
}
