/*
 * Shows a transparent full-screen overlay holding one verification prompt: avatar under review
 * (type 1), avatar rejected (type 2), company not verified (type 3), or, for type 4, a loading
 * dialog while the account state is fetched from the server. Callers start it through
 * checkGuestMode, which launches type 4 when the cached state shows the account or the avatar
 * unverified. onCreate runs init, which reads the extras and builds shared state, then
 * dispatchDialog picks the prompt. For type 4, onSuccess stores the fetched state in AppContext,
 * lets handleVerifyState choose a prompt, and posts VerifyInterceptEvent carrying extraData and
 * the decision.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.GuestModeRouter;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.AccountStateChecker;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.util.UserSession;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;

import de.greenrobot.event.EventBus;

/**
 * 企业验证全屏蒙层
 *
 */
public class Coffee_GuestModeDialogActivity extends EventBusActivity {

    /**
     * Caller's value from the extra_data extra, 0 when absent, returned unchanged inside
     * VerifyInterceptEvent once the server check has decided.
     */
    private int extraData = 0;
    /**
     * Chooses the male or female icon in both avatar dialogs; read from the cached user's gender
     * in init.
     */
    private boolean male;
    /**
     * Read from extra_dialog_type; 1 to 4 select a prompt, and 0 (extra absent) or any other value
     * ends in finish().
     */
    private int dialogType;
    private View rootView;
    /**
     * A single GuestModeDismissListener instance shared by all three dialogs, so every prompt is
     * handled the same way when it is dismissed.
     */
    private DialogInterface.OnDismissListener dismissListener;

    final void routeGuestMode() {
        routeGuest(this);
    }

    /**
     * 跳转重新上传头像页面
     */
    final void openReUploadAvatar() {
        startActivityAndFinish(new Intent(this, Coffee_GuestModeReUploadAvatarActivity.class), ActivityAnim.ENTER_UP);
    }

    /**
     * 根据认证状态弹出对应提示，返回是否拦截
     */
    private boolean handleVerifyState() {
        // Returns false only when both the account and the avatar are verified; every other branch
        // shows a dialog or routes away, and returns true. Example: account verified but head
        // status none gives the in-review dialog and true.
        if (AccountStateChecker.isVerified()) {//已经认证完成
            if (AccountStateChecker.isAvatarVerified()) {//头像认证通过
                return false;
            } else if (AccountStateChecker.isHeadStatusNone()) {//头像认证中
                showInReviewDialog();
            } else {//头像审核失败
                showNoPassDialog();
            }
        } else if (AccountStateChecker.isAccountUnverified()) {//没有认证过
            showVerifyDialog();
        } else {//认证中
            // The account is still being verified, so the user is handed to GuestModeRouter and
            // the overlay is closed instead of showing a dialog.
            routeGuestMode();
            finish();
        }
        return true;
    }

    public static void routeGuest(Activity activity) {
        GuestModeRouter.route(activity);
    }

    public static boolean checkGuestMode(Activity activity, int data) {
        boolean intercept = false;
        // The same pass test as handleVerifyState, but on cached state; true tells the caller that
        // its action was intercepted and the overlay was started.
        if (!AccountStateChecker.isVerified() || !AccountStateChecker.isAvatarVerified()) {
            Intent intent = new Intent(activity, Coffee_GuestModeDialogActivity.class);
            // Type 4 makes the overlay re-check the state on the server instead of trusting the
            // cached values.
            intent.putExtra("extra_dialog_type", 4);
            intent.putExtra("extra_data", data);
            activity.startActivity(intent);
            intercept = true;
        }
        return intercept;
    }

    private void init() {
        dialogType = getIntent().getIntExtra("extra_dialog_type", 0);
        if (dialogType == 0) {
            finish();
        }
        hideToolbar();
        rootView = findViewById(R.id.rootView);
        extraData = getIntent().getIntExtra("extra_data", 0);
        male = StringUtils.isMale(UserSession.getCachedUserInfo().getGender());
        dismissListener = new GuestModeDismissListener(this);
        // Announces over EventBus that the mask is now up.
        EventBus.getDefault().post(new Events.ShowCompleteProfileMaskEvent(true));
    }

