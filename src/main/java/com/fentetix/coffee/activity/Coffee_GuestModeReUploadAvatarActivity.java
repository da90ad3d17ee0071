/*
 * Lets a user whose avatar was rejected pick, crop and submit a new one. Tapping the avatar area
 * opens an AvatarAlterDialog. A picked image arrives in onImageSelected and is sent to
 * PhotoCropActivity (request 11), and the cropped path is shown back in the dialog. Submit hands
 * the file to GuestModeAvatarUploadRunnable on the thread pool, and uploadPhoto posts a file to
 * the server with GuestModeAvatarUploadCallback. A 2101 state response is broadcast as
 * GuestModeEvent and followed by a delayed exit. The login account, the dialog's visibility and
 * the picked path are saved in the bundle and restored in onCreate.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.ApiClient;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.PhotoBean;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * 头像审核失败重新上传
 *
 */
public class Coffee_GuestModeReUploadAvatarActivity extends BaseAvatarActivity implements View.OnClickListener {

    /**
     * Empty means no photo is chosen; it drives the submit button's state and guards submitAvatar.
     */
    String photoPath = "";
    /**
     * Only 0 is ever set here; at 0, showAvatarDialog resets the dialog to the current account
     * avatar before toggling it.
     */
    int avatarStatus = 0;
    AvatarAlterDialog avatarDialog;
    /**
     * Restored from the bundle; refreshAvatar reopens the dialog when it was open before the
     * activity was recreated.
     */
    private boolean isShowing = false;
    ImageView avatarMask;
    View avatarNotPassImage;
    private RelativeLayout editAvatarLayout;
    /**
     * Static field, assigned in initViews; it shows the avatar and also posts the delayed exit
     * runnable.
     */
    static ImageView avatarView;
    private ImageView topImage;
    private TextView submitButton;

    private void initViews() {
        hideToolbar();
        editAvatarLayout = (RelativeLayout) findViewById(R.id.me_edit_avatar_img_lay);
        editAvatarLayout.setOnClickListener(this);
        topImage = (ImageView) findViewById(R.id.top_img);
        avatarView = (ImageView) findViewById(R.id.avatar);
        avatarMask = (ImageView) findViewById(R.id.avatar_mask);
        avatarNotPassImage = findViewById(R.id.avatar_not_pass_img);
        submitButton = (TextView) findViewById(R.id.submit_btn);
        // Starts disabled; updateSubmitState enables it once photoPath is non-empty.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        loadPlaceholder();
    }

