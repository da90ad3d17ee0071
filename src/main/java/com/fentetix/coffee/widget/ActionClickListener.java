/*
 * Forwards every click on the view it is attached to into the owning ComplexEditText's
 * showKeyboard method.
 */
package com.fentetix.coffee.widget;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final ComplexEditText owner;

	ActionClickListener(ComplexEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showKeyboard();
	}
}
