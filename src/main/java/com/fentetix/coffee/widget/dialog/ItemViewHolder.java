/*
 * Holds references to the views of one item row: root, title text, check box, radio button,
 * divider and spacer.
 */
package com.fentetix.coffee.widget.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

class ItemViewHolder {

	View rootView;

	TextView titleView;

	CheckBox checkBox;

	RadioButton radioButton;

	View divider;

	View spacer;

}
