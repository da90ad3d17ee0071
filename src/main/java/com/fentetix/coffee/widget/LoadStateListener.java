/*
 * Receives the begin, progress and end stages of a load.
 */
package com.fentetix.coffee.widget;

public interface LoadStateListener {
	public void onBegin();
	public void onProgress();
	public void onEnd();
}
