/*
 * Builds a dialog with two linked wheels, where the items offered on the second wheel depend on
 * the first wheel's position according to a WheelDialogStyle. createDialog styles both wheels and
 * selects the first item equal to selectedFirst. It then calls updateSecondWheel to fill and
 * position the second wheel, and only after that attaches listeners to the first wheel. The
 * listener and confirm classes receive this dialog; its package-visible fields (firstItems,
 * secondItems, the wheels and callback) hold the current state, with secondItems holding what the
 * second wheel shows.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.wheel.WheelChangeListener;
import com.fentetix.coffee.widget.wheel.WheelScrollListener;
import com.fentetix.coffee.widget.wheel.WheelView;
import com.fentetix.coffee.widget.wheel.adapter.ArrayWheelAdapter;

/**
 * 双滚轮控件dialog
 * 
 */
public class DoubleWheelDialog {

	private Context context;
	private String title;
	DoubleWheelCallback callback;
	private WheelDialogStyle style = WheelDialogStyle.STYLE_NONE;
	private String anyLabel = "";
	boolean enabled = false;

	/**
	 * Despite the names, firstChangeListener is the scroll listener and scrollListener is the
	 * change listener; both are added only to the first wheel.
	 */
	private WheelScrollListener firstChangeListener = new DoubleWheelScrollListener(this);
	private WheelChangeListener scrollListener = new DoubleWheelChangeListener(this);

	/**
	 * secondItems is the part of allSecondItems now on the second wheel; the styles other than
	 * STYLE_NONE rebuild it from allSecondItems on every update.
	 */
	String[] firstItems, secondItems;
	private String[] allSecondItems;
	private String selectedFirst;
	private String selectedSecond;
	private float textSize;
	private int textHeight;

	WheelView firstWheel, secondWheel;

