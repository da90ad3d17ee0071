/*
 * Lets the user photograph a business card, enter a company name and pick a job, then upload the
 * card. onCreate builds the views, and loadArguments fills state from the saved bundle or the
 * intent extras; updateViews then enables submit only when a photo, a company name and a known job
 * are all present. Submitting hands picPath to the parent's loadPhoto, and the uploadPhoto
 * override sends the file with getUploadParams on the thread pool. The upload result arrives in
 * onSuccess(BaseBean), which branches on fromModify and fromGuestMode; in the default case it asks
 * accountStateRouter for the account state, and that answer returns through onSuccess(int,
 * BaseBean).
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.AccountStateRouter;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.RequestTask;
import com.fentetix.coffee.spinnerdata.IndustryPositionData;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.DeviceUtils;
import com.fentetix.coffee.widget.ComplexEditText;
import com.fentetix.coffee.widget.ProfessionPopupWindow;
import com.fentetix.coffee.widget.TextColorWatcher;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class Coffee_BusinessCardActivity extends PhotoUploadActivity implements View.OnClickListener {

    private View cameraHint;
    private TextView jobText;
    private TextView submitButton;
    private ImageView cardImage;
    private ComplexEditText companyNameEdit;

    private IndustryPositionData spinnerData = new IndustryPositionData();

    /**
     * Local path of the chosen card photo; it is empty until an image is selected or restored, and
     * while empty the camera hint shows and submit stays disabled.
     */
    private String picPath;


    private boolean fromModify;
    private boolean fromGuestMode;
    private boolean companyVerifyRouter;
    /**
     * No method in this class sets jobCode except the restore from saved state. It is read by
     * updateViews, by getUploadParams as "post" and by onSaveInstanceState.
     */
    String jobCode;
    String companyName;

    private boolean hasCoffeeAccount;
    UserBean userBean;

    ProfessionPopupWindow jobPopup;
    /**
     * Created in onCreate after loadArguments, so code run during loadArguments cannot use it.
     */
    private AccountStateRouter accountStateRouter;

    @Override
    protected boolean isWelcomeRedirectEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_work_card_layout);
        initViews();
        loadArguments(savedInstanceState);
        accountStateRouter = new AccountStateRouter(this);
        MobclickAgent.onEvent(this, "upload_visiting_card_page_count");
    }

    private void initViews() {
        setToolbarTitleAndIcon(getString(R.string.business_card_title), R.drawable.coffee_activity_back_selector);
        companyNameEdit = (ComplexEditText) findViewById(R.id.work_card_company_name_txt);
        cardImage = (ImageView) findViewById(R.id.work_card_img);
        submitButton = (TextView) findViewById(R.id.re_upload_work_card_ensure_btn);
        cameraHint = findViewById(R.id.work_card_camera_img);
        jobText = (TextView) findViewById(R.id.work_card_job_txt);
        ((TextView)findViewById(R.id.work_card_take_pic_title)).setText(R.string.business_card_take_pic_title);
        ((TextView)findViewById(R.id.work_card_take_pic_tips_title)).setText(R.string.business_card_pic_tips_title);
        ((TextView)findViewById(R.id.work_card_take_pic_tips_content)).setText(R.string.business_card_pic_tips_content);
        ((ImageView)findViewById(R.id.work_card_demo_img)).setImageResource(R.drawable.name_card_example);
        // This fetches the same tips view that got plain text just above and replaces that text
        // with a styled copy.
        TextView txtView = (TextView)findViewById(R.id.work_card_take_pic_tips_content);
        String stringMount = getResources().getString(R.string.business_card_pic_tips_content);
        int end = stringMount.length();
        SpannableString s = new SpannableString(stringMount);
        // Colours only the last 14 characters of the tips string; for a 50-character string the
        // span covers indexes 36 to 50.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), end - 14, end ,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtView.setText(s);
        ((TextView)findViewById(R.id.work_card_bottom_txt)).setText(R.string.business_card_bottom_txt);
        initListeners();
    }

    private void initListeners() {
        cardImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        jobText.setOnClickListener(this);
        jobText.addTextChangedListener(new TextColorWatcher(jobText, R.color.color_666666));
        companyNameEdit.setEditTextChangeListener(new CompanyNameInputListener(this));
    }

    /**
     * Recomputes submit-button state and hint visibility from the current fields. Call it after
     * any of picPath, companyName or jobCode changes.
     */
    final void updateViews() {
        String jobName = spinnerData.findPosition(jobCode);
        // When jobCode has no matching name, the job label keeps its previous text and submit
        // stays disabled.
        boolean hasJob = !TextUtils.isEmpty(jobName);
        if (hasJob) {
            jobText.setText(jobName);
        }
        // All three must be present. For example, a photo and a job with an empty company name
        // still leave submit disabled.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(picPath) || !hasJob) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }

        if (!TextUtils.isEmpty(picPath)) {
            cameraHint.setVisibility(View.GONE);
        } else {
            cameraHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.work_card_img:
            MobclickAgent.onEvent(this, "1_2_3_work_card_page_upload_btn");
            // The temp file name goes to the parent's camera handling; the chosen image comes back
            // through onImageSelected.
            openCamera("coffee_temp.jpg");
            break;
        case R.id.work_card_job_txt:
            MobclickAgent.onEvent(this, "1_2_3_work_card_page_select_job_btn");
            // Closes the keyboard over the company field so it does not cover the job popup.
            DeviceUtils.hideSoftInput(Coffee_BusinessCardActivity.this

                    , companyNameEdit);
            showJobPopup();
            break;
        case R.id.re_upload_work_card_ensure_btn:
            MobclickAgent.onEvent(this, "1_2_3_work_card_page_next_step");
            submitCard();
            break;
        default:
            break;
        }
    }

    private void showJobPopup() {
        // The popup is built once and reused, so its listener is attached only a single time.
        if (jobPopup == null) {
            jobPopup = new ProfessionPopupWindow(this);
            jobPopup.setOnProfessionSelectedListener(new CompanyPickListener(this));
        }
        jobPopup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
    }

    private void submitCard() {
        if(!hasCoffeeAccount){
        }
        // The loading dialog and the disabled button stop repeat taps while the upload is in
        // flight.
        showLoadingDialog();
        submitButton.setEnabled(false);

        loadPhoto(picPath);
    }


    @Override
    void onImageSelected(String path) {
        picPath = path;
        // updateViews runs before the image loads, so submit can become enabled as soon as the
        // path is known.
        updateViews();
        getImageLoader().displayImage(Uri.fromFile(new File(picPath)).toString(), cardImage,
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.NONE).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build());
    }

    @Override
    void uploadPhoto(File file) {
        // Modify mode updates the existing card; every other mode uploads a new one.
        String url = fromModify ? "account/updateBusinessCard.do" : "account/uploadBusinessCard.do";
        RequestTask task = new RequestTask(url, file, BaseBean.class,
                getUploadParams(), null, this);
        // Runs off the UI thread, with this activity as the callback, which is why the result
        // handlers post their work to a view.
        ThreadPoolManager.getInstance().execute(task);
    }

    @Override
    public void onSuccess(int requestType, BaseBean result) {
        super.onSuccess(requestType, result);
        // Only account-state requests are handled here; for those the loading dialog closes before
        // the router acts on the result.
        if (accountStateRouter.handlesRequest(requestType)) {
            dismissLoadingDialog();
            accountStateRouter.onResult(requestType, result);
        }
    }

    @Override
    public void onSuccess(BaseBean bean) {
        // Both success branches that post tasks leave the loading dialog open; in the default
        // branch it closes when the router's reply arrives.
        if(bean.isStatusSuccess()) {
            if (fromModify) {
                // View.post runs the follow-up on the UI thread, since this callback can arrive
                // from the worker thread.
                cameraHint.post(new CompanyUpdateTask(this));
            } else if(fromGuestMode){
                cameraHint.post(new ActivityCloseTask(this));
            }else {
                accountStateRouter.requestUserState();
            }
        } else {
            dismissLoadingDialog();
            // Only the rejected-upload path dismisses the dialog here before showing the failure.
            submitButton.post(new UploadFailedTask(this, bean));
        }
    }

    @Override
    public void onFailure(BaseBean result) {
        super.onFailure(result);
        // Failure and error both post their handling to the UI thread, each with its own task
        // class.
        submitButton.post(new CardRedrawTask(this));
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        submitButton.post(new CardRefreshTask(this));
    }

    @Override
    public ArrayList<BasicNameValuePair> getUploadParams() {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Values are sent as they stand; if a field is null its pair carries null, though the
        // submit gate normally keeps both set.
        params.add(new BasicNameValuePair("companyname", companyName));
        params.add(new BasicNameValuePair("post", jobCode));
        return params;
    }

    private void loadArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Saved state takes precedence over the intent. jobCode is read only from saved state, so
        // a fresh launch starts with no job.
        if (savedInstanceState != null) {
            userBean = (UserBean) savedInstanceState.getSerializable("userbean");
            picPath = savedInstanceState.getString("mPicPath");
            jobCode = savedInstanceState.getString("mJobCode");
            hasCoffeeAccount = savedInstanceState.getBoolean("FLAG_HAS_COFFEE_ACCOUNT");
            companyName = savedInstanceState.getString("EXTRA_COMPANY_NAME");
            fromModify = savedInstanceState.getBoolean("is_from_modify");
            fromGuestMode = savedInstanceState.getBoolean("IS_FROM_GUEST_MODE");
            companyVerifyRouter = savedInstanceState.getBoolean("GuestModeCompanyVerifyRouter");
        } else {
            Bundle args = intent.getExtras();
            if (args != null) {
                userBean = (UserBean) args.getSerializable("userbean");
                hasCoffeeAccount = args.getBoolean("FLAG_HAS_COFFEE_ACCOUNT");
                companyName = args.getString("EXTRA_COMPANY_NAME");
                picPath = args.getString("mPicPath");
                fromModify = args.getBoolean("is_from_modify");
                // The guest-mode and router flags default to false when the extras are absent.
                fromGuestMode = args.getBoolean("IS_FROM_GUEST_MODE", false);
                companyVerifyRouter =  args.getBoolean("GuestModeCompanyVerifyRouter", false);
            }
        }
        if (!TextUtils.isEmpty(picPath)) {
            cameraHint.setVisibility(View.GONE);
            // A restored photo is shown with ImageScaleType.NONE, unlike a newly selected one,
            // which is downsampled.
            getImageLoader().displayImage(Uri.fromFile(new File(picPath)).toString(), cardImage,
                    new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).build());
        } else {
            cameraHint.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(jobCode)) {
            String jobName = spinnerData.findPosition(jobCode);
            jobText.setText(jobName);
        }

        //初始化company_name
        if(hasCoffeeAccount) {
            if(userBean != null && !TextUtils.isEmpty(userBean.getCompanyName())) {
                companyNameEdit.setEditTextContent(userBean.getCompanyName());
            }
        }else {
            if (!TextUtils.isEmpty(companyName)) {
                companyNameEdit.setEditTextContent(companyName);
            }
        }
        // This must run after picPath, jobCode and companyName are loaded so the submit state
        // matches them.
        updateViews();

        if (fromModify) {
            companyNameEdit.setHintText(getString(R.string.modify_edittext_hint_text));
        }
        if(fromGuestMode) {
            setMenuResId(R.menu.coffee_guest_mode_menu);
        }
    }

    final void postUpdateCompanyEvent() {
        // Broadcasts the current companyName through the default EventBus, with 0 as its second
        // argument.
        Events.UpdateCompanyEvent event = new Events.UpdateCompanyEvent(companyName, 0);
        EventBus.getDefault().post(event);
    }

    private void gotoRegisterRequiredInfo(int profileStatus) {
        Intent  gotoRegisterRequired = new Intent();
        gotoRegisterRequired.setClass(Coffee_BusinessCardActivity.this,Coffee_RegisterRequiredInfoActivity.class);
        gotoRegisterRequired.putExtra("profile_status", profileStatus);
        gotoRegisterRequired.putExtra("waiting_verify_state", 1);
        // Clearing the task makes the register screen the only activity left in the stack.
        gotoRegisterRequired.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityAndFinish(gotoRegisterRequired, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    final void gotoCompanyVerify() {
        Intent companyVerifyIntent = new Intent(this, Coffee_CompanyVerifyingActivity.class);
        companyVerifyIntent.putExtra("modify_verifying_from", 2);
        startActivityAndFinish(companyVerifyIntent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
    }

    @Override
    public void onDialogConfirmed() {
        super.onDialogConfirmed();
        // Confirming the dialog always routes to the register screen with profile status 4.
        gotoRegisterRequiredInfo(4);
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty strings are left out, so a restore reads them back as null, which
        // TextUtils.isEmpty treats the same way.
        if (!TextUtils.isEmpty(picPath)) {
            outState.putString("mPicPath", picPath);
        }
        if (!TextUtils.isEmpty(jobCode)) {
            outState.putString("mJobCode", jobCode);
        }
        if(userBean != null) {
            outState.putSerializable("userbean", userBean);
        }
        // These keys must match the ones loadArguments reads, or the modes are lost on recreation.
        outState.putBoolean("FLAG_HAS_COFFEE_ACCOUNT",hasCoffeeAccount);
        if (!TextUtils.isEmpty(companyName)) {
            outState.putString("EXTRA_COMPANY_NAME", companyName);
        }
        outState.putBoolean("is_from_modify", fromModify);
        outState.putBoolean("IS_FROM_GUEST_MODE", fromGuestMode);
        outState.putBoolean("GuestModeCompanyVerifyRouter", companyVerifyRouter);
    }

    @Override
    public void onBackPressed() {
        // Modify mode finishes without the exit animation, guest mode slides down, and any other
        // mode uses the parent's back handling.
        if(fromModify){
            this.finish();
        }else if (fromGuestMode){
            finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        // The toolbar home item is handled here only in guest mode; otherwise it falls through to
        // the close check and then to the parent.
        if(item.getItemId() == android.R.id.home && fromGuestMode) {
            finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
            hideKeyboard();
        } else if(item.getItemId() == R.id.close) {
            // With the router flag set, close opens MainActivity before finishing. Without it, an
            // ActivityCloseEvent(true) is posted first so listening screens can react.
            if (companyVerifyRouter) {
                Intent newsFeedsIntent = new Intent(this, MainActivity.class);
                startActivityWithAnim(newsFeedsIntent, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                hideKeyboard();
                finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
            } else {
                EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
                finishWithAnim(BaseToolbarActivity.ActivityAnim.EXIT_DOWN);
            }
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }

        return isHandled;
    }
}
