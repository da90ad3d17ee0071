/*
 * Shows a full-width bottom sheet offering four share targets and a cancel button, with a title
 * and tip line built from the cached user info. All five buttons share one ShareClickListener,
 * which reads this dialog's listener field and calls dismissIfShowing, so both stay
 * package-private. The public setters restyle or replace the texts, backgrounds and Weibo row
 * after construction.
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
import com.fentetix.coffee.util.UserSession;

public class ShareDialog extends Dialog {
	
	private View view;
	
	private View weixinFriendsBtn;
	private View weixinCircleBtn;
	private View qqBtn;
	private View weiboBtn;
	private RelativeLayout weiboLay;
	private TextView shareTitle;
	private TextView shareTips;
	
	ShareListener listener;

	public ShareDialog(Context context) {
		super(context, R.style.popup_dlg_style);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.coffee_live_share_dialog, null);
		// setLayerType exists only from API level 11, so older platforms skip the call.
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
		dialogWindow.setGravity(Gravity.BOTTOM);
		this.setCanceledOnTouchOutside(true);
		
		shareTitle = (TextView) view.findViewById(R.id.share_title);
		shareTips = (TextView) view.findViewById(R.id.share_tips);
		weiboLay = (RelativeLayout) view.findViewById(R.id.share_weibo_lay);
		// getCachedUserInfo() is dereferenced directly, so cached user info must exist before the
		// dialog is built. Each format call fills the resource string's placeholders in argument
		// order: the title takes the successful-invite value, and the tips take the give value
		// first and the successful-invite value second.
		shareTitle.setText(String.format(context.getString(R.string.live_share_title), UserSession
				.getCachedUserInfo().getSuccessInviteCoffee()));
        shareTips.setText(String.format(context.getString(R.string.txt_share_tip_and_content), UserSession
				.getCachedUserInfo().getGiveCoffee(),UserSession
						.getCachedUserInfo().getSuccessInviteCoffee()));
        
        // One listener instance serves all five buttons and tells them apart by id.
        ShareClickListener clickListener = new ShareClickListener(this);
		weixinFriendsBtn = view.findViewById(R.id.share_weixin_friends__btn);
		weixinCircleBtn = view.findViewById(R.id.share_weixin_friends_circle_btn);
		qqBtn = view.findViewById(R.id.share_qq_btn);
		weiboBtn = view.findViewById(R.id.share_weibo_btn);
		weixinCircleBtn.setOnClickListener(clickListener);
		weixinFriendsBtn.setOnClickListener(clickListener);
		qqBtn.setOnClickListener(clickListener);
		weiboBtn.setOnClickListener(clickListener);
		view.findViewById(R.id.liveShareCancelBtn).setOnClickListener(
				clickListener);
	}
	
	/**
	 * Skips dismiss when the dialog is not showing, so a click that arrives after it has closed
	 * does nothing.
	 */
	final void dismissIfShowing() {
		if (isShowing()) {
			dismiss();
		}
	}
	
	public void setBackground(int bg) {
		view.setBackgroundColor(bg);
	}
	
	/**
	 * The Weibo button is left unchanged; only the other three targets get new backgrounds.
	 */
	public void setItemBackgrounds(int friendsBg, int circleBg, int qqBg) {
		weixinFriendsBtn.setBackgroundResource(friendsBg);
		weixinCircleBtn.setBackgroundResource(circleBg);
		qqBtn.setBackgroundResource(qqBg);
	}
	
	public void setListener(ShareListener listener) {
		this.listener = listener;
	}
	
	public void setWeiboVisible(boolean isVisible) {
		if(isVisible) {
			weiboLay.setVisibility(View.VISIBLE);
		}else {
			weiboLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * With a String argument Java picks this overload over Dialog.setTitle(CharSequence), so it
	 * replaces the formatted title inside the sheet rather than setting a window title.
	 */
	public void setTitle(String title_text) {
		shareTitle.setText(title_text);
	}
	
	public void setTipsTextColor(int txt_color){
		shareTitle.setTextColor(txt_color);
		shareTips.setTextColor(txt_color);
	}
	
	public void setTips(String tips_text) {
		shareTips.setText(tips_text);
	}
	
	public void setCancelBackground(int bg){
		view.findViewById(R.id.liveShareCancelBtn).setBackgroundResource(bg);
	}
}
