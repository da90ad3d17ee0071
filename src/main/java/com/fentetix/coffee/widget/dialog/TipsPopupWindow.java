/*
 * A wrap-content popup built from the tips layout with its own background drawable. Its whole
 * content view forwards taps to the caller's click listener through TipsClickForwarder.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fentetix.coffee.R;

public class TipsPopupWindow extends PopupWindow {
	private View contentView;
	private Activity activity;
	/**
	 * Package-visible so TipsClickForwarder reads it at tap time.
	 */
	View.OnClickListener clickListener;

	public TipsPopupWindow(Activity activity, View.OnClickListener clickListener) {
		super(activity);
		this.activity = activity;
		this.clickListener = clickListener;
		contentView = LayoutInflater.from(this.activity).inflate(
				R.layout.coffee_live_tips_layout, null);
		setBackgroundDrawable(this.activity.getResources().getDrawable(
				R.drawable.live_tip_bg));
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The click target is the content view, so a tap anywhere inside the popup reaches the
		// listener.
		contentView.setOnClickListener(new TipsClickForwarder(this));
	}

}
