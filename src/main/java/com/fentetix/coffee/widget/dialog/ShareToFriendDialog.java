/*
 * Full-width dialog that uses popup_dlg_style window animations and closes on an outside touch.
 * The constructor inflates the layout, sizes the window, gives the three buttons one shared click
 * handler and caches the two text views that setBeanText1 and setBeanText2 fill. The handler
 * receives this dialog, whose listener field and dismissIfShowing it can reach.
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

/**
 * 分享给好友对话框
 */

public class ShareToFriendDialog extends Dialog {

    /**
     * Share sheet anchored to the bottom, with WeChat friend and QQ buttons and two bean texts.
     * Clicks go to ShareToFriendClickListener.
     */
    ShareCallback listener;
    /**
     * Set only through setBeanText1 and setBeanText2; until then they show whatever the layout
     * provides.
     */
    private TextView beanText1View, beanText2View;
    /**
     * Package-visible root of the inflated layout.
     */
    View contentView;

    public ShareToFriendDialog(Context context) {

        super(context, R.style.popup_dlg_style);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.coffee_dlg_share_to_friend, null);
        // setLayerType exists only from API 11, hence the guard.
        if (Build.VERSION.SDK_INT >= 11) {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        setContentView(contentView);

        Window dialogWindow = getWindow();

        dialogWindow.setWindowAnimations(R.style.popup_dlg_style);

        // FILL_PARENT gives full width, while the height follows the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        dialogWindow.setAttributes(lp);
        // Anchored to the bottom edge, whereas AppShareDialog is centred.
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);


        // A single instance serves all three buttons and holds a reference to this dialog.
        ShareToFriendClickListener clickListener = new ShareToFriendClickListener(this);

        contentView.findViewById(R.id.share_to_friend_weixin_friends__btn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.share_to_friend_qq_btn).setOnClickListener(clickListener);
        contentView.findViewById(R.id.share_to_friend_cancle_btn).setOnClickListener(clickListener);

        beanText1View = (TextView) contentView.findViewById(R.id.share_to_friend_bean_txt1);
        beanText2View = (TextView) contentView.findViewById(R.id.share_to_friend_bean_txt2);

    }

    /**
     * Dismisses only while the dialog is showing; being final, subclasses cannot override it.
     */
    final void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }


    /**
     * Stored in a field the click handler can reach; it can be set or replaced after construction.
     */
    public void setListener(ShareCallback listener) {
        this.listener = listener;
    }

    public void setBeanText1(String text) {
        beanText1View.setText(text);
    }

    public void setBeanText2(String text) {
        beanText2View.setText(text);
    }
}
