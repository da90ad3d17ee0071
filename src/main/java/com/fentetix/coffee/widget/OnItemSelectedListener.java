/*
 * Callback reporting which item was chosen, by index, along with its view.
 */
package com.fentetix.coffee.widget;

import android.view.View;

public interface OnItemSelectedListener {
	public void onItemSelected(int which, View item);
}
