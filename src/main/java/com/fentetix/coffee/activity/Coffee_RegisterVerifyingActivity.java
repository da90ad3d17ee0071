/*
 * Shows a waiting screen while the account is being verified and moves the user on once the state
 * changes. onCreate reads the profile_status extra and routes either to one of two lazily created
 * fragments or straight to MainActivity. After that, push messages received while the activity is
 * not paused can swap in the fail fragment, start a cookie login (request 123), ask
 * AccountStateRouter for the user state, or leave for a re-upload screen. Responses come back
 * through onSuccess. Code 2101 is handed to the presenter, and a successful 123 logs the account
 * in and opens MainActivity. A separate photo path runs from onImageSelected to PhotoCropActivity
 * (request 11) and then to the dialog set by setPhotoDialog.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.AvatarVerifyFailFragment;
import com.fentetix.coffee.fragment.RegisterWaitFragment;
import com.fentetix.coffee.helper.AccountStateRouter;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.dialog.AvatarAlterDialog;

import de.greenrobot.event.Subscribe;

import java.io.File;

/**
 * Verification waiting screen. It hosts one of two fragments, chosen by profile_status, and reacts
 * to push messages and account-state results. Back is intercepted.
 */
public class Coffee_RegisterVerifyingActivity extends BaseAvatarActivity {
    
    /**
     * Each fragment is created on first use and then reused, so switching back and forth does not
     * build a new instance.
     */
    private RegisterWaitFragment avatarVerifyFragment;
    private AvatarVerifyFailFragment workCardFragment;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * Holds the picked image path until the crop returns, then the cropped path from
     * PhotoCropActivity replaces it.
     */
    private String avatarPath;
    /**
     * onActivityResult dereferences this dialog, so setPhotoDialog must be called before a crop
     * result can arrive.
     */
    private AvatarAlterDialog photoDialog;
    private int profileStatus;
    /**
     * True from onPause until onResume. Push events that arrive in that window are dropped, not
     * queued, and onResume asks for the user state again.
     */
    private boolean paused = false;
    /**
     * Created after the first routing in onCreate, so it is still null during that routing;
     * onResume checks for null before using it.
     */
    private AccountStateRouter presenter;

    @Override
    public boolean usesEventBus() {
        return true;
    }

    @Override
    void onPhotoPickFailed() {
        dismissLoadingDialog();
    }

    /**
     * Status 0 shows the wait fragment and 2 shows the fail fragment. Any other value, for example
     * 1, starts MainActivity and finishes this activity.
     */
    public void routeByProfileStatus() {
        if(profileStatus == 0){
            showAvatarVerify();
        }else if(profileStatus == 2){
            showWorkCardVerify();

        }else{
            gotoMain();
        }
    }
    
    private void initViews() {
        hideToolbar();
        setStatusBarEnabled(false);
    }
    
    private void loadProfileStatus(){
        // A missing extra defaults to 0, so the wait fragment is shown.
        profileStatus = getIntent().getIntExtra("profile_status", 0);
        if(AppContext.loginAccount != null){
            // No toast is shown here: a non-empty user id is passed to ScreenUtils.bindUserId.
            showToast2(AppContext.loginAccount.getUserId());
        }
    }
    
    private void initFragmentManager(){
        fragmentManager = getSupportFragmentManager();
    }
    
    private void gotoMain(){
        startActivityAndFinish(new Intent(this, MainActivity.class), ActivityAnim.ENTER_LEFT);
    }
    
