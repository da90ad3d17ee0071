/*
 * Builds a two-wheel picker dialog for choosing a province and then a city from a CityCatalog, and
 * preselects the entry that matches an initial city code. createDialog works out the starting
 * province and city indexes from the code, inflates the layout and styles both wheels. It then
 * fills the province wheel, and fills the city wheel for the chosen province through
 * setupTextWheel. The scroll, change and confirm listeners each receive this dialog and can reach
 * its package-visible fields, such as cityData, cityWheel, selectedIndex and listener. When
 * SHOW_ANY is the first style, an extra entry with empty codes is added to the catalog before any
 * lookup.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetix.coffee.R;
import com.fentetix.coffee.spinnerdata.CityCatalog;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.wheel.WheelView;
import com.fentetix.coffee.widget.wheel.adapter.ArrayWheelAdapter;

/**
 * 选择城市的滚轮Dialog
 * 
 */
public class CityWheelDialog extends WheelDialogHelper {

	Context context;
	private String title;
	private String cityCode;
	StringQuadListener listener;

	private WheelView provinceWheel;
	WheelView cityWheel;

	private CityDialogStyle[] styles;

	boolean hasDefault = false;

	/**
	 * A new catalog is created per dialog, and createDialog adds the SHOW_ANY entry to it on every
	 * call.
	 */
	CityCatalog cityData = new CityCatalog();
	/**
	 * Index of the province on the province wheel; createDialog sets it and uses it to pick that
	 * province's city names.
	 */
	int selectedIndex;

	public CityWheelDialog(Context context, String title, String code, StringQuadListener listener,
			CityDialogStyle... styles) {
		this.context = context;
		this.title = title;
		this.cityCode = code;
		this.listener = listener;
		this.styles = styles;
	}

	public CustomDialog createDialog() {

		// Province and city indexes to preselect; -1 means no match was found, and a fallback is
		// chosen further down.
		int initFirst = -1;

		// 需特殊处理列表项的默认选中下标
		int initSecond = -1;

		// Only the first style is checked. Calling the constructor with no styles gives an empty
		// array, so this test is simply false.
		if (styles != null && styles.length > 0 && styles[0] == CityDialogStyle.SHOW_ANY) {
			cityData.addProvince("不限", "", "不限", "");
			if ("10100000".equals(cityCode)) {
				initFirst = 0;
			}
		}
		String[] pCodes = cityData.getProvinceCodes();
		if (!TextUtils.isEmpty(cityCode)) {
			// Replaces the last three characters with "000" to form the province code, so
			// "ABCDE123" becomes "ABCDE000". Codes not starting with "101" are mapped to a fixed
			// code instead.
			String tempStr = cityCode.subSequence(0, cityCode.length() - 3 /* '000' */) + "000";
			if (!cityCode.startsWith("101")) {
				tempStr = "99999999";
			}
			// The outer loop does not break, so if several province codes match, the last one
			// wins. When the province matches but no city does, initFirst is still set and
			// initSecond stays -1, which later falls back to the first city.
			for (int i = 0; i < pCodes.length; i++) {
				if (pCodes[i].equalsIgnoreCase(tempStr)) {
					String[] cCodes = cityData.getCityCodes()[i];
					for (int j = 0; j < cCodes.length; j++) {
						if (cCodes[j].equalsIgnoreCase(cityCode)) {
							initFirst = i;
							initSecond = j;
							break;
						}
					}
					initFirst = i;
				}
			}
		}
		int selectLineHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_city_selectLineHeight);
		int wheelBgColor = context.getResources().getColor(R.color.base_bg_color);
		View cityPickerView = LayoutInflater.from(AppContext.appContext).inflate(R.layout.dialog_location_wheel, null);
		cityPickerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		provinceWheel = (WheelView) cityPickerView.findViewById(R.id.wheel1);
		cityWheel = (WheelView) cityPickerView.findViewById(R.id.wheel2);
		provinceWheel.setWheelBackground(R.drawable.drawable_transparent);
		provinceWheel.setDrawShadows(false);
		provinceWheel.setSelectionLine(selectLineHeight, wheelBgColor, 0.55f);
		cityWheel.setWheelBackground(R.drawable.drawable_transparent);
		cityWheel.setDrawShadows(false);
		cityWheel.setSelectionLine(selectLineHeight, wheelBgColor, 0.55f);

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, cityData.getProvinceNames());
		adapter.setTextSize(context.getResources().getDimension(R.dimen.dialog_city_textSize));
		adapter.setTextHeight(context.getResources().getDimensionPixelSize(R.dimen.dialog_city_textHeight));

		provinceWheel.setViewAdapter(adapter);

		// Without a usable province index, the wheel falls back to index 2 when there are more
		// than three provinces, otherwise to 0. For example, with 34 provinces and no match it
		// opens on index 2.
		if (initFirst >= 0 && cityData.getProvinceNames().length > initFirst) {
			selectedIndex = initFirst;
		} else {
			if (cityData.getProvinceNames().length > 3) {
				selectedIndex = 2;
			} else {
				selectedIndex = 0;
			}
		}

		// An empty code with SHOW_ANY overrides the fallback and opens on index 0, the position
		// the code gives the extra entry.
		if (TextUtils.isEmpty(cityCode) && styles != null && styles.length > 0
				&& styles[0] == CityDialogStyle.SHOW_ANY) {
			selectedIndex = 0;
		}
		provinceWheel.setCurrentItem(selectedIndex);
		int cityCount = cityData.getCityNames()[selectedIndex].length;
		// A missing or out-of-range city index becomes 0; for example, initSecond 5 with 3 cities
		// becomes 0.
		if (initSecond < 0 || cityCount <= initSecond)
			initSecond = 0;

		setupTextWheel(context, cityWheel, cityData.getCityNames()[selectedIndex], initSecond);
		// The listeners are attached after the initial setCurrentItem, so that first positioning
		// does not reach them.
		provinceWheel.addScrollListener(new CityWheelScrollListener(this));
		provinceWheel.addChangeListener(new CityWheelChangeListener(this));
		// Cancel uses the black text selector; confirm is handled by CityWheelConfirmListener,
		// which is given this dialog.
		return DialogUtils.showCustomColorDialog(context, 0, title, cityPickerView,
				StringUtils.getString(R.string.btn_cancel),
				context.getResources().getColorStateList(R.drawable.dialog_button_text_bg_black_selector),
				null, StringUtils.getString(R.string.btn_verify),
				null, new CityWheelConfirmListener(this));
	}

	public static enum CityDialogStyle {
		NONE, SHOW_ANY
	}
}
