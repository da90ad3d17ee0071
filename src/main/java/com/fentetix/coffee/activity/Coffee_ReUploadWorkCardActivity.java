/*
 * Shows the stored work-card photo and company name and lets the user send a replacement photo
 * along with that name. onCreate restores routing flags and data, wires the views and, unless
 * already loaded, fetches the stored card under request code 2103. refreshView mirrors workCardUrl
 * and companyName into the views. A new photo turns workCardUrl into a local path. Confirming
 * uploads it through the inherited loadPhoto and the uploadPhoto override. The upload result is
 * routed by the modify and guest-mode flags to a company update, the verifying screen or a
 * user-state request through requestHandler.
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
import com.fentetix.coffee.task.bean.Coffee_WorkCardBeans;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.widget.ComplexEditText;
import com.fentetix.coffee.widget.KeyboardListenerLayout;
import com.fentetix.coffee.widget.ObservableScrollView;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * State lives in fields saved by onSaveInstanceState and read back by restoreState, so a recreated
 * screen keeps the picked photo and skips a repeated fetch.
 */
public class Coffee_ReUploadWorkCardActivity extends PhotoUploadActivity implements View.OnClickListener {

    /**
     * Keys used by both onSaveInstanceState and restoreState. They must stay identical on both
     * sides.
     */
    private final String keyCompanyName = "EXTRA_COMPANY_NAME";
    private final String keyWorkCardUrl = "EXTRA_WORK_CARD_URL";
    private final String keyChangePic = "FLAG_CHANGE_PIC";
    private final String keyHasGotInfo = "FLAG_HAS_GOT_WORK_CARD_INFO";
    /**
     * Routing flags read from the intent on first launch and from saved state afterwards. They
     * decide where back, close and a successful upload lead.
     */
    private boolean fromModify, guestModeRouter, fromGuestMode;
    /**
     * Holds either an http URL of the card stored on the server or a local path of a newly taken
     * photo.
     */
    private String workCardUrl;
    private ComplexEditText companyNameEdit;
    private TextView ensureButton;
    private ImageView cardImageView;
    private View statusView;
    private View shadeView;
    private View takePicButton;
    /**
     * Becomes true after request 2103 succeeds. It is saved so that a recreated screen does not
     * fetch again.
     */
    private boolean hasGotWorkCardInfo;
    String companyName;
    boolean changePic;
    int pendingCode, pendingCount;
    private AccountStateRouter requestHandler;
    View topTipsView, guestModeToolbar;
    private KeyboardListenerLayout keyboardListenerLayout;
    ObservableScrollView scrollView;

    /**
     * The reply is handled under code 2103 in onSuccess(int, BaseBean) as Coffee_WorkCardBeans.
     */
    private void requestWorkCardInfo() {
        startTask(2103, "account/getUserCardInfo.do",
                Coffee_WorkCardBeans.class);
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

        // Listeners are attached before the guest-mode block, so they apply in every mode.
        ensureButton.setOnClickListener(this);
        cardImageView.setOnClickListener(this);
        findViewById(R.id.re_upload_enter_verify_select).setOnClickListener(this);
        companyNameEdit.setEditTextChangeListener(new WorkCompanyInputCallback(this));

        keyboardListenerLayout.setOnShowkeyboardListener(new KeyboardScrollListener(this));
        // Only guest mode shows the extra toolbar and close button and sets a scroll listener.
        // guestModeToolbar stays null otherwise.
        if (fromGuestMode) {
            guestModeToolbar = findViewById(R.id.guest_mode_toolbar);
            guestModeToolbar.setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(this);
            scrollView.setScrollViewListener(new KeyboardBackgroundListener(this));
        }
    }

