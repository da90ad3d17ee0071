/*
 * Full-width, centred dialog for writing a flowers message, with a title, a message, a count text,
 * an input field with a length counter, two buttons and a rose image fitted to the width. The
 * constructor sets up the window, caches the child views and then attaches helper listeners that
 * share state through this dialog's package-private fields. The first handled touch on the field
 * collapses the top section and makes the field 385 pixels high, and the touchHandled flag stops
 * this from repeating until setTouchHandled resets it. Button clicks go to the SendFlowersListener
 * the caller sets.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.widget.EditTextIncludeNum;

/**
 * 送花礼dialog
 */
public class SendFlowersDialog extends Dialog {

    /**
     * Used by SendRoseScaler for resources and by SendLengthListener for color lookups.
     */
    BaseActivity activity;
    /**
     * Obtained once in the constructor; the touch and click handlers use it to show and hide the
     * keyboard.
     */
    InputMethodManager inputMethodManager;
    View contentView;
    /**
     * Set by whichever touch handler runs first so the collapse happens once; only setTouchHandled
     * clears it.
     */
    boolean touchHandled = false;

    /**
     * Mirrors the last value passed to setEditable and starts false. SendFlowersTouchListener acts
     * only while it is true.
     */
    boolean editable = false;

    View.OnClickListener clickListener = new SendFlowersClickListener(this);

    /**
     * Top section that the touch handlers hide to make room for a taller input field.
     */
    RelativeLayout topLayout;

    private TextView titleView, langView;
    private TextView beanCountView;
    /**
     * Its layout params must be LinearLayout.LayoutParams, or the cast in setEditHeight fails.
     */
    EditTextIncludeNum editText;
    private TextView upButton, bottomButton;
    ImageView roseImage;

    /**
     * Filled by SendRoseScaler once the content has a width.
     */
    Bitmap sourceBitmap;
    Bitmap scaledBitmap;

    SendFlowersListener listener;

    public SendFlowersDialog(BaseActivity activity) {
        super(activity, R.style.Base_Theme_AppCompat_Dialog);
        this.activity = activity;

        inputMethodManager = (InputMethodManager) activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.coffee_send_flowers_dialog, null);
        if (Build.VERSION.SDK_INT >= 11) {
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Content must be set before getWindow() is configured and before views are looked up in
        // contentView.
        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.popup_dlg_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        // Order matters: bindListeners uses the button and field references that bindViews caches.
        bindViews();
        bindListeners();
    }

    private void bindViews() {

        titleView = (TextView) contentView.findViewById(R.id.send_flowers_title_txt);
        langView = (TextView) contentView.findViewById(R.id.send_flowers_lang_txt);
        editText = (EditTextIncludeNum) contentView.findViewById(R.id.send_flower_edit);
        upButton = (TextView) contentView.findViewById(R.id.send_flowers_up_btn);
        bottomButton = (TextView) contentView.findViewById(R.id.send_flowers_bottom_btn);

        beanCountView = (TextView) contentView.findViewById(R.id.send_bean_count);

        topLayout = (RelativeLayout) contentView.findViewById(R.id.send_flowers_top_lay);

        roseImage = (ImageView) contentView.findViewById(R.id.rose_image);
    }

    private void bindListeners() {

        upButton.setOnClickListener(clickListener);
        bottomButton.setOnClickListener(clickListener);

        // Two touch paths: this plain listener also requires editable and opens the keyboard,
        // while the field's own callback below fires only on finger-up and ignores editable.
        editText.setOnTouchListener(new SendFlowersTouchListener(this));

        editText.setOnEditTextTouchListener(new SendEditTouchListener(this));

        // Recolors the field's counter as the length changes.
        editText.setOnLengthChangeListener(new SendLengthListener(this));


        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // Defers rose scaling until layout has given the content a width.
        vto.addOnPreDrawListener(new SendRoseScaler(this));
    }

    //
    // Public APIs. =========================================================
    //

    public String getContent() {
        return editText.getContent();
    }

    public void setMaxLength(int length) {
        editText.setLength(length);
    }

    public void setListener(SendFlowersListener listener) {
        this.listener = listener;
    }

    public void setHintText(CharSequence hint) {
        editText.setEditTextHintString(hint);
    }

    public void setUpButtonText(String text) {
        upButton.setText(text);
    }

    /**
     * Shows the keyboard for the inner EditText or hides it using that view's window token.
     */
    public void setKeyboardVisible(boolean visible) {
        if (visible) {
            inputMethodManager.showSoftInput(editText.getEditText(), 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(editText.getEditText().getWindowToken(), 0);
        }
    }

    /**
     * The height is in pixels. The touch handlers pass 385.
     */
    public void setEditHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) editText.getLayoutParams();
        lp.height = height;
        editText.setLayoutParams(lp);
    }

    public void setLangText(String text) {
        langView.setText(text);
    }

    public void setTopLayoutVisible(boolean visible) {
        if (visible) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Keeps the flag in step with the field, so the touch listener knows whether to open the
     * keyboard.
     */
    public void setEditable(boolean editable) {
        editText.setEditTextEditable(editable);
        this.editable = editable;
    }

    public void setBeanCountText(String text) {
        beanCountView.setText(text);
    }

    /**
     * Passing false lets the next touch collapse the top section again.
     */
    public void setTouchHandled(boolean touchHandled) {
        this.touchHandled = touchHandled;
    }

}