    private void dispatchDialog() {
        switch (dialogType) {
            case 1:
                showInReviewDialog();
                break;
            case 2:
                showNoPassDialog();
                break;
            case 3:
                showVerifyDialog();
                break;
            case 4:
                showLoadingDialog();
                // Request id 2101 is the one onSuccess matches; the loading dialog stays until
                // that response arrives.
                startPostTask(2101, "account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Closes the overlay through GuestModeFinishRunnable posted on rootView with a 1000 ms delay,
     * used after a failed or empty state response.
     */
    private void finishDelayed() {
        if (rootView == null) {
            finish();
        }
        rootView.postDelayed(new GuestModeFinishRunnable(this), 1000);
    }

    /**
     * 头像认证失败 (类型 2)
     */
    private void showNoPassDialog() {
        StatisticHelper.enqueueUpload(this, "coffee_VisitorImageNopassLayer");
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.coffee_dialog_avatar_verify, null);
        ImageView imgHolder = (ImageView) dialogContent.findViewById(R.id.imgAvatar);
        TextView txtTitle = (TextView) dialogContent.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.txt_dialog_avatar_audit_no_pass));
        if (male) {
            imgHolder.setImageResource(R.drawable.icon_dialog_avatar_unpass_male);
        } else {
            imgHolder.setImageResource(R.drawable.icon_dialog_avatar_unpass_female);
        }
        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(this);
        // Up button goes to GuestModeImageNopassClickListener; down button ("not now") goes to
        // GuestModeDismissClickListener.
        Dialog dialog = builder.setCustomView(dialogContent)
                .setUpButton(getString(R.string.txt_go_to_set_avatar), new GuestModeImageNopassClickListener(this))
                .setDownButton(getString(R.string.txt_no_now), new GuestModeDismissClickListener(this)).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * 头像认证中 (类型 1)
     */
    private void showInReviewDialog() {
        StatisticHelper.enqueueUpload(this, "coffee_VisitorImageInreviewLayer");
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.coffee_dialog_avatar_verify, null);
        ImageView imgHolder = (ImageView) dialogContent.findViewById(R.id.imgAvatar);
        TextView txtTitle = (TextView) dialogContent.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.txt_dialog_avatar_auditing));
        if (male) {
            imgHolder.setImageResource(R.drawable.icon_dialog_avatar_waiting_male);
        } else {
            imgHolder.setImageResource(R.drawable.icon_dialog_avatar_waiting_female);
        }
        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(this);
        // Only one button here, handled by GuestModeCancelClickListener.
        Dialog dialog = builder.setCustomView(dialogContent).setUpButton(getString(R.string.txt_i_know), new GuestModeCancelClickListener(this)).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    /**
     * 未认证 (类型 3)
     */
    private void showVerifyDialog() {
        StatisticHelper.enqueueUpload(this, "coffee_VisitorCompanyLayer");
        View dialogContent = LayoutInflater.from(this).inflate(R.layout.coffee_dialog_never_verify, null);
        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(this);
        Dialog dialog = builder.setCustomView(dialogContent).setDialogPadding(0, 0, 0, -100).setContentPadding(0, 0, 0, 0)
                .setUpButton(getString(R.string.txt_go_to_verify), new GuestModeCompanyClickListener(this))
                .setDownButton(getString(R.string.txt_no_now), new GuestModeCloseClickListener(this)).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    @Override
    public void onSuccess(int requestId, BaseBean response) {
        // The loading dialog from type 4 is closed before anything else, whatever the response.
        dismissLoadingDialog();//关闭loadingDialog
        super.onSuccess(requestId, response);
        switch (requestId) {
            case 2101:
                // Success with data updates AppContext, posts UpdateVerifyStateEvent and then the
                // intercept decision; failed status or null data closes after the delay instead.
                if (response.isStatusSuccess()) {
                    CheckEmailOrCompanyCardVerifyBean.Data data = ((CheckEmailOrCompanyCardVerifyBean) response).getData();
                    if (data == null) {
                        showToast(getString(R.string.http_request_exception));
                        finishDelayed();
                        return;
                    }
                    AppContext.updateVerifyState(data);//更新认证状态
                    EventBus.getDefault().post(new Events.UpdateVerifyStateEvent(true));
                    boolean intercept = handleVerifyState();
                    EventBus.getDefault().post(new Events.VerifyInterceptEvent(extraData, intercept));
                    // Not intercepted means no dialog was shown, so nothing remains on screen and
                    // the overlay closes at once.
                    if (!intercept) {
                        finish();
                    }
                } else {
                    finishDelayed();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Every exit path, including back and the routing branch, closes without a transition,
        // matching the zero enter animation set in onCreate.
        finishWithoutAnim();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_mode_dialog);
        overridePendingTransition(0, 0);
        // init must come first: dispatchDialog reads dialogType, and the dialogs use male and
        // dismissListener.
        init();
        dispatchDialog();
    }
}
