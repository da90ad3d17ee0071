/*
 * Shows a full-width bottom sheet with four filter rows, starting with the first row highlighted.
 * Each row's click handler first calls the matching FilterListener method and then moves the
 * highlight to that row through selectFilter, so the listener hears of the tap before the
 * highlight changes. Both steps run only once setListener has supplied a listener; until then taps
 * leave the highlight where it is.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fentetix.coffee.R;

public class FilterDialog extends Dialog {

	private View view;
	
	/**
	 * Kept as fields so selectFilter can clear the other rows when one is chosen; each row's
	 * selected state drives its highlight.
	 */
	private LinearLayout filterItem1;
	private LinearLayout filterItem2;
	private LinearLayout filterItem3;
	private LinearLayout filterItem4;
	
	FilterListener listener;

	public FilterDialog(Context context) {
		super(context, R.style.popup_dlg_style);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.coffee_live_filter_glass_dialog, null);
		// setLayerType exists only from API level 11, so older platforms skip the call.
		if (Build.VERSION.SDK_INT >= 11) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.setContentView(view);

		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.popup_dlg_style); // 添加动画
		// The attributes are changed in place and written back with setAttributes so the full
		// width, content height and bottom gravity take effect.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(true);
		
		
		filterItem1 = (LinearLayout) view.findViewById(R.id.filter_item1);
		filterItem2 = (LinearLayout) view.findViewById(R.id.filter_item2);
		filterItem3 = (LinearLayout) view.findViewById(R.id.filter_item3);
		filterItem4 = (LinearLayout) view.findViewById(R.id.filter_item4);
		// The initial highlight is row 1, set without any listener call.
		filterItem1.setSelected(true);
		
		view.findViewById(R.id.filter_item1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFilterItem1Selected();
					selectFilter(1);
				}

			}
		});
		
		view.findViewById(R.id.filter_item2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFilterItem2Selected();
					selectFilter(2);
				}
			}
		});

		view.findViewById(R.id.filter_item3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFilterItem3Selected();
					selectFilter(3);
				}

			}
		});
		
		view.findViewById(R.id.filter_item4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onFilterItem4Selected();
					selectFilter(4);
				}
			}
		});
		
	}

	/**
	 * Marks the chosen row selected and the other three unselected; a filterId outside 1 to 4
	 * matches no branch and leaves all four rows as they were. Example: selectFilter(3) leaves
	 * only filterItem3 selected.
	 */
	private void selectFilter(int filterId) {
		if(filterId == 1) {
			filterItem1.setSelected(true);
			filterItem2.setSelected(false);
			filterItem3.setSelected(false);
			filterItem4.setSelected(false);
		}else if (filterId == 2) {
			filterItem1.setSelected(false);
			filterItem2.setSelected(true);
			filterItem3.setSelected(false);
			filterItem4.setSelected(false);
		}else if (filterId == 3) {
			filterItem1.setSelected(false);
			filterItem2.setSelected(false);
			filterItem3.setSelected(true);
			filterItem4.setSelected(false);
		}else if (filterId == 4) {
			filterItem1.setSelected(false);
			filterItem2.setSelected(false);
			filterItem3.setSelected(false);
			filterItem4.setSelected(true);
		}
	}
	
	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

}
