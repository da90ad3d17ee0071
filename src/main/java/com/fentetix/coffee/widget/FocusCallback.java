/*
 * Callback that receives the focus state ComplexEditTextFocusListener relays from the owner's
 * editor.
 */
package com.fentetix.coffee.widget;

public interface FocusCallback {
	public void onFocusChanged(boolean hasFocus);
}
