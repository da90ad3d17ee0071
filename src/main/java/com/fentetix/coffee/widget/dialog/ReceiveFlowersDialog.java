/*
 * Full-width, centred dialog that shows an avatar, a title, a scrollable message and up to two
 * buttons, plus a rose image fitted to its width. The constructor inflates the layout, configures
 * the window, caches the child views and gives both buttons one shared click handler that forwards
 * to whatever ReceiveFlowersListener is set. A pre-draw hook decodes and scales the rose bitmap
 * the first time the content has a non-zero width, and stores both bitmaps back in this dialog's
 * fields. Callers fill in the texts, the mode and the avatar after construction.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.widget.CircleBitmapDisplayer;

/**
 * 收花礼
 */
public class ReceiveFlowersDialog extends Dialog {

    /**
     * Built with this dialog as its target; it reads the listener field on each click, so
     * setListener may be called later.
     */
    View.OnClickListener clickListener = new ReceiveFlowersClickListener(this);

    /**
     * Package-private so the click handler can read it; while it is null, button clicks do
     * nothing.
     */
    ReceiveFlowersListener listener;

    private Context context;
    private TextView titleView, langView, upButton, bottomButton;
    private ImageView avatarView;
    /**
     * Package-private, along with contentView, so ReceiveRoseScaler can read the content width and
     * set the scaled image.
     */
    ImageView roseImage;
    View contentView;

    /**
     * Both are filled by ReceiveRoseScaler: the decoded rose resource and its copy scaled to the
     * content width.
     */
    Bitmap sourceBitmap;
    Bitmap scaledBitmap;

    public ReceiveFlowersDialog(Context context) {
        super(context, R.style.Base_Theme_AppCompat_Dialog);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the size comes from the window attributes set below.
        contentView = inflater.inflate(R.layout.coffee_receive_flowers_dialog, null);
        if (Build.VERSION.SDK_INT >= 11) {
            // setLayerType exists only from API 11, hence the version guard; the content draws on
            // a software layer.
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.popup_dlg_style);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // FILL_PARENT gives full width, while the height follows the content.
        lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        avatarView = (ImageView) contentView.findViewById(R.id.flowers_obj_avatar);
        titleView = (TextView) contentView.findViewById(R.id.flowers_title_txt);
        langView = (TextView) contentView.findViewById(R.id.flowers_lang_txt);
        upButton = (TextView) contentView.findViewById(R.id.receive_flowers_up_btn);
        bottomButton = (TextView) contentView.findViewById(R.id.receive_flowers_bottom_btn);

        roseImage = (ImageView) contentView.findViewById(R.id.rose_image);

        // Lets the message be scrolled by touch when it overflows its view.
        langView.setMovementMethod(new ScrollingMovementMethod());

        upButton.setOnClickListener(clickListener);
        bottomButton.setOnClickListener(clickListener);

        // The rose can only be sized once the content has a width, so scaling waits for a pre-draw
        // pass.
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ReceiveRoseScaler(this, context));

    }

    /**
     * Any value other than 1, including 0 or negatives, shows both buttons and sets the bottom
     * label to the flowers text; mode 1 relabels it as close.
     */
    public void setMode(int mode) {
        // 1隐藏上方按钮，其他值显示
        if (mode == 1) {
            upButton.setVisibility(View.GONE);
            bottomButton.setText(context.getString(R.string.btn_close));
        } else {
            upButton.setVisibility(View.VISIBLE);
            bottomButton.setText(context.getString(R.string.txt_flowers_think_btn));
        }
    }

    public void setListener(ReceiveFlowersListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setLangText(String text) {
        langView.setText(text);
    }

    /**
     * Loads asynchronously through the shared ImageLoader instance with ARGB_8888 and no
     * downscaling (ImageScaleType.NONE), caching on disk and in memory. The view is reset before
     * loading so a previous avatar is not shown meanwhile, and the image is drawn through
     * CircleBitmapDisplayer.
     */
    public void loadAvatar(String url) {
        ImageLoader.getInstance().displayImage(url, avatarView, new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading()
                .displayer(new CircleBitmapDisplayer()).build());
    }

    public void setUpButtonText(String text) {
        upButton.setText(text);
    }
}