    /**
     * replace keeps exactly one fragment in the container, and no back-stack entry is added.
     * currentFragment is updated straight away, although commit runs asynchronously.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(R.id.register_step3_required_content, fragment);
        trans.commit();
        currentFragment = fragment;
    }

    @Override
    public boolean interceptBack() {
        return true;
    }

    public void showAvatarVerify() {
        if (avatarVerifyFragment == null) {
            avatarVerifyFragment = new RegisterWaitFragment();
        }
        showFragment(avatarVerifyFragment);
    }

    public void showWorkCardVerify() {
        if (workCardFragment == null) {
            workCardFragment = new AvatarVerifyFailFragment();
        }
        showFragment(workCardFragment);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public String getPhotoPath() {
        return avatarPath;
    }

    public void requestCookieLogin() {
        // The request code 123 is what onSuccess matches to recognise this response.
        startTask(123, "account/cookieLogin.do",
                AccountLoginBean.class);
    }

    @Override
    public void onSuccess(int method, BaseBean bean) {
        // The base handling runs first, before the response is routed by its code.
        super.onSuccess(method, bean);
        if (method == 2101) {
            dismissLoadingDialog();
            // Responses with code 2101 go to the presenter only after the loading dialog is
            // dismissed.
            presenter.onResult(method, bean);

        } else if (method == 123) {
            if (bean.isStatusSuccess()) {
                AccountLoginBean accountLoginBean = (AccountLoginBean) bean;
                // The login is recorded in AccountManager before the activity leaves for
                // MainActivity.
                AccountManager.getInstance().onLoginSuccess(accountLoginBean);
                showRequestStatus(REQUEST_STATUS.SUC);
                startActivityAndFinish(new Intent(this, MainActivity.class), ActivityAnim.ENTER_LEFT);

            } else {
                showRequestStatus(REQUEST_STATUS.FAILURE);
                // A failure message is shown only if the server supplied a non-empty one.
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    showToast(bean.getMsg());
                }
            }
        }
    }

    public void setPhotoDialog(AvatarAlterDialog dialog) {
        this.photoDialog = dialog;

    }

    @Override
    void onImageSelected(String path) {
        // Stored before cropping so the original pick is kept if the crop does not return
        // RESULT_OK.
        avatarPath = path;
        dismissLoadingDialog();
        Intent cropIntent = new Intent(this, PhotoCropActivity.class);
        cropIntent.putExtra("path", path);
        // Request code 11 is matched in onActivityResult.
        startActivityForResult(cropIntent, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled crop leaves avatarPath at the original pick and shows nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // result of PhotoCropActivity
                case 11:
                    avatarPath = intent.getStringExtra("path");
                    // The cropped path replaces the original pick before the dialog shows the
                    // file.
                    photoDialog.showPickedFile(this, new File(avatarPath));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_register_verifying_activity);
        initViews();
        // fragmentManager and profileStatus must both be set before routeByProfileStatus, which may
        // commit a fragment.
        initFragmentManager();
        loadProfileStatus();
        routeByProfileStatus();

        // onResume runs after onCreate, so the first requestUserState call there already sees this
        // instance.
        presenter = new AccountStateRouter(this);
    }
    @Override
    public void onEvent(PushItemBean pushItem) {
        Log.i("verifying","pushItem:"+pushItem.getMsgType());
        // While paused, every push type is ignored.
        if(paused){
            return;
        }
        switch (pushItem.getMsgType()) {
            // All of these types swap in the fail fragment without leaving the activity.
            case 23:
            case 27:
            case 28:
            case 35:
            case 41:
            case 56:
            {
                Log.i("verifying","gotoAvatarVerifiedFail");
                showWorkCardVerify();
            }

            break;
            case 25:
            case 26:
            case 34:

            {
                // Type 25 starts a cookie login; 26 and 34 ask the presenter for the user state.
                if(pushItem.getMsgType() == 25)
                {
                    requestCookieLogin();
                }else{
                    presenter.requestUserState();
                }
            }
            break;
            // Types 29 and 40 open the work-card re-upload screen and finish this one. 36 opens
            // the business-card screen, and 37 and 38 open the same two screens with
            // is_from_modify set. Any type not listed is ignored.
            case 29:
            case 40:

            {
                Intent intent = new Intent(this,Coffee_ReUploadWorkCardActivity.class);
                startActivityAndFinish(intent, ActivityAnim.ENTER_LEFT);
            }
            break;
            case 36:
            {
                Intent intent = new Intent(this,Coffee_ReUploadBusinessCardActivity.class);
                startActivityAndFinish(intent, ActivityAnim.ENTER_LEFT);
            }
            break;
            case 37:
            {
                Intent intent = new Intent(this,Coffee_ReUploadWorkCardActivity.class);
                intent.putExtra("is_from_modify",true);
                startActivityAndFinish(intent, ActivityAnim.ENTER_LEFT);
            }
            break;
            case 38:
            {

                Intent intent = new Intent(this,Coffee_ReUploadBusinessCardActivity.class);
                intent.putExtra("is_from_modify",true);
                startActivityAndFinish(intent, ActivityAnim.ENTER_LEFT);
            }
            break;
        }
    }
    @Override
    @Subscribe
    public void onEvent(Events.ActivityCloseEvent event){
        // A null event or one whose isClose() is false leaves the activity open.
        if(event != null && event.isClose()){
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(presenter != null){
            presenter.requestUserState();
        }
        paused = false;
    }
    private void showToast2(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            ScreenUtils.bindUserId(this, msg);
        }
    }


    @Override
    public void onDialogConfirmed() {

    }
}
