/*
 * Click handler for the password eye icon: it reads the EditText's input type, flips it between
 * plain password and password with the visible-password bit, and swaps the icon to match.
 */
package com.fentetix.coffee.widget;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import com.fentetix.coffee.R;

/**
 * The owner's seePwdView must be an ImageView, because it is cast to one on every click.
 */
class PasswordToggleListener implements View.OnClickListener {
	final ComplexEditText owner;

	PasswordToggleListener(ComplexEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 切换密码可见性的状态符
		int oldInputType = owner.editText.getInputType();
		// Only this exact combination counts as visible; any other type, including a non-password
		// one, is switched to visible below.
		if (oldInputType == (InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
			owner.editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// After the type change the cursor is placed after the last character, so typing
			// continues at the end of the text.
			owner.editText.setSelection(owner.editText.getText().length());
			((ImageView) owner.seePwdView)
					.setImageDrawable(owner.getResources().getDrawable(
							R.drawable.password_notavailable));
		} else {
			// The else branch also covers a field that was not a password field at all, which
			// becomes a visible password field.
			owner.editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			owner.editText.setSelection(owner.editText.getText().length());
			((ImageView) owner.seePwdView)
					.setImageDrawable(owner.getResources().getDrawable(
							R.drawable.password_available));
		}
	}
}
