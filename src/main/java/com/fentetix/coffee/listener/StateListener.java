/*
 * Callback that receives integer state changes and, separately, integer error codes.
 */
package com.fentetix.coffee.listener;

public interface StateListener {
	public void onStateChanged(int state);
	
	public void onErrorCode(int errorCode);

}
