/*
 * Collects dialog settings through chained setters and turns them into a CustomDialog in create.
 * create inflates the shared dialog layout, shows only the title, message, tips and content parts
 * that were set, and wires each configured button to a listener class. Each listener class
 * forwards to the matching stored listener, passing the dialog and a button code. Those classes
 * read the package-visible listener fields and the leftDismiss and rightDismiss flags of this
 * builder at click time, so later changes to them still take effect. List items get the created
 * dialog through the adapter so that picking an item can dismiss it.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.dialog.CustomDialog.ItemsAdapter;
import com.fentetix.coffee.widget.dialog.CustomDialog.ItemsAdapter.ItemStyle;

public class DialogBuilder {

	
	/**
	 * Left, top, right and bottom padding for the root view; stays null unless setPadding was
	 * called.
	 */
	private int[] padding;
	/**
	 * leftBtn, rightBtn, middleBtn and newLayout are looked up again by bindViews on each create
	 * call.
	 */
	private TextView leftBtn;
	private TextView rightBtn;
	private TextView middleBtn;
	private Context context;
	private String title;
	private String message;
	private String tipsMessage;
	/**
	 * A value of 0 keeps the gravity defined in the layout.
	 */
	private int titleGravity;
	private int messageGravity;

	/**
	 * The click listener classes in this package read these fields when a button is pressed, not
	 * when the dialog is built.
	 */
	OnClickListener positiveListener;
	OnClickListener negativeListener;
	OnClickListener middleListener;
	OnClickListener leftListener;
	OnClickListener rightListener;
	OnClickListener expendListener;

	private String positiveText;
	private String negativeText;
	private String leftText;
	private String rightText;
	private String middleText;
	private String expendText;
	private ColorStateList leftTextColor;
	private ColorStateList rightTextColor;
	private View contentView;
	private ItemsAdapter itemsAdapter;
	/**
	 * Drawable resource drawn left of the title; 0 or less shows no icon.
	 */
	private int titleIcon = 0;
	
	/**
	 * When false, the left or right button leaves the dialog open after calling its listener.
	 */
	boolean rightDismiss = true;
	boolean leftDismiss = true;
	
	/**
	 * oldLayout and newLayout are alternative button rows; switchLayout hides oldLayout whenever a
	 * middle, left or right button is set.
	 */
	private View oldLayout;
	private View newLayout;
	
	private View rootView;
	

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setTitle(int titleId) {
		title = (String) context.getText(titleId);
		return this;
	}
	
	/**
	 * 设置内边距
	 */
	public DialogBuilder setPadding(int l, int t, int r, int b){
		// Replaces any earlier padding; it is applied to rootView in create.
		padding = new int[]{l, t, r, b};
		return this;
	}

	public DialogBuilder setPositiveButton(int textId,
			final OnClickListener listener) {
		positiveText = (String) context.getText(textId);
		positiveListener = listener;
		return this;
	}

	/**
	 * A content view set here is replaced by a later setItems or setSingleChoiceItems call, and
	 * the reverse also holds.
	 */
	public DialogBuilder setContentView(View v) {
		contentView = v;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			final OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public DialogBuilder setLeftButton(String text, ColorStateList textColor,
			final OnClickListener listener) {
		leftTextColor = textColor;
		leftText = text;
		leftListener = listener;
		return this;
	}

	/**
	 * Builds a single-choice list as the content view; a negative selectIndex leaves nothing
	 * checked and the list unscrolled.
	 */
	public DialogBuilder setSingleChoiceItems(String[] items, int selectIndex,
			OnClickListener onItemSelectedListener) {
		itemsAdapter = new ItemsAdapter(context, items, ItemStyle.SINGLE_CHOICE, selectIndex);
		if (selectIndex >= 0) {
			itemsAdapter.setChecked(selectIndex, true);
		}
		itemsAdapter.setItemClickListener(onItemSelectedListener);
		// The inflated dialog_items_layout is cast to ListView, so its root must be a ListView.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_items_layout, null);
		ListView itemsList = (ListView) contentView;
		itemsList.setAdapter(itemsAdapter);
		if (selectIndex >= 0) {
			itemsList.setSelection(selectIndex);
		}
		return this;
	}

	public DialogBuilder setTitleIcon(int resId) {
		titleIcon = resId;
		return this;
	}

	/**
	 * Delegates to the two-argument String overload, which does not touch leftTextColor, so a
	 * color set earlier is kept.
	 */
	public DialogBuilder setLeftButton(int textId, OnClickListener listener) {
		return setLeftButton((String) context.getText(textId), listener);
	}

	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setLeftButton(String text, OnClickListener listener) {
		leftText = text;
		leftListener = listener;
		return this;
	}

	public DialogBuilder setRightButton(String text, ColorStateList textColor,
			final OnClickListener listener) {
		rightText = text;
		rightTextColor = textColor;
		rightListener = listener;
		return this;
	}

	/**
	 * Like setSingleChoiceItems but with plain items and no checked state; selectIndex only
	 * scrolls the list.
	 */
	public DialogBuilder setItems(String[] items, int selectIndex,
			OnClickListener onItemSelectedListener) {
		itemsAdapter = new ItemsAdapter(context, items, ItemStyle.ITEM, selectIndex);
		itemsAdapter.setItemClickListener(onItemSelectedListener);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_items_layout, null);
		ListView itemsList = (ListView) contentView;
		itemsList.setAdapter(itemsAdapter);
		if (selectIndex >= 0) {
			itemsList.setSelection(selectIndex);
		}
		return this;
	}

	public DialogBuilder setRightButton(int textId,
			final OnClickListener listener) {
		// Delegates to the String overload, which keeps any rightTextColor set earlier.
		return setRightButton((String) context.getText(textId), listener);
	}

	public DialogBuilder setRightButton(String text,
			final OnClickListener listener) {
		rightText = text;
		rightListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(int textId,
			final OnClickListener listener) {
		return setNegativeButton((String) context.getText(textId), listener);
	}

	public DialogBuilder setNegativeButton(String text,
			final OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/**
	 * Builds a new dialog on each call; the button fields are rebound to the new layout by
	 * bindViews.
	 */
	public CustomDialog create() {
		@SuppressWarnings("all")
		int sdkVersion = Build.VERSION.SDK_INT;
		// On Ice Cream Sandwich and later, the positive and negative roles are swapped between the
		// two button views below, so the positive text lands in the view with id negativeButton.
		final boolean isAboveHC = sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
		dialog.setCanceledOnTouchOutside(false);
		View layout = inflater.inflate(R.layout.dialog_layout, null);
		
		rootView = layout.findViewById(R.id.rootView);
		// Padding is only applied when setPadding supplied all four values.
		if(padding != null && padding.length == 4){
			rootView.setPadding(padding[0], padding[1], padding[2], padding[3]);
		}
		
		oldLayout = layout.findViewById(R.id.old_layout);
		bindViews(layout);

		dialog.addContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		if (title != null) {
			TextView txtTitle = (TextView) layout.findViewById(R.id.txtTitle);
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(title);
			if (titleGravity != 0) {
				txtTitle.setGravity(titleGravity);
			}

			// The icon sits left of the title with 10dp of padding, which at a density of 2.0 is
			// 20 pixels.
			if (titleIcon > 0) {
				txtTitle.setCompoundDrawablesWithIntrinsicBounds(titleIcon, 0,
						0, 0);
				int padding = (int) (10 * context.getResources()
						.getDisplayMetrics().density);
				txtTitle.setCompoundDrawablePadding(padding);
			} else {
				txtTitle.setCompoundDrawablePadding(0);
			}
		}
		if(message != null){
			TextView txtMessage = (TextView) layout.findViewById(R.id.txtMessage);
			txtMessage.setVisibility(View.VISIBLE);
			txtMessage.setText(message);
			if(messageGravity != 0){
				txtMessage.setGravity(messageGravity);
			}
		}

		if (tipsMessage != null) {
			TextView txtTipsMessage = (TextView) layout
					.findViewById(R.id.txtTipsMessage);
			txtTipsMessage.setVisibility(View.VISIBLE);
			txtTipsMessage.setText(tipsMessage);
		}

		if (contentView != null) {
			FrameLayout contentLayout = (FrameLayout) layout
					.findViewById(R.id.layoutContent);
			contentLayout.removeAllViews();
			contentLayout.addView(contentView);
			contentLayout.setVisibility(View.VISIBLE);
			// The adapter needs the dialog so that item clicks can dismiss it.
			if (itemsAdapter != null) {
				itemsAdapter.setDialog(dialog);
			}
		}

		// viewSpace is shown only when there is neither tips text nor a content view.
		if (tipsMessage == null && contentView == null) {
			View viewSpace = layout.findViewById(R.id.viewSpace);
			viewSpace.setVisibility(View.VISIBLE);
		}

		Button btnExpend = (Button) layout.findViewById(R.id.expendButton);
		Button btnNegative;
		Button btnPositive;
		if (isAboveHC) {
			btnPositive = (Button) layout.findViewById(R.id.negativeButton);
			btnNegative = (Button) layout.findViewById(R.id.positiveButton);
		} else {
			btnPositive = (Button) layout.findViewById(R.id.positiveButton);
			btnNegative = (Button) layout.findViewById(R.id.negativeButton);
		}
		// A button without text is hidden rather than shown empty.
		if (positiveText != null) {
			btnPositive.setText(positiveText);
			btnPositive.setOnClickListener(new DialogPositiveClickListener(this, dialog));
		} else {
			btnPositive.setVisibility(View.GONE);
		}

		if (negativeText != null) {
			btnNegative.setText(negativeText);
			btnNegative.setOnClickListener(new DialogNegativeClickListener(this, dialog));
		} else {
			btnNegative.setVisibility(View.GONE);
		}
		
		// Order matters: the middle button is handled first, and a later left or right button
		// calls switchLayout(false), which hides the middle button again.
		if (middleText != null) {
			switchLayout(true);
			middleBtn.setText(middleText);
			middleBtn.setOnClickListener(new MiddleClickListener(this, dialog));
		}
		// Left and right both switch to newLayout; a text color is applied only if one was given.
		if (leftText != null) {
			switchLayout(false);
			if (leftTextColor != null)
				leftBtn.setTextColor(leftTextColor);
			leftBtn.setText(leftText);
			leftBtn.setOnClickListener(new LeftClickListener(this, dialog));
		}
		if (rightText != null) {
			switchLayout(false);
			if (rightTextColor != null)
				rightBtn.setTextColor(rightTextColor);
			rightBtn.setText(rightText);
			rightBtn.setOnClickListener(new RightClickListener(this, dialog));
		}

		if (expendText != null) {
			btnExpend.setText(expendText);
			btnExpend.setOnClickListener(new ExpendClickListener(this, dialog));
		} else {
			btnExpend.setVisibility(View.GONE);
		}

		dialog.setContentView(layout);
		return dialog;
	}
	
	/**
	 * true shows only the middle button; false shows newLayout and hides the middle button.
	 * oldLayout is hidden in both cases.
	 */
	private void switchLayout(boolean isLayout3) {
		if (isLayout3) {
			oldLayout.setVisibility(View.GONE);
			newLayout.setVisibility(View.GONE);
			middleBtn.setVisibility(View.VISIBLE);
		} else {
			oldLayout.setVisibility(View.GONE);
			newLayout.setVisibility(View.VISIBLE);
			middleBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before switchLayout, which uses newLayout and middleBtn.
	 */
	private void bindViews(View view) {
		leftBtn = (TextView) view.findViewById(R.id.left_btn);
		rightBtn = (TextView) view.findViewById(R.id.right_btn);
		middleBtn = (TextView) view.findViewById(R.id.middle_btn);
		newLayout = view.findViewById(R.id.new_layout);
	}
	
}
