/*
 * Callback that InputTextWatcher calls with the editor's full text as a String on each change.
 */
package com.fentetix.coffee.widget;

public interface TextCallback {
	public void onTextChanged(String text);
}