    private void loadPlaceholder() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, and inSampleSize 2 halves width and height,
        // so the header bitmap needs 1/8 of a full ARGB_8888 decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        topImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_01, options));
    }

    final void updateSubmitState() {
        if (!TextUtils.isEmpty(photoPath)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void submitAvatar() {
        // Does nothing without a path; otherwise it shows loading and runs the upload off the UI
        // thread.
        if (!TextUtils.isEmpty(photoPath)) {
            showLoadingDialog();
            ThreadPoolManager.getInstance().execute(new GuestModeAvatarUploadRunnable(this, new File(photoPath)));
        }
    }

    private void showAvatarDialog() {
        // The dialog is created once with the current avatar and reused on later taps.
        if (avatarDialog == null) {
            avatarDialog = new AvatarAlterDialog(this, AppContext.loginAccount.getAvatar(), 0);
            avatarDialog.setCallback(new GuestModeAvatarDialogListener(this));
        }
        if (avatarStatus == 0) {
            String avatarStr = AppContext.loginAccount.getAvatar();
            avatarDialog.setStatus(0, avatarStr);
        }
        avatarDialog.toggle();
    }

    private void postVerifyEvent(CheckEmailOrCompanyCardVerifyBean checkEmailOrCompanyCardVerifyBean) {
        // Unlike the mail activity's version, this event sets no isAuth fields.
        int emailState = checkEmailOrCompanyCardVerifyBean.getData().getEmailState();
        int cardState = checkEmailOrCompanyCardVerifyBean.getData().getCardState();
        int avatarState = checkEmailOrCompanyCardVerifyBean.getData().getAvatarState();
        int inviteState = checkEmailOrCompanyCardVerifyBean.getData().getInviteState();
        int bizState = checkEmailOrCompanyCardVerifyBean.getData().getBusinessCardState();
        Events.GuestModeEvent event = new Events.GuestModeEvent();
        event.setAvatarState(avatarState);
        event.setEmailState(emailState);
        event.setBusinessCardState(bizState);
        event.setCardState(cardState);
        event.setInviteState(inviteState);
        event.setVerifyAvatar(checkEmailOrCompanyCardVerifyBean.getData().getVerifyAvatarState());
        event.setVerifyCompany(checkEmailOrCompanyCardVerifyBean.getData().getVerify());
        EventBus.getDefault().post(event);
    }

    /**
     * 上传头像文件
     */
    void uploadPhoto(File file) {
        ApiClient.uploadFile("album/addUserHead.do", file, PhotoBean.class, new GuestModeAvatarUploadCallback(this));
    }

    /**
     * 刷新头像
     */
    private void refreshAvatar() {
        if (!StringUtils.isEmpty(AppContext.loginAccount.getAvatar())) {
            getImageLoader().displayImage(ImageUrlUtils.buildThumbUrl(AppContext.loginAccount.getAvatar(), "-20"), avatarView);
        }
        // The mask and the not-passed marker are shown even when there is no avatar URL to load.
        avatarMask.setVisibility(View.VISIBLE);
        avatarNotPassImage.setVisibility(View.VISIBLE);
        // After recreation, reopen the dialog and show the previously picked image if there was
        // one.
        if (isShowing) {
            showAvatarDialog();
            if (!StringUtils.isEmpty(photoPath))
                avatarDialog.showPickedUrl(this, photoPath);
        }
    }

    @Override
    public void onSuccess(int requestId, BaseBean response) {
        super.onSuccess(requestId, response);
        if (requestId == 2101) {
            if (response instanceof CheckEmailOrCompanyCardVerifyBean) {
                postVerifyEvent((CheckEmailOrCompanyCardVerifyBean) response);
            }
            // The exit runs 1600 ms after any 2101 response, whether or not the response was a
            // state bean.
            avatarView.postDelayed(new GuestModeExitAnimRunnable(this), 1600);
        }
    }

    @Override
    void onImageSelected(String path) {
        // The raw path is stored first; a successful crop replaces it, and a cancelled crop leaves
        // the raw path in place.
        photoPath = path;
        dismissLoadingDialog();//关闭loadingDialog
        Intent intent = new Intent(this, PhotoCropActivity.class);
        intent.putExtra("path", photoPath);
        startActivityForResult(intent, 11);
    }

    @Override
    void onPhotoPickFailed() {
        dismissLoadingDialog();//关闭loadingDialog
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK crop is used; the cropped file is shown in the dialog without being
        // uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 取得裁剪后的图片
                case 11:
                    photoPath = data.getStringExtra("path");
                    avatarDialog.showPickedFile(Coffee_GuestModeReUploadAvatarActivity.this, new File(photoPath));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithAnim(ActivityAnim.EXIT_DOWN);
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
            case R.id.close:
                finishWithAnim(ActivityAnim.EXIT_DOWN);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_register_avatar_verify_fail);
        // The account is read from the bundle only when AppContext.loginAccount is null, for example
        // after the process was killed.
        if (savedInstanceState != null) {
            if (AppContext.loginAccount == null) {
                AppContext.loginAccount = (AccountLoginBean.Data) savedInstanceState.getSerializable("memory");
                AccountManager.getInstance().setUser(AppContext.loginAccount);
            }
            // These keys exist only when the dialog was showing at save time; otherwise they come
            // back as null and false, and a null path counts as empty.
            this.photoPath = savedInstanceState.getString("photoPath");
            this.isShowing = savedInstanceState.getBoolean("isShowing");
        }
        initViews();
        // initViews must run first, since refreshAvatar uses the views it finds.
        refreshAvatar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (AppContext.loginAccount != null) {
            outState.putSerializable("memory", AppContext.loginAccount);
        }
        if (avatarDialog != null && avatarDialog.isShowing()) {
            outState.putBoolean("isShowing", true);
            // The saved path comes from getPhotoPath() rather than from the photoPath field.
            outState.putString("photoPath", getPhotoPath());
        }
    }
}
