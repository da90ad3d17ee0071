/*
 * Clear-button handler: it empties the owner's EditText and hides both the clear button and the
 * password visibility toggle.
 */
package com.fentetix.coffee.widget;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
	final ComplexEditText owner;

	ClearTextListener(ComplexEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.editText.setText("");
		owner.clearView.setVisibility(View.GONE);

		// 隐藏密码框的状态符
		owner.seePwdView.setVisibility(View.GONE);
	}
}
