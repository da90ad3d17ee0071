/*
 * Shows a centered loading dialog that ignores outside touches and whose image background plays a
 * frame animation. create builds a new instance, stores it and its image view in static fields,
 * and returns it; onWindowFocusChanged then starts the animation.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.fentetix.coffee.R;

/**
 * loading dialog
 *
 */
@SuppressWarnings("rawtypes")
public class LoadingDialog extends Dialog {
	/**
	 * Static, so they refer to the instance from the most recent create call, whichever instance
	 * receives focus.
	 */
	private static LoadingDialog mDialog = null;
	private static ImageView imageView = null;
	private AnimationDrawable animation;

	public LoadingDialog(Context context, int style) {
		super(context, style);
	}

	@SuppressWarnings("unchecked")
	public static LoadingDialog create(Context context) {
		mDialog = new LoadingDialog(context, R.style.CustomProgressDialog);
		mDialog.setContentView(R.layout.progress_dialog_layout);
		mDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		mDialog.setCanceledOnTouchOutside(false);
		imageView = (ImageView) mDialog.findViewById(R.id.image_dialog);
		return mDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both gaining and losing focus; the image background must be an
		// AnimationDrawable, or the cast throws.
		if (mDialog != null) {
			animation = (AnimationDrawable) imageView.getBackground();
			animation.start();
		}
	}

}
