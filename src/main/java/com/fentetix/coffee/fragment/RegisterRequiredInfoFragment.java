/*
 * Drives the required-profile step of registration: submit is enabled only once there is an avatar
 * and a nickname, while height, income and position are each sent to the server as soon as they
 * are picked. onCreateView restores saved state, binds views and then requests the profile (task
 * 1007); showDetail fills the optional rows from that reply. Each pick request (task 1006) comes
 * back through onSuccess into showUserInfo. Helper listener and callback classes in this package
 * read and write its package-private fields. Submitting queues an upload task whose callback
 * reaches RegisterHandler, which shows the new avatar.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.MyProfileBean;
import com.fentetix.coffee.task.bean.MyProfileModifyBean;
import com.fentetix.coffee.task.bean.NickNamePhotoBean;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ComplexEditText;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;
import com.fentetix.coffee.widget.dialog.CustomDialog;

import java.io.File;

/**
 * 补充个人基础信息
 */
public class RegisterRequiredInfoFragment extends BaseLoadingTaskFragment
        implements View.OnClickListener {

    private RelativeLayout topImgLayout;

    private RelativeLayout heightLayout;
    private RelativeLayout incomeLayout;
    private RelativeLayout positionLayout;

    /**
     * Package-private so HeightPickCallback can set the picked label.
     */
    TextView heightText;
    private TextView incomeText;
    private TextView positionText;

    private TextView heightHint;
    private TextView incomeHint;
    private TextView positionHint;

    private ComplexEditText nicknameEdit;

    private ImageView topImg;
    private TextView submitBtn;
    /**
     * Static so that RegisterHandler can reach it with no fragment reference. It is reassigned
     * each time bindViews binds the views.
     */
    static ImageView avatarImage;
    private RelativeLayout avatarEditLayout;

    private View contentView;
    private CustomDialog heightDialog;

    private CustomDialog incomeDialog;

    private CustomDialog positionDialog;

    /**
     * Lookup that turns a position code into a display name for showDetail and showUserInfo.
     */
    private IndustryPositionData positionSpinnerData = new IndustryPositionData();
    /**
     * Set once in onCreateView when contentView is first built; the helper classes reach the
     * activity through this field.
     */
    Coffee_RegisterRequiredInfoActivity registerActivity;

    /**
     * Avatar path. It is set from saved state, from the login account's avatar, or from the
     * activity when a photo is confirmed or submitted. A non-empty value is one of the two
     * conditions for enabling submit.
     */
    String photoPath;
    /**
     * Trimmed nickname, kept in step with the edit box by NicknameChangeListener; the other
     * condition for enabling submit.
     */
    String nickname;
    AvatarAlterDialog photoDialog;

    /** 是否显示弹窗 */
    private boolean photoDialogShowing = false;
    /**
     * Loaded from resources on first use by getHeightItems and getIncomeItems, then reused.
     */
    private String[] heightItems;
    private String[] incomeItems;
    /**
     * Created together with registerActivity; UserDataUploadCallback posts to it and onDestroy
     * clears its queue.
     */
    RegisterHandler handler;

    /**
     * Fills the three optional rows from the loaded profile. For each row, a true status shows the
     * value and hides the hint; a false status shows the server's string in the hint instead.
     */
    private void showDetail(MyProfileBean.MyDetail user) {
        if (user.getIncomeStatus()) {
            String income = user.getIncome();
            if (!StringUtils.isEmpty(income)) {
                incomeHint.setVisibility(View.GONE);
                incomeText.setVisibility(View.VISIBLE);

                // A non-numeric income string makes parseInt throw. Codes outside 1 to 5, such as
                // 0 or 7, fall back to 1. The code is then turned into a zero-based index, so code
                // 3 shows items[2].
                int currentIncomeIndex = Integer.parseInt(income);
                if (currentIncomeIndex < 1
                        || currentIncomeIndex > 5) {
                    currentIncomeIndex = 1;
                }

                String[] items = getIncomeItems();
                currentIncomeIndex--;
                String incomeText = items[currentIncomeIndex];
                if (!StringUtils.isEmpty(incomeText)) {
                    this.incomeText.setText(incomeText);
                }
            }
        } else {
            this.incomeText.setText("");
            this.incomeText.setVisibility(View.GONE);
            incomeHint.setVisibility(View.VISIBLE);
            incomeHint.setText(user.getIncome());
        }

        if (user.getHeightStatus()) {
            heightHint.setVisibility(View.GONE);
            heightText.setVisibility(View.VISIBLE);

            int selectedHeight = user.getHeight();
            // Heights are kept within 149 to 201, so the array index runs from 0 to 52. Height 170
            // reads items[21] and shows it with "cm"; index 0 shows the below-150 label and index
            // 52 (height 201) the above-200 label.
            if (selectedHeight < 149
                    || selectedHeight > 201) {
                selectedHeight = 149;
            }

            String[] items = getHeightItems();
            String heightStr = items[selectedHeight - 149];
            if (!StringUtils.isEmpty(heightStr)) {
                if (selectedHeight - 149 < 1) {
                    heightText.setText("150cm以下");
                } else if (selectedHeight - 149 >= 52) {
                    heightText.setText("200cm以上");
                } else {
                    heightText.setText(heightStr+"cm");
                }
            }
        } else {
            heightText.setText("");
            heightText.setVisibility(View.GONE);
            heightHint.setVisibility(View.VISIBLE);
            heightHint.setText(user.getHeightStr());
        }

        if (user.getPositionStatus()) {
            positionHint.setVisibility(View.GONE);
            positionText.setVisibility(View.VISIBLE);

            String positionCode = user.getPosition();
            // The server sends a position code; the display name comes from positionSpinnerData.
            String positionName = positionSpinnerData.findPosition(positionCode);
            positionText.setText(positionName);
        } else {
            positionText.setText("");
            positionText.setVisibility(View.GONE);
            positionHint.setVisibility(View.VISIBLE);
            positionHint.setText(user.getPosition());
        }
    }

    /**
     * Called from UserDataUploadTask on a pool thread. It sends the avatar file and the current
     * nickname in one request, and UserDataUploadCallback handles the reply.
     */
    void uploadAvatar(File avatarFile) {
        ApiClient.uploadNickname("user/completeUserData.do",
                avatarFile, nickname,
                NickNamePhotoBean.class,
                new UserDataUploadCallback(this, avatarFile));
    }

    /**
     * Callers pass a key followed by its value, such as "height", "170"; the reply returns through
     * onSuccess under task id 1006.
     */
    void updateUserInfo(String... params) {
        postRequestWithParams(1006,
                "user/updateUserInfo.do",
                MyProfileModifyBean.class, params);
    }

    /**
     * Updates one row from a 1006 reply. A height of 149 or more is shown and the method returns
     * at once, leaving position and income alone. Otherwise a non-empty position is shown, or else
     * a non-empty income. Returns false only when neither position nor income is present;
     * onSuccess ignores the result.
     */
    private boolean showUserInfo(MyProfileModifyBean.UserInfo userInfo) {
        boolean hasResult = true;

        if (userInfo != null) {
            int height = userInfo.getHeight();
            if (height > 148) {
                if (height - 149 == 0) {
                    heightText.setText("150cm以下");
                } else if (height - 149 == 52) {
                    heightText.setText("200cm以上");
                } else {
                    // Same index mapping as showDetail: height 170 shows items[21] with "cm".
                    heightText.setText(getHeightItems()[height - 149] + "cm");
                }
                heightText.setVisibility(View.VISIBLE);
                heightHint.setVisibility(View.GONE);
                return hasResult;
            }
        }

        String position = userInfo.getPosition();
        if (!StringUtils.isEmpty(position)) {
            String positionName = positionSpinnerData.findPosition(position);
            positionHint.setVisibility(View.GONE);
            positionText.setVisibility(View.VISIBLE);
            positionText.setText(positionName);

        } else {
            String income = userInfo.getIncome();
            if (!StringUtils.isEmpty(income)) {
                int incomeIndex = Integer.parseInt(income);
                // Income codes are one-based, so code 2 shows items[1]; a code of 0 or less leaves
                // the text unchanged but still switches the row to show it.
                if (incomeIndex >= 1) {
                    incomeText.setText(getIncomeItems()[incomeIndex - 1]);
                }
                incomeText.setVisibility(View.VISIBLE);
                incomeHint.setVisibility(View.GONE);
            } else {
                hasResult = false;
            }
        }
        return hasResult;
    }

    /**
     * Records an analytics event through the Umeng agent each time the view is created.
     */
    private void trackPageShown() {
        MobclickAgent.onEvent(registerActivity, "register_required_info_show_count");
    }

    /**
     * Needs the views bound by bindViews first. Also restores the photo dialog, with its picked
     * image, if it was open when state was saved.
     */
    private void initPageData() {
        setupToolbar("必填资料", R.drawable.coffee_icon_appbar_back);
        setToolbarVisible(false);

        // The profile reply arrives later through onSuccess with task id 1007.
        requestProfile();

        if (photoDialogShowing) {
            showPhotoDialog();
            if (!StringUtils.isEmpty(photoPath)) {
                photoDialog.showPickedUrl(registerActivity, photoPath);
            }
        } else {
            // With no dialog to restore, a stored avatar from the login account is shown and
            // becomes photoPath, which counts toward enabling submit.
            if (!StringUtils.isEmpty(AppContext.loginAccount.getAvatar())) {
                photoPath = AppContext.loginAccount.getAvatar();
                getImageLoader().displayImage(ImageUrlUtils.getSizedUrl(photoPath, "-20"), avatarImage);
            }
        }

        if (!StringUtils.isEmpty(AppContext.loginAccount.getNickName())) {
            nickname = AppContext.loginAccount.getNickName();
            nicknameEdit.setEditTextContent(nickname);
        }

        // A gender value of 2 hides the income row entirely.
        if (AppContext.loginAccount.getGender() == 2) {
            incomeLayout.setVisibility(View.GONE);
        }

        // Runs last so the submit button reflects the restored photo path and nickname.
        updateSubmitState();
    }

    /** 屏幕高度 */
    int screenHeight = 0;
    /** 根视图 */
    View rootView;
    /**
     * Reads the display height in pixels, which KeyboardLayoutListener divides by three for its
     * threshold.
     */
    private void measureScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        registerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
    }

    private void bindViews() {
        // Measured first because the keyboard listener registered below reads screenHeight.
        measureScreenHeight();

        // 获取跟布局
        rootView = contentView.findViewById(R.id.rl_root);

        topImgLayout = (RelativeLayout)contentView.findViewById(R.id.rl_top_img);
        topImg = (ImageView) contentView.findViewById(R.id.top_img);

        avatarEditLayout = (RelativeLayout) contentView.findViewById(R.id.me_edit_avatar_img_lay);
        avatarEditLayout.setOnClickListener(this);

        submitBtn = (TextView) contentView.findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);

        // Reassigned each time views are bound, so the static field points at the avatar image of
        // the most recently bound view.
        avatarImage = (ImageView) contentView.findViewById(R.id.avatar);

        nicknameEdit = (ComplexEditText) contentView.findViewById(R.id.nickname_edtxt);

        heightLayout = (RelativeLayout) contentView.findViewById(R.id.colleagues_identify_height_lay);
        incomeLayout = (RelativeLayout) contentView.findViewById(R.id.colleagues_identify_income_lay);
        positionLayout = (RelativeLayout) contentView.findViewById(R.id.colleagues_identify_position_lay);

        heightText = (TextView) contentView.findViewById(R.id.colleagues_identify_height_text);
        incomeText = (TextView) contentView.findViewById(R.id.colleagues_identify_income_text);
        positionText = (TextView) contentView.findViewById(R.id.colleagues_identify_position_text);

        heightHint = (TextView) contentView.findViewById(R.id.colleagues_identify_add_bean_0);
        incomeHint = (TextView) contentView.findViewById(R.id.colleagues_identify_add_bean_9);
        positionHint = (TextView) contentView.findViewById(R.id.colleagues_identify_add_bean_1);

        heightLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);

        // Every nickname edit updates nickname and the submit state through
        // NicknameChangeListener.
        nicknameEdit.setEditTextChangeListener(new NicknameChangeListener(this));

        // 注册一个监听器
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        loadGuideImage();
    }

    /**
     * Decodes the guide picture sampling every second pixel in each direction (inSampleSize 2) at
     * two bytes per pixel (RGB_565), so 1080 by 1920 source pixels are sampled down to 540 by 960.
     */
    private void loadGuideImage() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inSampleSize  = 2 ;

        topImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.guide_01, opt));
    }

    /**
     * TextUtils.isEmpty treats null as empty, so submit stays disabled until there is both an
     * avatar path and a non-blank nickname.
     */
    final void updateSubmitState() {
        if (!TextUtils.isEmpty(photoPath)
                && !TextUtils.isEmpty(nickname)) {
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setEnabled(false);
        }
    }

    final void showTopImg() {
        topImgLayout.setVisibility(View.VISIBLE);
    }

    final void hideTopImg() {
        topImgLayout.setVisibility(View.GONE);
    }

    private void requestProfile() {
        startRequest(1007,
                "user/myDetail_1_2_0.do", MyProfileBean.class);
    }

    /**
     * Checks the activity's current photo path rather than the field and copies it into photoPath.
     * It then shows the loading dialog and runs the upload off the main thread; if either value is
     * missing, nothing happens.
     */
    private void submitProfile() {
        if (!TextUtils.isEmpty(nickname)
                && !TextUtils.isEmpty(registerActivity.getPhotoPath())) {
            photoPath = registerActivity.getPhotoPath();
            registerActivity.showLoadingDialog();
            ThreadPoolManager.getInstance().execute(
                    new UserDataUploadTask(this, new File(registerActivity.getPhotoPath())));
        }
    }

    private String[] getHeightItems() {
        if (heightItems == null) {
            heightItems = getResources().getStringArray(R.array.height);
        }
        return heightItems;
    }

    /**
     * The dialog is built once with index 0 selected and then reshown on later clicks.
     */
    private void showHeightDialog() {

        if (heightDialog == null) {
            new DialogUtils();
            heightDialog = DialogUtils.showSingleChoiceDialog(registerActivity,
                    getString(R.string.txt_me_edit_please_select_height),
                    0, getHeightItems(), new HeightPickCallback(this));
        }
        heightDialog.show();
    }

    private String[] getIncomeItems() {
        if (incomeItems == null) {
            incomeItems = getResources().getStringArray(R.array.income);
        }
        return incomeItems;
    }

    /**
     * Built once and reshown, like the height dialog; IncomePickCallback converts the chosen index
     * to a code.
     */
    private void showIncomeDialog() {

        if (incomeDialog == null) {
            new DialogUtils();
            incomeDialog = DialogUtils.showSingleChoiceDialog(registerActivity,
                    getString(R.string.txt_me_edit_please_select_income),
                    0, getIncomeItems(), new IncomePickCallback(this));
        }
        incomeDialog.show();
    }

    private void showPositionDialog() {
        if (positionDialog == null) {
            new DialogUtils();
            positionDialog = DialogUtils.showWorkPicker(registerActivity,
                    getString(R.string.txt_me_edit_please_select_position),
                    null, new PositionPickCallback(this));

        }
        positionDialog.show();
    }

    /**
     * Built once with the current photo path, registered with the activity through
     * setPhotoUploader and given an AvatarPickCallback; onDestroyView clears it, so a new view
     * gets a new dialog.
     */
    private void showPhotoDialog() {
        if (photoDialog == null) {
            photoDialog = new AvatarAlterDialog(registerActivity, photoPath, 2);
            registerActivity.setPhotoUploader(photoDialog);
            photoDialog.setCallback(new AvatarPickCallback(this));
        }

        photoDialog.toggle();
    }

    /**
     * Replies whose status is not success are ignored after the base class has handled them. Task
     * 1007 carries the loaded profile, and 1006 the result of a single field update.
     */
    @Override
    public void onSuccess(int taskId, BaseBean result) {
        super.onSuccess(taskId, result);
        if (!result.isStatusSuccess()) {
            return;
        }

        switch (taskId) {
            case 1007: {
                MyProfileBean info = (MyProfileBean)result;
                if (info.getData() != null)
                    showDetail(info.getData());
                break;
            }

            case 1006: {
                showMessage(result.getMsg());
                MyProfileModifyBean bean = (MyProfileModifyBean) result;
                if (bean.getData() != null)
                    showUserInfo(bean.getData());

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_edit_avatar_img_lay:
                showPhotoDialog();
                break;
            case R.id.submit_btn:
                // The confirm event is logged even when submitProfile then does nothing for lack
                // of data.
                MobclickAgent.onEvent(registerActivity, "register_required_info_confirm_count");
                submitProfile();
                break;
            case R.id.colleagues_identify_height_lay:
                showHeightDialog();
                break;
            case R.id.colleagues_identify_income_lay:
                showIncomeDialog();
                break;
            case R.id.colleagues_identify_position_lay:
                showPositionDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. A reused view is first detached from
        // its old parent, because a view that still has a parent cannot be added to a new one.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.coffee_register_required_info, null);
            contentView = wrapContent(contentView);

            registerActivity = (Coffee_RegisterRequiredInfoActivity)getActivity();
            handler = new RegisterHandler(registerActivity);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }

        if (savedInstanceState != null) {
            // Restores the shared login account from the "memory" key only when the static field
            // is null, and hands it to AccountManager.
            if (AppContext.loginAccount == null) {
                AppContext.loginAccount = (AccountLoginBean.Data) savedInstanceState.getSerializable("memory");
                AccountManager.getInstance().setUser(AppContext.loginAccount);
            }

            // onSaveInstanceState writes these keys only while the photo dialog is showing;
            // otherwise photoPath becomes null and photoDialogShowing false.
            photoPath = savedInstanceState.getString("photoPath");
            photoDialogShowing = savedInstanceState.getBoolean("isShowing");
        }

        // bindViews must run before initPageData, which uses the bound views.
        trackPageShown();
        bindViews();
        initPageData();

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Drops any queued avatar message so that RegisterHandler does not touch views after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Closing and dropping the dialog here makes showPhotoDialog build a new one for the next
        // view.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
            photoDialog = null;
        }
        super.onDestroyView();
    }

    /**
     * The saved photo path is the activity's, taken only while the dialog is open, so initPageData
     * can reopen the dialog with that image.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (AppContext.loginAccount != null) {
            outState.putSerializable("memory", AppContext.loginAccount);
        }
        if (photoDialog != null && photoDialog.isShowing()) {
            outState.putBoolean("isShowing", true);
            outState.putString("photoPath", registerActivity.getPhotoPath());
        }
    }
}