    /**
     * Runs after the fetch, after a photo is picked and for requests that requestHandler handles.
     */
    final void refreshView() {
        if (!TextUtils.isEmpty(workCardUrl)) {
            // A remote URL is the stored card; anything else is a freshly taken local photo
            if (workCardUrl.startsWith("http")) {
                getImageLoader().displayImage(workCardUrl,cardImageView,getImageOptions(ImageOptionsStyle.WORK_CARD));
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
        // Both inner branches write the field into the edit text. In effect it is rewritten
        // whenever the text is empty or differs, and left as is when equal.
        if (!TextUtils.isEmpty(companyName)) {
            if (TextUtils.isEmpty(companyNameEdit.getEditTextContent())) {
                companyNameEdit.setEditTextContent(companyName);
            } else if (!companyName.equals(companyNameEdit.getEditTextContent())) {
                companyNameEdit.setEditTextContent(companyName);
            }
        }

        // With a local photo, the button is enabled only if changePic is set and the name is
        // non-empty. A remote URL leaves its state unchanged.
        if(!TextUtils.isEmpty(workCardUrl) && !workCardUrl.startsWith("http")){
            ensureButton.setEnabled(changePic && !TextUtils.isEmpty(companyName));
        }
    }

    /**
     * The loading dialog shown here stays up until an upload failure or a handled requestHandler
     * result dismisses it.
     */
    private void submitWorkCard() {
        showLoadingDialog();
        loadPhoto(workCardUrl);
    }

    final void postUpdateCompanyEvent() {
        Events.UpdateCompanyEvent event = new Events.UpdateCompanyEvent(companyName, 0);
        EventBus.getDefault().post(event);
    }

    final void openCompanyVerifying() {
        Intent intent = new Intent(this, Coffee_CompanyVerifyingActivity.class);
        // Puts 1 under modify_verifying_from and replaces this screen with the verifying screen.
        intent.putExtra("modify_verifying_from", 1);
        startActivityAndFinish(intent, new ActivityAnim[]{ActivityAnim.ENTER_LEFT});
    }

    private void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A null intent leaves all flags false and skips saved state as well.
        if (intent == null) {
            return;
        }
        // Saved values override the intent. On first launch only the three routing flags are read.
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
        // Reports whether the card-info fetch has succeeded, either in this instance or before
        // recreation.
        return hasGotWorkCardInfo;
    }

    @Override
    public boolean interceptBack() {
        return true;
    }

    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        super.onSuccess(requestCode, baseBean);
        // For requests that requestHandler claims, the dialog closes and the views refresh before
        // the router gets the bean.
        if (requestHandler.handlesRequest(requestCode)) {
            dismissLoadingDialog();
            refreshView();
            requestHandler.onResult(requestCode, baseBean);
        } else {
            switch (requestCode) {
                case 2103:
                    if (baseBean.isStatusSuccess()){
                        // If the bean has a success status but another type, the fields stay as
                        // they were, yet the view refreshes and the flag is set. A failed status
                        // leaves the flag false.
                        if (baseBean instanceof Coffee_WorkCardBeans) {
                            Coffee_WorkCardBeans workCardBeans = (Coffee_WorkCardBeans) baseBean;
                            workCardUrl = workCardBeans.data.cardPhoto;
                            companyName = workCardBeans.data.companyName;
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
        // Posted on a view so that the runnable runs on the main thread.
        ensureButton.post(new ProgressHideRunnable(this));
    }

    /**
     * Sends the file with getUploadParams as form fields on the shared thread pool. The outcome
     * comes back to this activity through onSuccess(BaseBean) or onError.
     */
    @Override
    void uploadPhoto(File photoFile) {
        ThreadPoolManager.getInstance().execute(new RequestTask("account/uploadCardByThree.do",
                photoFile, BaseBean.class, getUploadParams(), null, Coffee_ReUploadWorkCardActivity.this));
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // On success, fromModify is checked first, then fromGuestMode, and the dialog stays open
        // on each of these paths.
        if (baseBean.isStatusSuccess()) {
            if(fromModify){
                takePicButton.post(new UpdateCompanyRunnable(this));
            }else if(fromGuestMode){
                takePicButton.post(new VerifyingNavigationRunnable(this));
            }else{
                // A result that requestHandler.handlesRequest claims returns through
                // onSuccess(int, BaseBean), which closes the dialog.
                requestHandler.requestUserState();
            }
        } else {
            // A rejected upload closes the dialog and passes the bean to a runnable on the main
            // thread.
            dismissLoadingDialog();
            ensureButton.post(new UploadResultRunnable(this, baseBean));
        }
    }

    @Override
    void onImageSelected(String path) {
        // Switches workCardUrl to the local path, so refreshView hides the status overlay and may
        // enable the confirm button.
        workCardUrl = path;
        changePic = true;
        refreshView();
    }

    @Override
    public void onError(String s) {
        super.onError(s);
        ensureButton.post(new ProgressDismissRunnable(this));
    }

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    public ArrayList<BasicNameValuePair> getUploadParams() {
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The single form field sent with the photo. It is null if no name was ever loaded or set.
        params.add(new BasicNameValuePair("companyname", companyName));
        return params;
    }

    @Override
    public void onBackPressed() {
        // fromModify takes precedence over fromGuestMode.
        if(fromModify){
            this.finish();
        }else if(fromGuestMode){
            if(guestModeRouter){
                // Starts MainActivity, hides the keyboard, then finishes with the down animation.
                startActivityWithAnim(new Intent(this,MainActivity.class),new ActivityAnim[]{ActivityAnim.ENTER_LEFT});
                hideKeyboard();
                finishWithAnim(new ActivityAnim[]{ActivityAnim.EXIT_DOWN});
            }else {
                // Without the router flag, posts ActivityCloseEvent(true) on EventBus before
                // finishing.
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
            // Routes exactly as the guest-mode branch of onBackPressed does.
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
                // Disabled first, so that a second tap cannot start another upload.
                ensureButton.setEnabled(false);
                submitWorkCard();
                MobclickAgent.onEvent(this,"1_2_3_work_card_re_verify_ensure_btn");
                break;
            case R.id.re_upload_work_card:
                MobclickAgent.onEvent(this,"1_2_3_re_upload_work_card_btn");
                // The file name is the current milliseconds plus a suffix, for example 1234 gives
                // 1234coffee_temp.jpg.
                openCamera(System.currentTimeMillis() + "coffee_temp.jpg");
                break;
            case R.id.re_upload_enter_verify_select:
                // In the final branch fromModify is always false, so the choice screen always
                // receives false for it.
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
        // restoreState must come after setContentView and before initViews, which checks
        // fromGuestMode.
        restoreState(savedInstanceState);
        initViews();

        // A restored successful fetch skips this call. requestHandler is created only after it
        // starts.
        if (!hasGotWorkCardInfo) {
            requestWorkCardInfo();
        }
        requestHandler = new AccountStateRouter(this);

        MobclickAgent.onEvent(this,"1_2_3_work_card_fail_verify_page");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Data and routing flags are written together, so restoreState does not need the intent
        // extras after recreation.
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
        // Requests the card info again every time showLoading is called, after the base behaviour.
        requestWorkCardInfo();
    }

}
