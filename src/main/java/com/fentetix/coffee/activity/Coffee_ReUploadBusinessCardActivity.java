/*
 * Shows the stored business-card photo and company name and lets the user send a new photo
 * together with that name. On creation it restores routing flags and data from saved state or the
 * launching intent, builds the views and, unless the data was already loaded, fetches the stored
 * card under request code 2122. refreshView keeps the views in line with workCardUrl and
 * companyName. Taking a photo swaps workCardUrl to a local path, and confirming hands that path to
 * the inherited loadPhoto, with uploadPhoto sending it. The upload result then leads to a
 * company-update event, the verifying screen or a user-state request, depending on the modify and
 * guest-mode flags.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.helper.AccountStateRouter;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.net.RequestTask;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_BusinessCardBeans;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.widget.ComplexEditText;
import com.fentetix.coffee.widget.KeyboardListenerLayout;
import com.fentetix.coffee.widget.ObservableScrollView;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Every field it needs after recreation goes through onSaveInstanceState and restoreState. Three
 * flags, fromModify, fromGuestMode and guestModeRouter, decide where back, close and a successful
 * upload lead.
 */
public class Coffee_ReUploadBusinessCardActivity extends PhotoUploadActivity implements View.OnClickListener {

    /**
     * Bundle keys shared by onSaveInstanceState and restoreState. Changing only one side loses
     * that value after recreation.
     */
    private final String keyCompanyName = "EXTRA_COMPANY_NAME";
    private final String keyWorkCardUrl = "EXTRA_WORK_CARD_URL";
    private final String keyChangePic = "FLAG_CHANGE_PIC";
    private final String keyHasGotInfo = "FLAG_HAS_GOT_WORK_CARD_INFO";
    private AccountStateRouter requestHandler;
    ObservableScrollView scrollView;
    String companyName;
    boolean changePic;
    private boolean guestModeRouter;
    int pendingCode, pendingCount;
    /**
     * Holds either an http URL of the stored card from the server or a local file path from
     * onImageSelected. refreshView branches on the http prefix.
     */
    private String workCardUrl;
    private ComplexEditText companyNameEdit;
    private TextView ensureButton;
    private ImageView cardImageView;
    private View statusView;
    private View shadeView;
    private View takePicButton;
    private KeyboardListenerLayout keyboardListenerLayout;
    View topTipsView, guestModeToolbar;
    /**
     * Set once request 2122 succeeds and saved across recreation, so that onCreate skips the
     * refetch. showsFailureAsSuccess reports it.
     */
    private boolean hasGotWorkCardInfo;
    private boolean fromModify, fromGuestMode;

    /**
     * The result arrives in onSuccess(int, BaseBean) under code 2122, typed as
     * Coffee_BusinessCardBeans.
     */
    private void requestBusinessCardInfo() {
        startTask(2122, "account/getBusinessCardInfo.do",
                Coffee_BusinessCardBeans.class);
    }

    private void initViews() {
        hideToolbar();
        cardImageView = (ImageView) findViewById(R.id.re_upload_work_card);
        ensureButton = (TextView) findViewById(R.id.re_upload_work_card_ensure_btn);
        companyNameEdit = (ComplexEditText) findViewById(R.id.re_upload_work_card_company_name_txt);
        statusView = findViewById(R.id.re_upload_work_card_status);
        shadeView = findViewById(R.id.re_upload_work_card_shade);
        keyboardListenerLayout = (KeyboardListenerLayout) findViewById(R.id.re_upload_work_card_KeyboardListenerLayout);
        topTipsView = findViewById(R.id.re_upload_work_card_top_tips);
        takePicButton = findViewById(R.id.re_upload_work_take_pic_btn);
        scrollView = (ObservableScrollView) findViewById(R.id.re_upload_work_card_scrollview);
        ((TextView) findViewById(R.id.re_upload_work_card_title)).setText(R.string.re_upload_business_card_title);
        ((TextView) findViewById(R.id.re_upload_work_card_content)).setText(R.string.re_upload_business_card_content);
        ((TextView) findViewById(R.id.re_upload_work_card_take_pic_title)).setText(R.string.re_upload_business_card_take_pic_title);
        ((TextView) findViewById(R.id.re_upload_work_card_guide_tips_tip1)).setText(R.string.re_upload_business_card_guide_tips_tip1);
        ((TextView) findViewById(R.id.re_upload_work_card_guide_tips_tip2)).setText(R.string.re_upload_business_card_guide_tips_tip2);
        ((ImageView) findViewById(R.id.img2)).setImageResource(R.drawable.icon_namecardfailed02);
        // Guest mode adds its own toolbar with a close button and a scroll listener. Outside guest
        // mode guestModeToolbar stays null.
        if (fromGuestMode) {
            guestModeToolbar = findViewById(R.id.guest_mode_toolbar);
            guestModeToolbar.setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(this);
            scrollView.setScrollViewListener(new ScrollColorListener(this));
        }
        setupListeners();
    }

