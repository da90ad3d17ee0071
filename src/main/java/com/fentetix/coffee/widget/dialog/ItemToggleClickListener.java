/*
 * Toggles the captured row's checked state in the adapter without calling the item listener or
 * dismissing; it behaves the same as ItemSelectClickListener.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentetix.coffee.widget.dialog.CustomDialog.ItemsAdapter;

class ItemToggleClickListener implements OnClickListener {
	
	final ItemsAdapter adapter;
	final int position;

	ItemToggleClickListener(ItemsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleItem(position);
	}
	
}
