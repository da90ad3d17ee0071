/*
 * Text watcher for ComplexEditText that, on every change, first passes the new text to the owner's
 * optional TextCallback and then toggles the decorations. Non-empty text animates the top label in
 * and reveals the clear button; empty text resets the label-animation flag and bottom-right text,
 * animates the label out and hides the clear and password toggle views.
 */
package com.fentetix.coffee.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

	final ComplexEditText owner;

	InputTextWatcher(ComplexEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if (owner.changeListener != null) {
			owner.changeListener.onTextChanged(s.toString());
		}

		if (s.length() > 0) {
			owner.animateTopTextIn();

			// Guarding on isClearViewShown means the clear button and getEditTextInputType only
			// run while the clear view is not yet shown, not on every keystroke.
			if (!owner.isClearViewShown()) {
				owner.clearView.setVisibility(View.VISIBLE);
				owner.getEditTextInputType();
			}
		} else {
			if (s.length() == 0) {
				owner.topTextAnimating = false;
				owner.setBottomRightTextState(false);
			}

			owner.animateTopTextOut();

			// The clear and toggle views are hidden only if the clear view was showing, i.e. on
			// the non-empty-to-empty transition.
			if (owner.isClearViewShown()) {
				owner.clearView.setVisibility(View.GONE);

				owner.getEditTextInputType();
				// 隐藏密码框状态符
				owner.seePwdView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
