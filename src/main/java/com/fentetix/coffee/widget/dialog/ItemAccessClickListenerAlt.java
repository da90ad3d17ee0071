package com.fentetix.coffee.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentetix.coffee.widget.dialog.CustomDialog.ItemsAdapter;

/**
 * Behaves exactly like ItemAccessClickListener; both forward the captured position to selectSingle.
 */
class ItemAccessClickListenerAlt implements OnClickListener {

	final ItemsAdapter adapter;
	final int position;

	ItemAccessClickListenerAlt(ItemsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectSingle(position);
	}

}