    private void setupListeners() {
        ensureButton.setOnClickListener(this);
        cardImageView.setOnClickListener(this);
        findViewById(R.id.re_upload_enter_verify_select).setOnClickListener(this);
        companyNameEdit.setEditTextChangeListener(new CompanyInputCallback(this));

        keyboardListenerLayout.setOnShowkeyboardListener(new KeyboardVisibilityListener(this));
    }

    /**
     * Called after the info fetch, after a photo is picked and for requests that requestHandler
     * handles. It only changes views whose state depends on workCardUrl and companyName.
     */
    final void refreshView() {
        if (!TextUtils.isEmpty(workCardUrl)) {
            // A remote URL is the stored card; anything else is a freshly taken local photo
            if (workCardUrl.startsWith("http")) {
                getImageLoader().displayImage(workCardUrl, cardImageView,
                        getImageOptions(ImageOptionsStyle.WORK_CARD));
                statusView.setVisibility(View.VISIBLE);
                shadeView.setVisibility(View.VISIBLE);
                takePicButton.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
                shadeView.setVisibility(View.GONE);
                takePicButton.setVisibility(View.GONE);
                getImageLoader().displayImage(Uri.fromFile(new File(workCardUrl)).toString(),
                        cardImageView, getImageOptions(ImageOptionsStyle.WORK_CARD));

            }
        }
        // Both branches write companyName, so the net rule is that the field overwrites the edit
        // text whenever the two differ (empty text or another name). A text equal to the field is
        // left untouched.
        if (!TextUtils.isEmpty(companyName)) {
            if (TextUtils.isEmpty(companyNameEdit.getEditTextContent())) {
                companyNameEdit.setEditTextContent(companyName);
            } else if (!companyName.equals(companyNameEdit.getEditTextContent())) {
                companyNameEdit.setEditTextContent(companyName);
            }
        }

        // Only a local photo can change the button: it is enabled when changePic is set and the
        // name is non-empty, so a picked photo with an empty name stays disabled. With a remote
        // URL the enabled state is left as it was.
        if(!TextUtils.isEmpty(workCardUrl) && !workCardUrl.startsWith("http")){
            ensureButton.setEnabled(changePic && !TextUtils.isEmpty(companyName));
        }
    }

    /**
     * The dialog is dismissed by the failure branch of onSuccess(BaseBean), or by onSuccess(int,
     * BaseBean) for requests that requestHandler handles.
     */
    private void submitBusinessCard() {
        showLoadingDialog();
        loadPhoto(workCardUrl);
    }

    final void postUpdateCompanyEvent() {
        Events.UpdateCompanyEvent event = new Events.UpdateCompanyEvent(companyName, 0);
        EventBus.getDefault().post(event);
    }

    final void openCompanyVerifying() {
        Intent intent = new Intent(this, Coffee_CompanyVerifyingActivity.class);
        // Tags the intent with 2 under modify_verifying_from and replaces this screen with the
        // verifying screen.
        intent.putExtra("modify_verifying_from", 2);
        startActivityAndFinish(intent, new ActivityAnim[]{ActivityAnim.ENTER_LEFT});
    }

