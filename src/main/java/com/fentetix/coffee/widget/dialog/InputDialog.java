/*
 * A Dialog subclass that stores text, flags and a callback, then in onCreate inflates the shared
 * base layout at 90% of the display width, finds its views, applies the stored settings and wires
 * the text watcher and button listeners. Android runs onCreate on first show or create(), so
 * setters such as setHint, setText or setMaxLength work only if called before that. setInputText,
 * setMessageText and setTitleText write straight to views and so need onCreate to have run. OK and
 * cancel taps go to the InputDialogListener set through setCallback.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.StringUtils;

public class InputDialog extends Dialog {
	private String hint;
	private boolean numeric;
	private String message;
	private CharSequence title;
	private String subTitle;
	/**
	 * Starts true, so OK is clickable unless setEnabled(false) runs before onCreate.
	 */
	private boolean enabled = true;
	/**
	 * Zero or less installs no length filter.
	 */
	private int maxLength;
	/**
	 * Constructor context, used to read the title padding dimensions.
	 */
	private Context context;

	private TextView okButton;
	private TextView cancelButton;
	private TextView titleView;
	private TextView messageView;
	private TextView subTitleView;
	private String text;
	private boolean editable;
	/**
	 * The OK and cancel click listeners call this without a null check, so set it before either
	 * button is pressed.
	 */
	InputDialogListener callback;
	/**
	 * Package-visible so InputOkClickListener can read the typed text.
	 */
	EditText editText;

	public InputDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.coffee_dlg_title);
		messageView = (TextView) view.findViewById(R.id.msg_content);
		editText = (EditText) view.findViewById(R.id.dialog_edittext);
		okButton = (TextView) view.findViewById(R.id.ok_btn);
		subTitleView = (TextView) view.findViewById(R.id.sub_title);
		cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
	}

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
	 * Copies the stored fields into the bound views once, hiding the title, message, subtitle or
	 * edit box when their value is empty; the edit box shows when a hint is set.
	 */
	private void applyState() {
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

		// The title gets less bottom padding when a subtitle sits below it.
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
		// For example, setMaxLength(11) installs an 11-character filter, replacing any earlier
		// filters.
		if (maxLength > 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					maxLength) });
		}
		okButton.setEnabled(enabled);
	}
	
	/**
	 * Package-visible for helper listeners; okButton is bound only once onCreate has run.
	 */
	void setOkEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
	}
	
	private void bindListeners() {
		editText.addTextChangedListener(new InputTextWatcher(this));
		okButton.setOnClickListener(new InputOkClickListener(this));
		cancelButton.setOnClickListener(new InputCancelClickListener(this));
	}
	
	/**
	 * Reads the field's live content, so after typing it differs from the value stored by setText;
	 * needs onCreate first.
	 */
	public String getText() {
		String txt = editText.getText().toString();
		return txt;
	}
	
	/**
     * Set the max length of the content.
     * @param max 0 means no limit.
     */
	public void setMaxLength(int max){
		// Read only in applyState, so it must be set before onCreate.
		maxLength = max;
	}
	
	public void showKeyboard(Context context) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
		}
	}
	
	public void setCallback(InputDialogListener listener) {
		callback = listener;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * For a 1080-pixel-wide display this returns (int)(1080 * 0.9) = 972.
	 */
	@SuppressWarnings("deprecation")
	public int getDialogWidth() {
		WindowManager manager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		return (int) (manager.getDefaultDisplay().getWidth() * 0.9);
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}
	
	/**
	 * Hides the soft keyboard using the edit box's window token; a null context does nothing.
	 */
	public void hideKeyboard(Context context) {
		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	
	/**
	 * Unlike setText, this writes straight to the view and moves the cursor to the end, so "abc"
	 * puts it at index 3. A null value skips the selection.
	 */
	public void setInputText(String txt) {
	    editText.setText(txt);
	    if (txt != null) {
	        setSelection(txt.length());
	    }
	}
	
	/**
	 * Writes straight to the view, so it needs onCreate to have run.
	 */
	public void setMessageText(String txt) {
	    messageView.setText(txt);
	}
	
	/**
	 * Writes straight to titleView, unlike setTitle, which only stores the value for applyState.
	 */
	public void setTitleText(String title) {
	    titleView.setText(title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires requestWindowFeature before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.coffee_base_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		bindViews(view);
		// applyState runs before bindListeners, so setting the initial text does not pass through
		// the text watcher.
		applyState();
		bindListeners();
	}
	
	/**
	 * Only stores the title without calling super, so the value appears in titleView via
	 * applyState rather than in a window title bar.
	 */
	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
	}
	

}
