/*
 * Callback pair that marks when an action starts and when it finishes.
 */
package com.fentetix.coffee.listener;

public interface ActionListener {
	
	public void onStart();
	
	public void onFinish();
	

}
