/*
 * Factory methods that build the app's dialogs but do not show them. The titled alert and
 * custom-view variants all lead into build, which configures a DialogBuilder and chooses a one- or
 * two-button layout. The stacked two-button dialog maps its buttons onto DialogCallback through
 * CallbackClickListener. Input, wheel-picker and share-detail dialogs each wrap their own builder
 * or dialog class. Many public methods are aliases that forward with fixed arguments, so a change
 * to the target affects all of them.
 */
package com.fentetix.coffee.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.ColorStateList;
import android.view.View;

import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.widget.dialog.CityWheelDialog;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;
import com.fentetix.coffee.widget.dialog.CustomDialog;
import com.fentetix.coffee.widget.dialog.DateSelectedCallback;
import com.fentetix.coffee.widget.dialog.DateWheelDialog;
import com.fentetix.coffee.widget.dialog.DialogBuilder;
import com.fentetix.coffee.widget.dialog.DialogCallback;
import com.fentetix.coffee.widget.dialog.EditDialogBuilder;
import com.fentetix.coffee.widget.dialog.EditDialogListener;
import com.fentetix.coffee.widget.dialog.HeightWheelDialog;
import com.fentetix.coffee.widget.dialog.ResultCallback;
import com.fentetix.coffee.widget.dialog.ShareDetailCallback;
import com.fentetix.coffee.widget.dialog.ShareDetailDialogBuilder;
import com.fentetix.coffee.widget.dialog.StringQuadListener;
import com.fentetix.coffee.widget.dialog.WorkWheelCallback;
import com.fentetix.coffee.widget.dialog.WorkWheelDialog;

/**
 * 创建各种对话框, 返回的对话框由调用方show()
 */
public class DialogUtils {

    /**
     * 标题、内容、自定义视图和按钮; 没有右边按钮时只显示一个按钮
     */
    public static CustomDialog showCustomColorDialog(Context context, int titleIcon, String title, View view,
            String leftText, ColorStateList leftColor, OnClickListener leftListener,
            String rightText, ColorStateList rightColor, OnClickListener rightListener) {
        // Passes a null message so that only the custom view fills the body.
        return build(context, titleIcon, title, null, view, leftText, leftColor, leftListener,
                rightText, rightColor, rightListener);
    }

    public static CustomDialog showCustomDialog(Context context, int titleIcon, String title, View view,
            String leftText, OnClickListener leftListener, String rightText, OnClickListener rightListener) {
        // Same as the colour variant, with both colours null.
        return build(context, titleIcon, title, null, view, leftText, null, leftListener, rightText, null, rightListener);
    }

    public static CustomDialog showAlertColorDialog(Context context, int titleIcon, String title, String message,
            String leftText, ColorStateList leftColor, OnClickListener leftListener,
            String rightText, ColorStateList rightColor, OnClickListener rightListener) {
        // Passes a null view, so the body is the message text.
        return build(context, titleIcon, title, message, null, leftText, leftColor, leftListener,
                rightText, rightColor, rightListener);
    }

    public static CustomDialog showAlertDialog(Context context, int titleIcon, String title, String message,
            String leftText, OnClickListener leftListener, String rightText, OnClickListener rightListener) {
        return build(context, titleIcon, title, message, null, leftText, null, leftListener, rightText, null, rightListener);
    }

    public static CustomDialog createDialog(Context context, int titleIcon, String title, String message,
            String leftText, OnClickListener leftListener, String rightText, OnClickListener rightListener) {
        // Alias of showAlertDialog. The other createDialog overload builds the stacked two-button
        // dialog instead.
        return showAlertDialog(context, titleIcon, title, message, leftText, leftListener, rightText, rightListener);
    }

    public static CustomDialog showInfoDialog(Context context, String title, String message, String buttonText,
            OnClickListener listener) {
        // Null right text makes build fall back to a single button carrying buttonText and
        // listener. Icon 0 is still passed to setTitleIcon.
        return showAlertDialog(context, 0, title, message, buttonText, listener, null, null);
    }

