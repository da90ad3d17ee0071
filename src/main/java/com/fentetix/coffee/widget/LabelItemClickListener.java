/*
 * Forwards a click to the text view's onLabelClickListener with the item bound when the listener
 * was built.
 */
package com.fentetix.coffee.widget;

import android.view.View;

import com.fentetix.coffee.task.bean.LabelItem;

class LabelItemClickListener implements View.OnClickListener {
	final LabeTextView textView;
	final LabelItem item;
	
	LabelItemClickListener(LabeTextView textView, LabelItem item) {
		this.textView = textView;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// onLabelClickListener is read without a null check, so it must be set before any click.
		textView.onLabelClickListener.onItemClicked(item);
	}
}
