/*
 * Toggles the checked state of the row at the captured position through the adapter and leaves the
 * dialog open; ItemToggleClickListener does the same.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentetix.coffee.widget.dialog.CustomDialog.ItemsAdapter;

class ItemSelectClickListener implements OnClickListener {

	final ItemsAdapter adapter;
	final int position;

	ItemSelectClickListener(ItemsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.toggleItem(position);
	}

}