    /**
     * 确认后登出并回到引导页
     */
    public static CustomDialog showLogoutDialog(final BaseToolbarActivity activity) {
        // The left cancel button has no listener; only the right button logs out, through
        // UserSession.logoutToolbar with this activity.
        return showAlertDialog(activity, 0, "提示", "确定要退出登录吗？", "取消", null, "退出",
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserSession.logoutToolbar(activity);
                    }
                });
    }

    private static CustomDialog build(Context context, int titleIcon, String title, String message, View view,
            String leftText, ColorStateList leftColor, OnClickListener leftListener,
            String rightText, ColorStateList rightColor, OnClickListener rightListener) {
        // The icon is always set, while title, message and view are applied only when non-null, so
        // either a message or a view can fill the body.
        DialogBuilder builder = new DialogBuilder(context).setTitleIcon(titleIcon);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (view != null) {
            builder.setContentView(view);
        }
        // Null or empty right text selects a single positive button made from the left text and
        // listener, and the left colour is dropped. Otherwise both buttons get their own text,
        // colour and listener. For example, showInfoDialog passes null and gets one button.
        if (StringUtils.isEmpty(rightText)) {
            builder.setPositiveButton(leftText, leftListener);
        } else {
            builder.setLeftButton(leftText, leftColor, leftListener).setRightButton(rightText, rightColor, rightListener);
        }
        return builder.create();
    }

    /**
     * 两个上下排列的按钮: 第一个回调onShow, 第二个回调onDismiss
     */
    public static Dialog showTwoButtonDialog(Context context, String title, String message,
            String firstText, String secondText, DialogCallback callback) {
        // Both buttons share one callback, and the flag stored in each listener decides which
        // callback method fires.
        return new CoffeeDialogBuilder(context).setTitle(title).setContent(message)
                .setUpButton(firstText, new CallbackClickListener(callback, true))
                .setDownButton(secondText, new CallbackClickListener(callback, false)).create();
    }

    public static Dialog createDialog(Context context, String title, String message,
            String firstText, String secondText, DialogCallback callback) {
        return showTwoButtonDialog(context, title, message, firstText, secondText, callback);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, DialogCallback callback) {
        // The first button (继续) calls onShow and the second (退出) calls onDismiss.
        return showTwoButtonDialog(context, title, message, "继续", "退出", callback);
    }

    /**
     * 只有确定和取消的提示框, 不显示输入框
     */
    public static Dialog showMessageDialog(Context context, String title, EditDialogListener listener) {
        // No message, hint, text or editable flag is set here.
        return new EditDialogBuilder(context).setTitle(title).setCallback(listener).build();
    }

    public static Dialog showDialogWithResIds(Context context, int titleId, int messageId, EditDialogListener listener) {
        // Resource ids are turned into strings before they reach the builder.
        return new EditDialogBuilder(context).setTitle(context.getString(titleId))
                .setMessage(context.getString(messageId)).setCallback(listener).build();
    }

    public static Dialog showInputDialog(Context context, String title, String hint, String text, String message,
            int maxLength, EditDialogListener listener) {
        // Uses the same builder as the message dialog, but editable, pre-filled with text and
        // limited to maxLength.
        return new EditDialogBuilder(context).setTitle(title).setHint(hint).setText(text).setMessage(message)
                .setMaxLength(maxLength).setEditable(true).setCallback(listener).build();
    }

    public static Dialog createInputDialog(Context context, String title, String hint, String text, String message,
            int maxLength, EditDialogListener listener) {
        return showInputDialog(context, title, hint, text, message, maxLength, listener);
    }

    /**
     * 单列滚轮选择, 回调选中的下标和文字
     */
    public static CustomDialog showSingleChoiceDialog(Context context, String title, int current, String[] items,
            ResultCallback callback) {
        return new HeightWheelDialog(context, title, current, items, callback).createDialog();
    }

    public static CustomDialog createSelectDialog(Context context, String title, int current, String[] items,
            ResultCallback callback) {
        return showSingleChoiceDialog(context, title, current, items, callback);
    }

    public static CustomDialog showCityPicker(Context context, String title, String cityCode,
            StringQuadListener listener, CityWheelDialog.CityDialogStyle... styles) {
        // styles is passed on as given, so a call with no styles reaches CityWheelDialog as an
        // empty array.
        return new CityWheelDialog(context, title, cityCode, listener, styles).createDialog();
    }

    public static CustomDialog createCityDialog(Context context, String title, String cityCode,
            StringQuadListener listener, CityWheelDialog.CityDialogStyle... styles) {
        return showCityPicker(context, title, cityCode, listener, styles);
    }

    public static CustomDialog showWorkPicker(Context context, String title, String positionCode,
            WorkWheelCallback callback) {
        // positionCode is handed to WorkWheelDialog unchanged.
        return new WorkWheelDialog(context, title, positionCode, callback).createDialog();
    }

    public static CustomDialog showTextDialog(Context context, String title, String positionCode,
            WorkWheelCallback callback) {
        // Opens the same work picker as showWorkPicker.
        return showWorkPicker(context, title, positionCode, callback);
    }

    public static CustomDialog showNumberWheelDialog(Context context, String title, int year, int month, int day,
            DateSelectedCallback callback) {
        // The date parts go to DateWheelDialog untouched; no conversion is done here.
        return new DateWheelDialog(context, title, year, month, day, callback).createDialog();
    }

    /**
     * 分享奖励明细: 分享应用、转赠、邀请成功三行, 确定按钮回调listener
     */
    public static Dialog showFormDialog(Context context, String title, String shareAppBean, String shareAppHint,
            String giveBean, String giveHint, String inviteBean, String inviteHint, final OnClickListener listener) {
        // The three amount and hint pairs fill the share-app, give-to-friend and invite-success
        // rows, in that order.
        ShareDetailDialogBuilder builder = new ShareDetailDialogBuilder(context).setTitle(title)
                .setShareAppBeanText(shareAppBean).setShareAppHintText(shareAppHint)
                .setShareToFriendBeanText(giveBean).setShareToFriendHintText(giveHint)
                .setShareSucBeanText(inviteBean).setShareSucHintText(inviteHint);
        // The dialog is created first because the confirm callback needs a reference to pass to
        // listener.
        final Dialog dialog = builder.create();
        builder.setConfirmListener(new ShareDetailCallback() {
            @Override
            public void onConfirm() {
                // Reports the confirm as the positive button. listener must be non-null, since it
                // is called without a check.
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        return dialog;
    }

    /**
     * Adapts a plain button click to DialogCallback: first true maps to onShow, false maps to
     * onDismiss, and the which argument is ignored.
     */
    private static class CallbackClickListener implements OnClickListener {
        private final DialogCallback callback;
        private final boolean first;

        CallbackClickListener(DialogCallback callback, boolean first) {
            this.callback = callback;
            this.first = first;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (first) {
                callback.onShow(dialog);
            } else {
                callback.onDismiss(dialog);
            }
        }
    }
}
