/*
 * Builder that collects an optional title and six optional share texts, then creates a plain
 * Dialog showing them in a fixed layout with one button. create() attaches listeners that route
 * cancel, dismiss and show to a ShareDetailStateListener, sizes the content to the screen width
 * minus 50 dp, then finds the views, wires the button to the ShareDetailCallback and fills the
 * texts. A view is shown only when its text is non-empty and is hidden otherwise, so an unset text
 * collapses its row. The setters return this for chaining and affect only dialogs created
 * afterwards.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.StringUtils;

/**
 * 分享介绍页面
 */
public class ShareDetailDialogBuilder {

    /**
     * Must be an Activity, because create() casts it; the cancel and dismiss listeners set it to
     * null.
     */
    Context context;

    /**
     * Clicking this view runs confirmListener.
     */
    private TextView cancelButton;
    ShareDetailCallback confirmListener;
    /**
     * The cancel, dismiss and show listeners each check it for null before use.
     */
    ShareDetailStateListener stateListener;

    private TextView shareAppBeanView;
    private TextView shareAppHintView;

    private TextView shareSucBeanView;
    private TextView shareSucHintView;

    private TextView shareToFriendBeanView;
    private TextView shareToFriendHintView;

    private TextView titleView;
    private CharSequence title;

    private String shareAppBeanText;
    private String shareAppHintText;
    private String shareSucBeanText;
    private String shareSucHintText;
    private String shareToFriendBeanText;
    private String shareToFriendHintText;

    public ShareDetailDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Must run after bindViews because it writes to the cached views. A null or empty title hides
     * the title view.
     */
    private void bindTexts(Dialog dialog) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Each block sets VISIBLE explicitly in its else branch, so the layout's default
        // visibility never decides whether a non-empty text shows.
        if (StringUtils.isEmpty(shareAppBeanText)) {
            shareAppBeanView.setVisibility(View.GONE);
        } else {
            shareAppBeanView.setText(shareAppBeanText);
            shareAppBeanView.setVisibility(View.VISIBLE);

        }

        if (StringUtils.isEmpty(shareAppHintText)) {
            shareAppHintView.setVisibility(View.GONE);
        } else {
            shareAppHintView.setText(shareAppHintText);
            shareAppHintView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(shareSucHintText)) {
            shareSucHintView.setVisibility(View.GONE);
        } else {
            shareSucHintView.setText(shareSucHintText);
            shareSucHintView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(shareSucBeanText)) {
            shareSucBeanView.setVisibility(View.GONE);
        } else {
            shareSucBeanView.setText(shareSucBeanText);
            shareSucBeanView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(shareToFriendBeanText)) {
            shareToFriendBeanView.setVisibility(View.GONE);
        } else {
            shareToFriendBeanView.setText(shareToFriendBeanText);
            shareToFriendBeanView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(shareToFriendHintText)) {
            shareToFriendHintView.setVisibility(View.GONE);
        } else {
            shareToFriendHintView.setText(shareToFriendHintText);
            shareToFriendHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks views up in the freshly inflated layout; every create() overwrites these fields.
     */
    private void bindViews(View view) {

        titleView = (TextView) view.findViewById(R.id.share_detail_title);

        shareAppBeanView = (TextView) view.findViewById(R.id.share_detail_share_app_bean);
        shareAppHintView = (TextView) view.findViewById(R.id.share_detail_share_app_hint);

        shareSucBeanView = (TextView) view.findViewById(R.id.share_detail_share_suc_bean);
        shareSucHintView = (TextView) view.findViewById(R.id.share_detail_share_suc_hint);

        shareToFriendBeanView = (TextView) view.findViewById(R.id.share_detail_share_to_friend_bean);
        shareToFriendHintView = (TextView) view.findViewById(R.id.share_detail_share_to_friend_hint);
        cancelButton = (TextView) view.findViewById(R.id.share_detail_cancel_btn);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new ShareDetailConfirmListener(this));

    }

    /**
     * Each call builds a new Dialog and new views, rebinding the fields to the latest one.
     */
    public Dialog create() {

        Dialog dialog = new Dialog(context, R.style.Dialog);
        // Outside touches do not cancel, but the back key still can, which reaches
        // ShareDetailCancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new ShareDetailCancelListener(this));
        dialog.setOnDismissListener(new ShareDetailDismissListener(this));
        dialog.setOnShowListener(new ShareDetailShowListener(this));

        // Reads the display size; a context that is not an Activity makes this cast throw.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay().getMetrics(metrics);

        // For example, on a 1080-pixel-wide display where 50 dp comes to 150 px, the content is
        // 930 px wide.
        int dialogWidth = metrics.widthPixels - DensityUtils.dpToPx(context, 50.0F);

        // Inflated with no parent; its width comes from the LayoutParams given to addContentView.
        View view = LayoutInflater.from(context).inflate(
                R.layout.coffee_share_detail_dialog, null);

        dialog.addContentView(view, new ViewGroup.LayoutParams(dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Views must be found before the listener is attached and the texts are bound.
        bindViews(view);
        bindListeners();
        bindTexts(dialog);

        return dialog;
    }

    /**
     * Must be set before the button is clicked, since the click handler calls it without a check.
     */
    public ShareDetailDialogBuilder setConfirmListener(ShareDetailCallback listener) {
        confirmListener = listener;
        return this;
    }

    public ShareDetailDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Like the other text setters, it stores the value for the next create(); a null or empty
     * value hides the matching view.
     */
    public ShareDetailDialogBuilder setShareAppHintText(String shareAppHintText) {
        this.shareAppHintText = shareAppHintText;
        return this;
    }

    public ShareDetailDialogBuilder setShareAppBeanText(String shareAppBeanText) {
        this.shareAppBeanText = shareAppBeanText;
        return this;
    }

    public ShareDetailDialogBuilder setShareSucHintText(String shareSucHintText) {
        this.shareSucHintText = shareSucHintText;
        return this;
    }

    public ShareDetailDialogBuilder setShareSucBeanText(String shareSucBeanText) {
        this.shareSucBeanText = shareSucBeanText;
        return this;
    }

    public ShareDetailDialogBuilder setShareToFriendHintText(String shareToFriendHintText) {
        this.shareToFriendHintText = shareToFriendHintText;
        return this;
    }

    public ShareDetailDialogBuilder setShareToFriendBeanText(String shareToFriendBeanText) {
        this.shareToFriendBeanText = shareToFriendBeanText;
        return this;
    }

}
