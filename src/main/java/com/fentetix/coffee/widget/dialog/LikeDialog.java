/*
 * Shows a full-width popup at the bottom of the screen with the current user's avatar and another
 * user's avatar, both drawn as circles. The constructor inflates the layout, sets up the window
 * and loads the user's own avatar. setObjAvatarUrl later loads the other avatar into its view.
 * Tapping the button layout closes the dialog through LikeDialogCloseListener.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.CircleBitmapDisplayer;

public class LikeDialog extends Dialog {
    private View contentView;
    private ImageView myAvatarView;
    private ImageView objAvatarView;
    private RelativeLayout bothLikeLayout;
    /**
     * Set only through setObjAvatarUrl.
     */
    private String objAvatarUrl;

    public LikeDialog(Context context) {
        super(context, R.style.popup_dlg_style);
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.coffee_live_both_like_dialog, null);
        // setLayerType exists only from Honeycomb on, so older platforms skip this call.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            contentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(contentView);

        // Full width, content height, bottom gravity, and a touch outside cancels the dialog.
        Window window = getWindow();
        window.setWindowAnimations(R.style.popup_dlg_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(android.view.Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        myAvatarView = (ImageView) contentView.findViewById(R.id.imgMyAvatar);
        objAvatarView = (ImageView) contentView.findViewById(R.id.imgObjAvatar);
        bothLikeLayout = (RelativeLayout)contentView.findViewById(R.id.bothLikeBtnLay);

        // Any tap on the button layout dismisses the dialog. The own-avatar load that follows
        // requires UserSession.getCachedUserInfo() to be non-null. It sizes the URL with
        // AppContext.imageSizeSuffixY, decodes as ARGB_8888, caches in memory and on disc, clears
        // the view before loading and draws through CircleBitmapDisplayer.
        bothLikeLayout.setOnClickListener(new LikeDialogCloseListener(this));

        //加载自己头像
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(UserSession.getCachedUserInfo().getAvatar(),  AppContext.imageSizeSuffixY), myAvatarView, new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());

        if (objAvatarUrl != null){
            //加载对方头像
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(objAvatarUrl, AppContext.imageSizeSuffixY), objAvatarView, new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());
        }
    }

    /**
     * Ignores a null URL and keeps any avatar already set; otherwise stores the URL and loads it
     * with the same options as the own avatar, clearing the old image first.
     */
    public void setObjAvatarUrl(String objAvatarUrl){
        if (objAvatarUrl != null){
            this.objAvatarUrl = objAvatarUrl;
            //加载对方头像
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(objAvatarUrl, AppContext.imageSizeSuffixY), objAvatarView, new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).cacheOnDisc().cacheInMemory().resetViewBeforeLoading().displayer(new CircleBitmapDisplayer()).build());
        }
    }
}
