/*
 * Inflates coffee_live_like_dialog into a window stretched to full width and pinned to the bottom
 * of the screen, which a touch outside closes. The constructor caches the title, content and
 * button views so the setters can change texts after construction, and it wires the two
 * RelativeLayout buttons. The upper button's handler reads listener at tap time, so setListener
 * works before or after show.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;

/**
 * Bottom confirmation sheet. The upper button confirms, the lower one only closes.
 */
public class LiveTakeDialog extends Dialog {

	private View view;
	
	private RelativeLayout upBtn;
	private RelativeLayout botBtn;
	private TextView title; 
	private TextView content; 
	private TextView takeCostBtn;
	
	/**
	 * Package-private and null until setListener; the upper button checks it before use.
	 */
	LikeListener listener;

	public LiveTakeDialog(Context context) {
		// popup_dlg_style serves as the dialog theme here and as the window animation style below.
		super(context, R.style.popup_dlg_style);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the window attributes below set the size rather than the
		// layout root.
		view = inflater.inflate(R.layout.coffee_live_like_dialog, null);
		// setLayerType exists only from API 11.
		if (Build.VERSION.SDK_INT >= 11) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.setContentView(view);

		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.popup_dlg_style); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		// BOTTOM gravity with WRAP_CONTENT height makes the sheet sit at the screen bottom, as
		// tall as its content.
		dialogWindow.setGravity(Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(true);
		
		title = (TextView) view.findViewById(R.id.liveLikeTitle);
		content = (TextView) view.findViewById(R.id.liveLikeContent);
		upBtn = (RelativeLayout) view.findViewById(R.id.liveLikeUpBtn);
		botBtn = (RelativeLayout) view.findViewById(R.id.liveLikeBotBtn);
		takeCostBtn = (TextView) view.findViewById(R.id.takeCostBtn);
		
		// The listener, if any, runs before dismissal, and the dialog closes either way.
		upBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onConfirm();
				}
				// dismiss comes after the callback, so onConfirm runs while the dialog is still
				// showing.
				dismiss();
			}
		});
		// Closes without any callback, the same as tapping outside.
		botBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setListener(LikeListener listener) {
		this.listener = listener;
	}
	
	public void setTitle(String title_text) {
		// A String argument picks this overload over Dialog's setTitle(CharSequence), so the text
		// goes to the layout's title view, not the window title.
		title.setText(title_text);
	}
	
	public void setContent(String content_text) {
		content.setText(content_text);
	}
	
	/**
	 * Sets the label of takeCostBtn, which has no click handler here.
	 */
	public void setTakeCostText(String str) {
		takeCostBtn.setText(str);
	}
	
}