	public DoubleWheelDialog(Context context, WheelDialogStyle style, String title, String anyLabel,
			String[] items1, String[] items2, String selectedItem1, String selectedItem2,
			DoubleWheelCallback callback) {
		this.context = context;
		this.style = style;
		this.title = title;
		this.firstItems = items1;
		this.allSecondItems = items2;
		this.selectedFirst = selectedItem1;
		this.selectedSecond = selectedItem2;
		this.callback = callback;
		this.anyLabel = anyLabel;

		// Read once here and reused for the adapters of both wheels.
		textSize = context.getResources().getDimension(R.dimen.dialog_city_textSize);
		textHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_city_textHeight);

	}

	/**
	 * Rebuilds the second wheel's items from the first wheel's current position, so firstWheel
	 * must already be set. The second argument is the item text to preselect; if it is empty or
	 * not found, the first entry is used.
	 */
	final void updateSecondWheel(WheelView secondWheel, String second) {
		int visibilityCount = 0;
		// In STYLE_NONE the full list is set once; later calls return early and leave the second
		// wheel as it is.
		if (style == WheelDialogStyle.STYLE_NONE) {
			if (secondItems != null) {
				return;
			} else {
				secondItems = allSecondItems;
			}
		} else if (style == WheelDialogStyle.STYLE_LOWER) {
			// Keeps the items strictly after the first wheel's index. For example, 5 items with
			// index 1 give items 2 to 4, and index 4 gives an empty list.
			visibilityCount = allSecondItems.length - firstWheel.getCurrentItem() - 1;
			secondItems = new String[visibilityCount];
			System.arraycopy(allSecondItems, firstWheel.getCurrentItem() + 1, secondItems, 0, visibilityCount);
		} else if (style == WheelDialogStyle.STYLE_LOWER_BOUNDARY) {
			// Keeps the items from the first wheel's index onward; when the index equals the
			// length, only the last item is shown.
			visibilityCount = allSecondItems.length - firstWheel.getCurrentItem();
			if (visibilityCount == 0) {
				secondItems = new String[1]; /* 没有剩余项时，只显示前一项 */
				System.arraycopy(allSecondItems, firstWheel.getCurrentItem() - 1, secondItems, 0, 1);
			} else {
				secondItems = new String[visibilityCount];
				System.arraycopy(allSecondItems, firstWheel.getCurrentItem(), secondItems, 0, visibilityCount);
			}
		} else if (style == WheelDialogStyle.STYLE_LOWER_ANY) {
			// Shows the any label followed by the items from the index onward, with the index
			// capped at the length. For example, 5 items with index 2 give the label plus items 2
			// to 4, and index 7 gives only the label.
			int beginIndex = firstWheel.getCurrentItem();
			beginIndex = beginIndex >= allSecondItems.length ? allSecondItems.length : beginIndex;
			visibilityCount = allSecondItems.length - beginIndex + 1;
			secondItems = new String[visibilityCount];
			secondItems[0] = anyLabel;
			System.arraycopy(allSecondItems, beginIndex, secondItems, 1, visibilityCount - 1);
		} else if (style == WheelDialogStyle.STYLE_LOWER_BOUNDARY_ANY) {
			// Starts one before the first wheel's index, never below 0; for example, index 0 or 1
			// gives the label plus every item.
			int beginIndex = firstWheel.getCurrentItem() - 1;
			beginIndex = beginIndex < 0 ? 0 : beginIndex;
			visibilityCount = allSecondItems.length - beginIndex + 1;
			secondItems = new String[visibilityCount];
			secondItems[0] = anyLabel;
			System.arraycopy(allSecondItems, beginIndex, secondItems, 1, visibilityCount - 1);
		} else {
			// Any other style leaves the second wheel unchanged.
			return;
		}

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, secondItems);
		adapter.setTextSize(textSize);
		adapter.setTextHeight(textHeight);

		secondWheel.setViewAdapter(adapter);
		int defaultSecondIndex = 0;
		if (!TextUtils.isEmpty(second)) {
			for (int i = 0; i < secondItems.length; i++) {
				if (second.equals(secondItems[i])) {
					defaultSecondIndex = i;
					break;
				}
			}
		}

		// An empty list, such as STYLE_LOWER at the last first item, gets no current item set.
		if (secondItems.length > 0)
			secondWheel.setCurrentItem(defaultSecondIndex);
	}

	public CustomDialog createDialog() {
		int selectLineHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_city_selectLineHeight);
		int wheelBgColor = context.getResources().getColor(R.color.base_bg_color);
		View pickerView = LayoutInflater.from(AppContext.appContext).inflate(R.layout.dialog_location_wheel, null);
		pickerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		firstWheel = (WheelView) pickerView.findViewById(R.id.wheel1);
		secondWheel = (WheelView) pickerView.findViewById(R.id.wheel2);
		firstWheel.setWheelBackground(R.drawable.drawable_transparent);
		firstWheel.setDrawShadows(false);
		firstWheel.setSelectionLine(selectLineHeight, wheelBgColor, 0.55f);
		secondWheel.setWheelBackground(R.drawable.drawable_transparent);
		secondWheel.setDrawShadows(false);
		secondWheel.setSelectionLine(selectLineHeight, wheelBgColor, 0.55f);

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, firstItems);
		adapter.setTextSize(textSize);
		adapter.setTextHeight(textHeight);

		firstWheel.setViewAdapter(adapter);
		// Falls back to the first item when selectedFirst is empty or not found in firstItems.
		int index = 0;
		if (!TextUtils.isEmpty(selectedFirst)) {
			for (int i = 0; i < firstItems.length; i++) {
				if (selectedFirst.equals(firstItems[i])) {
					index = i;
					break;
				}
			}
		}
		firstWheel.setCurrentItem(index);

		// Must come after setCurrentItem on the first wheel, because the second wheel's items
		// depend on that position.
		updateSecondWheel(secondWheel, selectedSecond);

		// Added after the initial positioning, so setting up the wheels does not notify these
		// listeners.
		firstWheel.addScrollListener(firstChangeListener);
		firstWheel.addChangeListener(scrollListener);

		return DialogUtils.showCustomColorDialog(context, 0, title, pickerView,
				StringUtils.getString(R.string.btn_cancel),
				context.getResources().getColorStateList(R.drawable.dialog_button_text_bg_black_selector),
				null, StringUtils.getString(R.string.btn_ok), null,
				new WheelConfirmClickListener(this));
	}

	public static enum WheelDialogStyle {
		STYLE_LOWER, STYLE_LOWER_BOUNDARY, STYLE_LOWER_ANY, STYLE_LOWER_BOUNDARY_ANY, STYLE_NONE
	}
}