    private void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent, every flag keeps its default of false and any saved state is ignored
        // too.
        if (intent == null) {
            return;
        }
        // Saved state takes precedence, so a picked photo path and the loaded name survive
        // recreation. The intent only supplies the three routing flags.
        if (savedInstanceState != null) {
            workCardUrl = savedInstanceState.getString(keyWorkCardUrl);
            companyName = savedInstanceState.getString(keyCompanyName);
            changePic = savedInstanceState.getBoolean(keyChangePic);
            hasGotWorkCardInfo = savedInstanceState.getBoolean(keyHasGotInfo);
            fromModify = savedInstanceState.getBoolean("is_from_modify");
            fromGuestMode = savedInstanceState.getBoolean("IS_FROM_GUEST_MODE");
            guestModeRouter = savedInstanceState.getBoolean("GuestModeCompanyVerifyRouter");
        } else {
            fromModify = intent.getBooleanExtra("is_from_modify", false);
            fromGuestMode = intent.getBooleanExtra("IS_FROM_GUEST_MODE", false);
            guestModeRouter = intent.getBooleanExtra("GuestModeCompanyVerifyRouter", false);
        }
    }

    @Override
    protected boolean isWelcomeRedirectEnabled() {
        return false;
    }

    @Override
    public boolean showsFailureAsSuccess() {
        // True only after the card-info fetch has succeeded once, or after that fact was restored
        // from saved state.
        return hasGotWorkCardInfo;
    }

    @Override
    public boolean interceptBack() {
        return true;
    }

    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        super.onSuccess(requestCode, baseBean);
        // For requests claimed by requestHandler, the loading dialog is closed and the views
        // refreshed before the router receives the result.
        if (requestHandler.handlesRequest(requestCode)) {
            dismissLoadingDialog();
            refreshView();
            requestHandler.onResult(requestCode, baseBean);
        } else {
            switch (requestCode) {
                case 2122:
                    if (baseBean.isStatusSuccess()){
                        // A success status with another bean type still refreshes and marks the
                        // info as loaded, with the fields unchanged. A non-success status leaves
                        // the flag false, so a later onCreate fetches again.
                        if (baseBean instanceof Coffee_BusinessCardBeans) {
                            Coffee_BusinessCardBeans businessCardBeans = (Coffee_BusinessCardBeans) baseBean;
                            workCardUrl = businessCardBeans.data.businessCardPhoto;
                            companyName = businessCardBeans.data.companyName;
                        }
                        refreshView();
                        hasGotWorkCardInfo = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        super.onFailure(baseBean);
        // Posting on a view runs the runnable on the main thread.
        ensureButton.post(new RefreshCompanyRunnable(this));
    }

    @Override
    void uploadPhoto(File photoFile) {
        // The upload runs on the shared pool with getUploadParams as form fields. This activity
        // receives the result in onSuccess(BaseBean) or onError.
        ThreadPoolManager.getInstance().execute(new RequestTask("account/uploadBusinessCard.do",
                photoFile, BaseBean.class, getUploadParams(), null, Coffee_ReUploadBusinessCardActivity.this));
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // The success outcome depends on the entry flags, with fromModify checked before
        // fromGuestMode. The loading dialog is not dismissed on these paths.
        if(baseBean.isStatusSuccess()){
            if(fromModify){
                takePicButton.post(new PostCompanyUpdateRunnable(this));
            }else if(fromGuestMode){
                takePicButton.post(new CloseAndOpenVerifyingRunnable(this));
            }else{
                // A result that requestHandler.handlesRequest claims comes back through
                // onSuccess(int, BaseBean), which dismisses the dialog.
                requestHandler.requestUserState();
            }
        }else{
            // A rejected upload dismisses the dialog here and passes the bean to a runnable on the
            // main thread.
            dismissLoadingDialog();
            ensureButton.post(new UploadFailureRunnable(this, baseBean));
        }
    }

    @Override
    void onImageSelected(String path) {
        // A picked photo replaces the remote URL with a local path. This switches refreshView to
        // the local branch and can enable the confirm button.
        workCardUrl = path;
        changePic = true;
        refreshView();
    }

    @Override
    public void onError(String s) {
        super.onError(s);
        ensureButton.post(new RefreshCompanyVerifyRunnable(this));
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public ArrayList<BasicNameValuePair> getUploadParams() {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The only form field sent with the photo. companyName is null if the fetch never
        // succeeded and nothing else set it.
        params.add(new BasicNameValuePair("companyname", companyName));
        return params;
    }

    @Override
    public void onBackPressed() {
        // fromModify wins over fromGuestMode when both are set.
        if(fromModify){
            this.finish();
        }else if(fromGuestMode){
            if(guestModeRouter){
                // MainActivity is started before this screen finishes, and the keyboard is hidden
                // before the exit animation.
                startActivityWithAnim(new Intent(this,MainActivity.class),new ActivityAnim[]{ActivityAnim.ENTER_LEFT});
                hideKeyboard();
                finishWithAnim(new ActivityAnim[]{ActivityAnim.EXIT_DOWN});
            }else {
                // Posts ActivityCloseEvent(true) for EventBus subscribers, then finishes.
                EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
                finishWithAnim(new ActivityAnim[]{ActivityAnim.EXIT_DOWN});
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Uses the same routing as the guest-mode branch of onBackPressed.
            case R.id.close:
                if(guestModeRouter){
                    startActivityWithAnim(new Intent(this,MainActivity.class),new ActivityAnim[]{ActivityAnim.ENTER_LEFT});
                    hideKeyboard();
                    finishWithAnim(new ActivityAnim[]{ActivityAnim.EXIT_DOWN});
                }else {
                    EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
                    finishWithAnim(new ActivityAnim[]{ActivityAnim.EXIT_DOWN});
                }
                break;
            case R.id.re_upload_work_card_ensure_btn:
                // Disabled before submitting so that repeated taps do not start another upload.
                ensureButton.setEnabled(false);
                submitBusinessCard();
                MobclickAgent.onEvent(this,"1_2_3_work_card_re_verify_ensure_btn");
                break;
            case R.id.re_upload_work_card:
                MobclickAgent.onEvent(this,"1_2_3_re_upload_work_card_btn");
                // The temp name is prefixed with the current milliseconds, for example 1234 gives
                // 1234coffee_temp.jpg.
                openCamera(System.currentTimeMillis() + "coffee_temp.jpg");
                break;
            case R.id.re_upload_enter_verify_select:
                // In the last branch fromModify is always false, so the register choice screen
                // always receives false.
                if (fromModify) {
                    this.finish();
                } else if(fromGuestMode){
                    Intent intent = new Intent(this, Coffee_GuestModeVerifyChoiceActivity.class);
                    intent.putExtra("IS_FROM_GUEST_MODE",true);
                    startActivityAndFinish(intent, new ActivityAnim[]{ActivityAnim.ENTER_UP});
                }else {
                    Intent selectEnter = new Intent(this,
                            Coffee_RegisterVerifyChoiceActivity.class);
                    selectEnter.putExtra("is_from_modify",fromModify);
                    startActivityAndFinish(selectEnter, new ActivityAnim[]{ActivityAnim.ENTER_LEFT});
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_reuplod_work_card_layout);
        // restoreState runs after setContentView and before initViews, because initViews reads
        // fromGuestMode.
        restoreState(savedInstanceState);
        initViews();

        // A restored successful fetch skips the network call. requestHandler is built only after
        // the call is started.
        if (!hasGotWorkCardInfo) {
            requestBusinessCardInfo();
        }
        requestHandler = new AccountStateRouter(this);
        MobclickAgent.onEvent(this, "reupload_visiting_card_page_count");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both data and routing flags are saved, so restoreState can rebuild the screen without
        // the intent extras.
        outState.putString(keyCompanyName, companyName);
        outState.putString(keyWorkCardUrl, workCardUrl);
        outState.putBoolean(keyChangePic, changePic);
        outState.putBoolean(keyHasGotInfo, hasGotWorkCardInfo);
        outState.putBoolean("is_from_modify", fromModify);
        outState.putBoolean("IS_FROM_GUEST_MODE", fromGuestMode);
        outState.putBoolean("GuestModeCompanyVerifyRouter", guestModeRouter);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Fetches the card info again each time showLoading runs, after the base class work.
        requestBusinessCardInfo();
    }

}
