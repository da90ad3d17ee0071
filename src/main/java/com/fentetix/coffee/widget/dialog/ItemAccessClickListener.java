package com.fentetix.coffee.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentetix.coffee.widget.dialog.CustomDialog.ItemsAdapter;

/**
 * Forwards the captured row position to the adapter's selectSingle and does not dismiss.
 */
class ItemAccessClickListener implements OnClickListener {

	final ItemsAdapter adapter;
	final int position;

	ItemAccessClickListener(ItemsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.selectSingle(position);
	}

}
