/*
 * Collects text, flags and callbacks through chained setters, then build() creates a Dialog,
 * inflates the shared base layout at screen width minus DensityUtils.dip2px(context, 50), finds
 * its views, attaches listeners and applies the stored settings once. Setters only write fields,
 * so they take effect only if called before build(). The helper listener classes keep this builder
 * and read its package-visible callback, listener, editText and context fields: OK and cancel taps
 * go to the EditDialogListener, and show, cancel and dismiss go to the optional
 * EditDialogLifecycleListener. getText, setSelection and showKeyboard use editText and so need
 * build() first.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.StringUtils;

public class EditDialogBuilder {
	/**
	 * build() casts this to Activity, so it must be one. The cancel and dismiss listeners set it
	 * to null.
	 */
	Context context;
	private String hint;
	private boolean numeric;
	private String message;
	private CharSequence title;
	private String subTitle;
	/**
	 * Starts true, so OK is clickable unless setEnabled(false) is called before build().
	 */
	private boolean enabled = true;
	/**
	 * Zero or less means no length filter is installed.
	 */
	private int maxLength;

	private TextView okButton;
	private TextView cancelButton;
	private TextView titleView;
	private TextView messageView;
	private TextView subTitleView;
	EditText editText;
	private String text;
	private boolean editable;
	/**
	 * The OK and cancel click listeners call this without a null check, so it must be set before
	 * either button is pressed.
	 */
	EditDialogListener callback;
	/**
	 * Optional; the show, cancel and dismiss listeners each check it for null.
	 */
	EditDialogLifecycleListener listener;

	public EditDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Copies the stored fields into the bound views once, hiding the title, message, subtitle or
	 * edit box when their value is empty.
	 */
	private void populate(Dialog dialog) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(subTitle)) {
			subTitleView.setVisibility(View.GONE);
			setTitlePadding(false);
		} else {
			subTitleView.setText(subTitle);
			setTitlePadding(true);
			subTitleView.setVisibility(View.VISIBLE);
		}

		if (StringUtils.isEmpty(hint)) {
			editText.setVisibility(View.GONE);
		} else {
			editText.setHint(hint);
			editText.setVisibility(View.VISIBLE);
		}
		// Shows the edit box even with no hint, so an editable dialog without a hint still offers
		// an empty field.
		if (editable) {
			editText.setVisibility(View.VISIBLE);
		}
		if (numeric) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// Null or empty text leaves the field as inflated.
		if (!StringUtils.isEmpty(text)) {
			editText.setText(text);
		}
		// For example, setMaxLength(20) installs a 20-character filter, replacing any filters the
		// field had.
		if (maxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });
		}
		okButton.setEnabled(enabled);
	}

	/**
	 * Must run before bindListeners and populate, which use these view fields.
	 */
	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.coffee_dlg_title);
		messageView = (TextView) view.findViewById(R.id.msg_content);
		editText = (EditText) view.findViewById(R.id.dialog_edittext);
		okButton = (TextView) view.findViewById(R.id.ok_btn);
		subTitleView = (TextView) view.findViewById(R.id.sub_title);
		cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
	}

	private void bindListeners() {
		editText.addTextChangedListener(new EditDialogTextWatcher(this));
		okButton.setOnClickListener(new EditDialogOkListener(this));
		cancelButton.setOnClickListener(new EditDialogCancelClickListener(this));
	}

	/**
	 * The gap under the title is smaller when a subtitle sits below it.
	 */
	private void setTitlePadding(boolean hasSubTitle) {
		int padding;
		if (hasSubTitle) {
			padding = (int) context.getResources().getDimension(
					R.dimen.register_9dp);
		} else {
			padding = (int) context.getResources().getDimension(
					R.dimen.register_20dp);
		}
		titleView.setPadding(0, 0, 0, padding);
	}

	/**
	 * Lets helper listeners toggle OK after build(); before build() okButton is still null.
	 */
	final void setOkEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
	}

	/**
	 * The dialog ignores outside touches, so it closes only through back, code or the callbacks.
	 */
	public Dialog build() {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(new EditDialogCancelListener(this));
		dialog.setOnDismissListener(new EditDialogDismissListener(this));
		dialog.setOnShowListener(new EditDialogShowListener(this));

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) ((Activity) context)
				.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels - DensityUtils.dip2px(context, 50.0F);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.coffee_base_dialog, null);
		dialog.addContentView(view, new ViewGroup.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// bindViews comes first because bindListeners and populate read the view fields it sets.
		bindViews(view);
		bindListeners();
		populate(dialog);
		return dialog;
	}

	/**
	 * Set the max length of the content.
	 *
	 * @param max
	 *            0 means no limit.
	 */
	public EditDialogBuilder setMaxLength(int max) {
		maxLength = max;
		return this;
	}

	public EditDialogBuilder setCallback(EditDialogListener listener) {
		callback = listener;
		return this;
	}

	public EditDialogBuilder setListener(EditDialogLifecycleListener listener) {
		this.listener = listener;
		return this;
	}

	public EditDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public EditDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public EditDialogBuilder setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	/**
	 * Does nothing for a null context; editText must exist, so call it after build().
	 */
	public void showKeyboard(Context context) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		}
	}

	public EditDialogBuilder setText(String text) {
		this.text = text;
		return this;
	}

	public EditDialogBuilder setEditable(boolean editable) {
		this.editable = editable;
		return this;
	}

	/**
	 * Reads the field's live content, which after typing differs from the value given to setText.
	 */
	public String getText() {
		String txt = editText.getText().toString();
		return txt;
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	public EditDialogBuilder setHint(String hint) {
		this.hint = hint;
		return this;
	}

	public EditDialogBuilder setNumeric(boolean numeric) {
		this.numeric = numeric;
		return this;
	}

	public EditDialogBuilder setSubTitle(String subTitle) {
		this.subTitle = subTitle;
		return this;
	}
}
