package com.fentetix.coffee.widget.dialog;

/**
 * Called when the confirm button of LikeDialog2 is tapped.
 */
public interface LikeListener {
	
	void onConfirm();
}
