/*
 * Shows a centered popup for changing an avatar; its hint, button labels, image and pass or
 * no-pass mask layouts switch between states. The constructor inflates the views and sets the
 * starting state from the status code. setStatus resets that state, and showPickedFile or
 * showPickedUrl switch to the chosen-image state. All three buttons share one AvatarClickListener,
 * which reads the package-private imageChosen and callback fields to pick the AvatarActionListener
 * method, so the flag must stay in step with the labels shown.
 */
package com.fentetix.coffee.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.util.ImageUrlUtils;

import java.io.File;

public class AvatarAlterDialog extends android.app.Dialog {

	private View contentView;
	private ImageView avatarView;
	private TextView hintText;
	private Button pickButton;
	private TextView cameraButton;
	private TextView cancelButton;
	private RelativeLayout passLayout;
	private RelativeLayout  noPassLayout;
	private View noPassImage;

	/**
	 * Null until setCallback runs; while it is null, the click listener skips every callback call.
	 */
	AvatarActionListener callback;

	/**
	 * True only after showPickedFile or showPickedUrl, which turn the pick button into a confirm
	 * button and the cancel button into a re-pick button; the constructor and setStatus reset it.
	 */
	boolean imageChosen = false;
	
	/**
	 * Created during field initialisation, before the constructor body runs, and attached to the
	 * three buttons at the end of the constructor.
	 */
	View.OnClickListener clickListener = new AvatarClickListener(this);

	
	public AvatarAlterDialog(BaseToolbarActivity activity, String avatarUrl, int status) {
		super(activity, R.style.popup_dlg_style);
		imageChosen = false;
		contentView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.coffee_alter_avatar_dlg, null);
        // setLayerType exists only from Honeycomb on, so older platforms skip this call.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setContentView(contentView);

		// The window wraps its content, sits in the centre of the screen and is cancelled by a
		// touch outside it.
		Window window = getWindow();
		window.setWindowAnimations(R.style.popup_dlg_style);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(android.view.Gravity.CENTER);
		setCanceledOnTouchOutside(true);

		avatarView = (ImageView) contentView.findViewById(R.id.img_avatar);
		hintText = (TextView) contentView.findViewById(R.id.alter_avatar_hint_text);
		pickButton = (Button) contentView.findViewById(R.id.album_pick_btn);
		cameraButton = (TextView) contentView.findViewById(R.id.take_picture_btn);
		cancelButton = (TextView) contentView.findViewById(R.id.alter_avatar_cancle_btn);
		passLayout = (RelativeLayout)contentView.findViewById(R.id.pass_mask_layout);
		noPassLayout = (RelativeLayout)contentView.findViewById(R.id.no_pass_mask_layout);
		noPassImage = contentView.findViewById(R.id.img_no_pass);

		// With a null URL, or a status other than 0, 1 or 2, the layout's own defaults stay and no
		// image is loaded. Statuses 1 and 2 both show the pass mask and differ only in hint text;
		// status 0 shows the no-pass image and mask.
		if(avatarUrl!=null){
			if (status == 1){
				// Loads the URL variant that ImageUrlUtils.getSuffixedUrl builds with the "-50"
				// suffix.
				activity.getImageLoader().displayImage(ImageUrlUtils.getSuffixedUrl(avatarUrl, "-50"), avatarView);

				hintText.setText("这是你当前的头像");
				pickButton.setText("重新从相册选择");
				cameraButton.setText("重新拍照");
				passLayout.setVisibility(View.VISIBLE);
				noPassLayout.setVisibility(View.GONE);
			}
			else if (status == 0){
				activity.getImageLoader().displayImage(ImageUrlUtils.getSuffixedUrl(avatarUrl, "-50"), avatarView);
					
				hintText.setText("头像未通过审核，原因可能是五官不清晰或内容不当");
				pickButton.setText("重新从相册选择");
				cameraButton.setText("重新拍照");
				noPassImage.setVisibility(View.VISIBLE);
				passLayout.setVisibility(View.GONE);
				noPassLayout.setVisibility(View.VISIBLE);
			}
			else if (status == 2){
				activity.getImageLoader().displayImage(ImageUrlUtils.getSuffixedUrl(avatarUrl, "-50"), avatarView);

				hintText.setText("该照片将会作为你的头像展示");
				pickButton.setText("重新从相册选择");
				
				cameraButton.setText("重新拍照");
				passLayout.setVisibility(View.VISIBLE);
				noPassLayout.setVisibility(View.GONE);
			}
		}
		pickButton.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	/**
	 * Shows the dialog if it is hidden, otherwise dismisses it.
	 */
	public void toggle(){
		if(!isShowing()){
			show();
		}
		else dismiss();
	}

	public void setStatus(int status, String avatarUrl){
		hintText.setText("头像未通过审核，原因可能是五官不清晰或内容不当");
		imageChosen = false;
		pickButton.setText("重新从相册选择");
		cameraButton.setText("重新拍照");
		cancelButton.setText("取消");
		{
			noPassImage.setVisibility(View.VISIBLE);
			passLayout.setVisibility(View.GONE);
			noPassLayout.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(avatarUrl)){
				hintText.setText("真实的照片才能通过审核哦");
				//加载drawable形式的ImageLoader
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.pic_me_avatar_haha, avatarView, new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().build());
				imageChosen = false;
				pickButton.setText("相册选择");
				cameraButton.setText("拍照");
				cancelButton.setText("取消");
				passLayout.setVisibility(View.VISIBLE);
				noPassLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public void showPickedFile(BaseToolbarActivity activity, File f){
		activity.getImageLoader().displayImage(Uri.fromFile(f).toString(), avatarView);
		imageChosen = true;
		cancelButton.setText("重新从相册选择");
		pickButton.setText("确认");
		hintText.setText("这张图片将会作为你的头像");
		noPassImage.setVisibility(View.GONE);
		passLayout.setVisibility(View.VISIBLE);
		noPassLayout.setVisibility(View.GONE);
	}
	
	public void showPickedUrl(BaseToolbarActivity activity, String url){
		// The placeholder drawable is set as the background, so it shows behind the image loaded
		// from the URL.
		avatarView.setBackgroundResource(R.drawable.pic_me_avatar_haha);
		activity.getImageLoader().displayImage(url, avatarView);
		imageChosen = true;
		cancelButton.setText("重新从相册选择");
		pickButton.setText("确认");
		hintText.setText("这张图片将会作为你的头像");
		noPassImage.setVisibility(View.GONE);
		passLayout.setVisibility(View.VISIBLE);
		noPassLayout.setVisibility(View.GONE);
	}

	
	/**
	 * Must be set for any button to do something; without it even the cancel button does not close
	 * the dialog.
	 */
	public void setCallback(AvatarActionListener callback) {
		this.callback = callback;
	}

	/**
	 * Called by the cancel path of the click listener; it dismisses only while the dialog is
	 * showing.
	 */
	public void dismissIfShowing() {
		if(isShowing()) dismiss();
	}
}
