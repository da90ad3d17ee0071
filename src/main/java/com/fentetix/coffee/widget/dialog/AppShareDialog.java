/*
 * Builds a share dialog from the coffee_share_dialog layout, with a full-width window at the
 * center that a touch outside cancels. All four buttons share one ShareDialogClickListener that is
 * given this dialog, and it reaches the listener field and dismissIfShowing through it. The title
 * and tip texts are filled once in the constructor, and setTitleText and setTipsText overwrite
 * them later.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.UserSession;

/**
 * 分享
 */
public class AppShareDialog extends Dialog {

    /**
     * Share dialog with WeChat friend, WeChat moments and QQ buttons. Each share button calls the
     * listener and then closes the dialog.
     */
    View contentView;
    /**
     * Kept as fields so the setters can replace the texts set in the constructor.
     */
    private TextView titleView, tipsView;

    /**
     * Package-private so the click listener in this package can reach it; null until setListener
     * is called.
     */
    ShareDialogListener listener;

    public AppShareDialog(Context context) {
        super(context, R.style.Base_Theme_AppCompat_Dialog);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; the window
        // attributes below set the size instead.
        contentView = inflater.inflate(R.layout.coffee_share_dialog, null);
        // Software layer types exist only from API 11, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= 11) {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Must come before the findViewById calls below, which search this content.
        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.popup_dlg_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // A tap outside closes the dialog without calling any listener method.
        setCanceledOnTouchOutside(true);


        // One instance serves all four buttons below.
        ShareDialogClickListener clickListener = new ShareDialogClickListener(this);

        titleView = (TextView) contentView.findViewById(R.id.share_title);
        tipsView = (TextView) contentView.findViewById(R.id.share_tips);

        // String.format with no arguments still parses % as a format specifier, so this string
        // must not contain a lone %.
        titleView.setText(String.format(context.getString(R.string.txt_share_title_hint)));

        // Reads the cached user info once at construction, so later changes do not update the tip.
        tipsView.setText(String.format(context.getString(R.string.txt_share_tip_1),
                Integer.valueOf(UserSession.getCachedUserInfo().getSuccessInviteCoffee())));

        contentView.findViewById(R.id.share_weixin_friends_circle_btn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.share_weixin_friends__btn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.share_qq_btn).setOnClickListener(clickListener);
        // The cancel button shares the listener with the share buttons.
        contentView.findViewById(R.id.share_app_cancle_btn).setOnClickListener(clickListener);

    }

    /**
     * Package-private for the click listener. It does nothing when the dialog is not showing.
     */
    final void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Can be set after construction, because the click listener reads it on every tap.
     */
    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String text) {
        // Replaces the title that the constructor read from the string resource.
        titleView.setText(text);
    }

    public void setTipsText(String text) {
        tipsView.setText(text);
    }
}
