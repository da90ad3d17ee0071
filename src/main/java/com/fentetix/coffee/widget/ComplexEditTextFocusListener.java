/*
 * Focus listener for ComplexEditText that first relays each focus change to the owner's optional
 * FocusCallback and then restyles the widget. On gain it shows the top label and clear button when
 * there is text and draws the input line with color_6b0cad at width 1; on loss it hides the label
 * and clear button and draws the line with color_cccccc at 0.5.
 */
package com.fentetix.coffee.widget;

import android.view.View;

import android.text.TextUtils;
import com.fentetix.coffee.R;

class ComplexEditTextFocusListener implements View.OnFocusChangeListener {

	final ComplexEditText owner;

	ComplexEditTextFocusListener(ComplexEditText owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (owner.focusListener != null) {
			// 将焦点传递给外部事件
			owner.focusListener.onFocusChanged(hasFocus);
		}

		if (hasFocus) {
			// 如果有内容显示上面的Label，清除文字按钮
			if (!TextUtils.isEmpty(owner.editText.getText().toString())) {
				owner.setTopTextState(true);
				owner.clearView.setVisibility(View.VISIBLE);
			}

			owner.updateInputLineStyle(R.color.color_6b0cad, 1f);
		} else {
			// The two bottom texts are reset on blur only when the owner's focusTextChange flag is
			// set.
			if (owner.focusTextChange) {
				owner.setBottomLeftTextState(false);
				owner.setBottomRightTextState(false);
			}

			owner.setTopTextState(false);
			// 修改底部状态符
			owner.clearView.setVisibility(View.INVISIBLE);
			owner.updateInputLineStyle(R.color.color_cccccc, 0.5f);
		}
	}
}
