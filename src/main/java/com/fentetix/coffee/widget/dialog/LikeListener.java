package com.fentetix.coffee.widget.dialog;

/**
 * Called when the confirm button of LiveTakeDialog is tapped.
 */
public interface LikeListener {
	
	void onConfirm();
}
