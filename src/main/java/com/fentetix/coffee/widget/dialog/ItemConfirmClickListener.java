/*
 * Handles a click on a plain list row: it reports the captured position to the adapter's item
 * listener along with the adapter's dialog, then dismisses that dialog. The dialog stays null
 * until DialogBuilder.create hands it to the adapter, and dismissal is skipped in that case.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentetix.coffee.widget.dialog.CustomDialog.ItemsAdapter;

class ItemConfirmClickListener implements OnClickListener {

	final ItemsAdapter adapter;
	final int position;

	ItemConfirmClickListener(ItemsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(adapter.dialog, position);
		}
		if (adapter.dialog != null) {
			adapter.dialog.dismiss();
		}
	}

}
