/*
 * Shows the screen for an account whose avatar failed review and lets the user pick and upload a
 * replacement. Tapping the avatar opens an AvatarAlterDialog wired to AvatarDialogCallback, and
 * confirming a pick stores photoPath and enables submit. Submitting shows a loading dialog and
 * hands an AvatarUploadTask to the thread pool, which calls uploadAvatar. AvatarUploadCallback
 * handles the reply and posts to AvatarUploadHandler. The dialog's open state and the picked path
 * are saved in onSaveInstanceState and restored in onCreateView, which reopens the dialog.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.Coffee_RegisterRequiredInfoActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.ApiClient;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.PhotoBean;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;

import java.io.File;

public class AvatarNotVerifiedFragment extends BaseLoadingFragment implements View.OnClickListener {
    private View rootView;
    Coffee_RegisterRequiredInfoActivity registerActivity;
    private RelativeLayout avatarLayout;
    private ImageView topImage;
    /**
     * Static so AvatarUploadHandler and AvatarDialogCallback can reach the avatar view without
     * holding the fragment; each initViews call reassigns it from rootView.
     */
    static ImageView avatarImage;
    ImageView avatarMaskImage;
    View avatarNotPassImage;
    private TextView submitButton;

    /**
     * Local path of the picked photo; an empty value means there is nothing to submit, and both
     * updateSubmitState and submitAvatar test it.
     */
    String photoPath = "";
    /**
     * 0 while the server avatar is shown, 1 after AvatarDialogCallback.onConfirm previews a local
     * pick; showAvatarDialog resets the dialog only in state 0.
     */
    int avatarSource = 0;

    AvatarAlterDialog avatarDialog;
    AvatarUploadHandler uploadHandler;
    /**
     * Set only from saved state; when true, refreshAvatar reopens the dialog after recreation.
     */
    private boolean isShowing = false;

    /**
     * AvatarUploadTask is a separate class and cannot call the private uploadAvatar, so it goes
     * through this static entry.
     */
    static void startUpload(AvatarNotVerifiedFragment fragment, File file) {
        fragment.uploadAvatar(file);
    }

    private void uploadAvatar(File file) {
        ApiClient.uploadFile("album/addUserHead.do", file, PhotoBean.class,
                new AvatarUploadCallback(this, file));
    }

    private void trackAvatarNotVerifyCount() {
        MobclickAgent.onEvent(registerActivity, "register_avatar_not_verify_count");
    }

    /**
     * Puts the server avatar back with both failed-review overlays visible and clears the
     * local-pick state. If the dialog was open before recreation, it is reopened and the restored
     * photoPath is shown in it.
     */
    private void refreshAvatar() {
        avatarSource = 0;
        getImageLoader().displayImage(ImageUrlUtils.getThumbUrl(AppContext.loginAccount.getAvatar(), "-20"), avatarImage);
        avatarMaskImage.setVisibility(View.VISIBLE);
        avatarNotPassImage.setVisibility(View.VISIBLE);

        if (isShowing) {
            showAvatarDialog();
            if (!StringUtils.isEmpty(photoPath))
                avatarDialog.showPickedUrl(registerActivity, photoPath);
        }
    }

    private void initViews() {
        setupToolbar("头像未通过审核", R.drawable.coffee_icon_appbar_back);
        setToolbarVisible(false);
        avatarLayout = (RelativeLayout) rootView.findViewById(R.id.me_edit_avatar_img_lay);
        avatarLayout.setOnClickListener(this);
        topImage = (ImageView) rootView.findViewById(R.id.top_img);
        avatarImage = (ImageView) rootView.findViewById(R.id.avatar);
        avatarMaskImage = (ImageView) rootView.findViewById(R.id.avatar_mask);
        avatarNotPassImage = rootView.findViewById(R.id.avatar_not_pass_img);
        submitButton = (TextView) rootView.findViewById(R.id.submit_btn);
        // Submit starts disabled; only updateSubmitState, called after a confirmed pick, enables
        // it.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        loadTopImage();
    }

    private void loadTopImage() {
        // Decodes the header at half width and half height, so a quarter of the pixels, in RGB_565
        // at 2 bytes per pixel instead of 4.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inSampleSize = 2;

        topImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_01, opt));
    }

    final void updateSubmitState() {
        if (!TextUtils.isEmpty(photoPath))
            submitButton.setEnabled(true);
        else
            submitButton.setEnabled(false);
    }

    private void submitAvatar() {
        // Both analytics events fire on every tap, even when photoPath is empty and nothing is
        // uploaded.
        MobclickAgent.onEvent(registerActivity, "register_avatar_not_verify_confirm_count");
        MobclickAgent.onEvent(registerActivity, "register_avatar_not_verify_upload_again");
        if (!TextUtils.isEmpty(photoPath)) {
            registerActivity.showLoadingDialog();
            ThreadPoolManager.getInstance().execute(new AvatarUploadTask(this, new File(photoPath)));
        }
    }

    private void showAvatarDialog() {
        // The dialog is built once per view and registered as the activity's photo uploader so
        // picked photos reach it; onDestroyView clears it, so the next view builds a new one.
        if (avatarDialog == null) {
            avatarDialog = new AvatarAlterDialog(registerActivity, AppContext.loginAccount.getAvatar(), 0);
            registerActivity.setPhotoUploader(avatarDialog);
            avatarDialog.setCallback(new AvatarDialogCallback(this));
        }

        if (avatarSource == 0) {
            String base = AppContext.loginAccount.getAvatar();
            avatarDialog.setStatus(0, base);
        }
        avatarDialog.toggle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_edit_avatar_img_lay:
                showAvatarDialog();
                break;
            case R.id.submit_btn:
                submitAvatar();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView survives view recreation while the fragment instance lives. A reused root must
        // be detached from its old parent first, because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coffee_register_avatar_not_verified, null);
            rootView = wrapContent(rootView);
            registerActivity = (Coffee_RegisterRequiredInfoActivity) getActivity();
            uploadHandler = new AvatarUploadHandler(registerActivity);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        if (savedInstanceState != null) {
            // Restores the static login account only when the process lost it, and registers it
            // again with AccountManager; refreshAvatar and showAvatarDialog read its avatar.
            if (AppContext.loginAccount == null) {
                AppContext.loginAccount = (AccountLoginBean.Data) savedInstanceState.getSerializable("memory");
                AccountManager.getInstance().setUser(AppContext.loginAccount);
            }

            // If the dialog was closed at save time, neither key was written, so photoPath becomes
            // null, which TextUtils.isEmpty treats as empty, and isShowing becomes false.
            photoPath = savedInstanceState.getString("photoPath");
            isShowing = savedInstanceState.getBoolean("isShowing");
        }

        trackAvatarNotVerifyCount();

        // Runs even for a reused root, so listeners and the static avatarImage are rebound before
        // refreshAvatar uses them.
        initViews();

        refreshAvatar();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops a pending upload-result message (what 1), so the handler does not update the
        // screen after the fragment is destroyed.
        if (uploadHandler != null)
            uploadHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
            avatarDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (AppContext.loginAccount != null) {
            outState.putSerializable("memory", AppContext.loginAccount);
        }

        if (avatarDialog != null && avatarDialog.isShowing()) {
            outState.putBoolean("isShowing", true);
            // Reads the path from the activity rather than from photoPath, so a pick that was not
            // yet confirmed is restored into the reopened dialog as well.
            outState.putString("photoPath", registerActivity.getPhotoPath());
        }
    }
}
