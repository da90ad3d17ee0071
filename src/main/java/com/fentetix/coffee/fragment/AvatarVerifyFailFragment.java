/*
 * Shows the screen for an avatar that failed review and lets the user choose, preview and resubmit
 * a new one. Tapping the avatar area opens an AvatarAlterDialog. Its UploadDialogListener stores
 * the chosen path in photoPath, hides the fail markers, previews the image and enables submit.
 * Submitting runs an UploadTask on the thread pool, which calls uploadAvatar and passes the result
 * to VerifyFailAvatarUploadCallback. The account, photoPath and whether the dialog was open are
 * saved in onSaveInstanceState and read back in onCreateView, so the dialog can reopen after
 * recreation.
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
import com.fentetix.coffee.activity.Coffee_RegisterVerifyingActivity;
import com.fentetix.coffee.activity.EventBusActivity;
import com.fentetix.coffee.helper.AccountStateRouter;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.ApiClient;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.PhotoBean;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;

import java.io.File;

public class AvatarVerifyFailFragment extends BaseLoadingTaskFragment implements View.OnClickListener {

    private RelativeLayout editAvatarLayout;

    Coffee_RegisterVerifyingActivity registerActivity;

    View rootView;

    /**
     * Static so that AvatarHandler and UploadDialogListener can reach it without a fragment
     * reference; initViews reassigns it on every onCreateView.
     */
    static ImageView avatarView;
    ImageView avatarMask;
    private ImageView topImage;
    private TextView submitButton;
    View notPassImage;
    AvatarAlterDialog uploadDialog;
    AccountStateRouter presenter;
    AvatarHandler avatarHandler;

    /**
     * Local file path of the picked image. It stays empty until the dialog confirms a pick, and
     * the submit button stays disabled while it is empty.
     */
    String photoPath = "";
    /**
     * 0 until a pick is confirmed, then 1. While it is 0, showUploadDialog resets the dialog to
     * the account's current avatar.
     */
    int uploadState = 0;

    private boolean isDialogShowing = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only once per fragment instance. On later calls the cached view is
        // detached from its old parent first, because a view can have only one parent.
        if (null == rootView) {

            rootView = inflater.inflate(R.layout.coffee_register_avatar_verify_fail, null);
            rootView = wrapContent(rootView);
            registerActivity = (Coffee_RegisterVerifyingActivity) getActivity();
            avatarHandler = new AvatarHandler(registerActivity);

        } else {

            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        if (null != savedInstanceState) {
            // After the process is recreated the static account can be null. It is restored from
            // the "memory" entry and handed back to AccountManager before updateAvatarView reads
            // its avatar.
            if (AppContext.loginAccount == null) {
                AppContext.loginAccount = (AccountLoginBean.Data) savedInstanceState.getSerializable("memory");
                AccountManager.getInstance().setUser(AppContext.loginAccount);
            }

            photoPath = savedInstanceState.getString("photoPath");
            isDialogShowing = savedInstanceState.getBoolean("isShowing");
        }

        trackExposure();

        // initViews must run before updateAvatarView, which uses avatarView, avatarMask and
        // notPassImage.
        initViews();
        updateAvatarView();

        // set up registration state provider
        presenter = new AccountStateRouter((EventBusActivity) rootView.getContext());
        MobclickAgent.onEvent(rootView.getContext(), "1_2_3_avatar_fail_verify_page");
        return rootView;
    }

    final void uploadAvatar(File file) {
        ApiClient.uploadFile("album/addUserHead.do", file, PhotoBean.class, new VerifyFailAvatarUploadCallback(this, file));
    }

    private void trackExposure() {
        MobclickAgent.onEvent(registerActivity, "register_avatar_not_verify_count");
    }

    private void updateAvatarView() {

        // An empty stored avatar leaves the image view as the layout defines it.
        if (!StringUtils.isEmpty(AppContext.loginAccount.getAvatar())) {
            getImageLoader().displayImage(ImageUrlUtils.getThumbUrl(AppContext.loginAccount.getAvatar(), "-20"), avatarView);
        }

        // The mask and the not-passed badge reappear on each view creation; onConfirm hides them
        // once a new picture is chosen.
        avatarMask.setVisibility(View.VISIBLE);
        notPassImage.setVisibility(View.VISIBLE);

        // Reopens the dialog if it was open when state was saved, and shows the previously picked
        // path in it.
        if (isDialogShowing) {
            showUploadDialog();
            if (!StringUtils.isEmpty(photoPath)) {
                uploadDialog.showPickedUrl(registerActivity, photoPath);
            }
        }
    }

    private void initViews() {

        setupToolbar("头像未通过审核", R.drawable.coffee_icon_appbar_back);
        setToolbarVisible(false);

        editAvatarLayout = (RelativeLayout) rootView.findViewById(R.id.me_edit_avatar_img_lay);
        editAvatarLayout.setOnClickListener(this);

        topImage = (ImageView) rootView.findViewById(R.id.top_img);

        avatarView = (ImageView) rootView.findViewById(R.id.avatar);
        avatarMask = (ImageView) rootView.findViewById(R.id.avatar_mask);
        notPassImage = rootView.findViewById(R.id.avatar_not_pass_img);
        submitButton = (TextView) rootView.findViewById(R.id.submit_btn);
        // Disabled until updateSubmitState sees a non-empty photoPath.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        setTopImage();
    }

    private void setTopImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();    //设置解析选项
        options.inPreferredConfig = Bitmap.Config.RGB_565;//Config.RGB_565则为2个字节。
        //When options.inSampleSize = 1, the size of the original.
        //When options.inSampleSize = 2, the size will reduce by half, compared to the original
        options.inSampleSize = 2;   //设置缩放比
        topImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_01, options));
    }

    /**
     * Called from UploadDialogListener.onConfirm after photoPath has been set.
     */
    final void updateSubmitState() {
        if (!TextUtils.isEmpty(photoPath)) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void submitAvatar() {
        StatisticHelper.enqueueUpload(getActivity(), "coffee_ReImage");
        MobclickAgent.onEvent(registerActivity, "register_avatar_not_verify_confirm_count");
        MobclickAgent.onEvent(registerActivity, "register_avatar_not_verify_upload_again");

        // The statistics events above are sent even when no photo was picked. Only the upload
        // needs a path: the loading dialog is shown here and the file is uploaded off the main
        // thread by UploadTask.
        if (!TextUtils.isEmpty(photoPath)) {
            registerActivity.showLoadingDialog();
            ThreadPoolManager.getInstance().execute(new UploadTask(this, new File(photoPath)));
        }
    }

    private void showUploadDialog() {
        // Created once and registered with the activity. onDestroyView clears it only when it was
        // showing, so a later view may reuse the same instance.
        if (uploadDialog == null) {
            uploadDialog = new AvatarAlterDialog(registerActivity, AppContext.loginAccount.getAvatar(), 0);
            registerActivity.setPhotoDialog(uploadDialog);
            uploadDialog.setCallback(new UploadDialogListener(this));
        }

        String icon;
        if (uploadState == 0) {
            // keep the dialog updated to the state in the 1st step
            icon = AppContext.loginAccount.getAvatar();
            uploadDialog.setStatus(0, icon);
        }
        uploadDialog.toggle();
    }

    @Override
    public void onSuccess(int requestCode, BaseBean response) {
        super.onSuccess(requestCode, response);

        // Only request code 2101 is forwarded to the AccountStateRouter; other codes get only the
        // base handling.
        if (requestCode == 2101) {
            presenter.onResult(requestCode, response);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.me_edit_avatar_img_lay:
                MobclickAgent.onEvent(rootView.getContext(), "1_2_3_avatar_re_upload_btn");
                showUploadDialog();
                break;

            case R.id.submit_btn:
                submitAvatar();
                MobclickAgent.onEvent(rootView.getContext(), "1_2_3_avatar_re_verify_ensure_btn");
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removes pending what-1 messages so that no queued avatar update runs after the fragment
        // is destroyed.
        if (avatarHandler != null) {
            avatarHandler.removeMessages(1);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under "memory" so that onCreateView can restore the account if the static field
        // has been cleared.
        if (AppContext.loginAccount != null) {
            outState.putSerializable("memory", AppContext.loginAccount);
        }

        // Dialog state is saved only while the dialog is showing. The path is read from the
        // activity rather than from photoPath, which is set only on confirm.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            outState.putBoolean("isShowing", true);
            outState.putString("photoPath", registerActivity.getPhotoPath());
        }

    }
}
