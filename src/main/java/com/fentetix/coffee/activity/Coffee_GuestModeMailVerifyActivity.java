/*
 * Runs company verification by email, swapping RegisterMailEditFragment (entering the address) and
 * MailVerifyWaitFragment (waiting) in one container. The starting fragment comes from the
 * mail_verify_status extra, and setTitleForState keeps the toolbar and the backToWait flag in step
 * with the fragment shown. While resumed, selected push messages trigger requestAccountState; its
 * response (id 2101) is broadcast as GuestModeEvent and UpdateCompanyEvent, and once the company
 * is verified the activity opens MainActivity and closes. Request 123 handles a login response.
 * The public methods are entry points for other classes that drive the steps.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;

import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.MailVerifyWaitFragment;
import com.fentetix.coffee.fragment.RegisterMailEditFragment;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.receiver.PushItemBean;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailOrCompanyCardVerifyBean;
import com.fentetix.coffee.task.bean.Events;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 邮箱验证
 *
 */
public class Coffee_GuestModeMailVerifyActivity extends EventBusActivity {
    /**
     * From the mail_verify_status extra, default -1; routeByMailStatus acts on -1 and 0 only.
     */
    private int mailVerifyStatus;
    private FragmentManager fragmentManager;
    private RegisterMailEditFragment registerEmailFragment; //用邮箱验证去验证
    private MailVerifyWaitFragment verifyWaitFragment; // 邮箱验证等待
    private String userMail; // 用户邮箱
    /**
     * True only after setTitleForState(2); the toolbar home button then returns to the waiting
     * fragment instead of closing.
     */
    private boolean backToWait = false;//是否返回到verifyWaitFragment
    /**
     * From the work_card_status extra, default -1.
     */
    public int workCardStatus;//名片状态
    /**
     * From the GuestModeCompanyVerifyRouter extra; decides what the close menu item does.
     */
    private boolean companyVerifyRouter;//是否从公司认证入口启动
    /**
     * Push-driven state requests are skipped while paused, set in onPause and cleared in onResume.
     */
    private boolean paused = false;

    /**
     * 更换Fragment
     */
    private void replaceFragment(Fragment fragment) {
        // Replace keeps a single fragment in the container and nothing is added to the back stack,
        // so back never pops to an earlier step.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.register_step3_content, fragment);
        transaction.commit();
    }

    private void postGuestModeEvent(CheckEmailOrCompanyCardVerifyBean.Data data) {
        Events.GuestModeEvent event = new Events.GuestModeEvent();
        event.setAvatarState(data.getAvatarState());
        event.setEmailState(data.getEmailState());
        event.setBusinessCardState(data.getBusinessCardState());
        event.setCardState(data.getCardState());
        event.setInviteState(data.getInviteState());
        event.setVerifyAvatar(data.getVerifyAvatarState());
        event.setVerifyCompany(data.getVerify());
        event.setIsAuth(data.getIsAuth());
        event.setIsAuthSwitch(data.getIsAuthSwitch());
        EventBus.getDefault().post(event);
    }

    private void postCompanyUpdate(CheckEmailOrCompanyCardVerifyBean.Data data) {
        // State is 1 when any of verify, isAuth, cardState, businessCardState or emailState equals
        // 1; e.g. only emailState 1 gives an UpdateCompanyEvent with 1.
        boolean state = false;
        if (data.getVerify() == 1 || data.getIsAuth() == 1
                || data.getCardState() == 1 || data.getBusinessCardState() == 1
                || data.getEmailState() == 1) {
            state = true;
        }
        Events.UpdateCompanyEvent event = new Events.UpdateCompanyEvent(null, state ? 1 : 0);
        EventBus.getDefault().post(event);
    }

    /**
     * 设置Title
     */
    private void setTitleForState(int emailStatus) {
        // Reset first so a later call with another status clears it. Statuses 1 and 2 show the
        // back icon and only 2 sets backToWait; others, such as 3 from showVerifyWaitFragment, set
        // a plain title.
        backToWait = false;
        if (emailStatus == 1 || emailStatus == 2) {
            if (emailStatus == 2) {
                backToWait = true;
            }
            setToolbarTitleAndIcon(getString(R.string.txt_verify_company), R.drawable.coffee_activity_back_selector);
        } else {
            setToolbarTitle(getString(R.string.txt_verify_company));
        }

    }

    private void routeByMailStatus() {
        // -1 opens the edit step with status 1; 0 opens the waiting fragment; any other value
        // leaves the container empty.
        switch (mailVerifyStatus) {
            case -1:
                showStep(1);
                break;
            case 0:
                showVerifyWaitFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, BaseBean response) {
        super.onSuccess(requestId, response);
        // 123 is a login response: success hands the bean to AccountManager and opens
        // MainActivity; failure shows the failure status and the server message if it has one.
        if (requestId == 123) {
            if (response.isStatusSuccess()) {//登录成功
                AccountManager.getInstance().onLoginSuccess((AccountLoginBean) response);
                showRequestStatus(BaseToolbarActivity.REQUEST_STATUS.SUC);
                Intent intent = new Intent(this, MainActivity.class);
                startActivityAndFinish(intent, ActivityAnim.ENTER_UP);
            } else {
                showRequestStatus(BaseToolbarActivity.REQUEST_STATUS.FAILURE);
                if (!TextUtils.isEmpty(response.getMsg())) {
                    showToast(response.getMsg());
                }
            }
        } else if (requestId == 2101) {
            // Both events are posted before any checks, so listeners are updated even when the
            // user is not yet verified.
            if (response instanceof CheckEmailOrCompanyCardVerifyBean) {
                CheckEmailOrCompanyCardVerifyBean.Data data = ((CheckEmailOrCompanyCardVerifyBean) response).getData();
                if (data == null) {
                    return;
                }
                postGuestModeEvent(data);
                postCompanyUpdate(data);
                boolean companyVerify = false;
                boolean avatarVerify = false;
                // Same five-flag test as postCompanyUpdate; avatarVerify needs isAuth or either
                // avatar state equal to 1.
                if (data.getIsAuth() == 1 || data.getVerify() == 1
                        || data.getEmailState() == 1 || data.getCardState() == 1
                        || data.getBusinessCardState() == 1) {
                    companyVerify = true;
                }
                if (data.getIsAuth() == 1 || data.getVerifyAvatarState() == 1 || data.getAvatarState() == 1) {
                    avatarVerify = true;
                }
                Intent intent = new Intent();
                intent.setClass(Coffee_GuestModeMailVerifyActivity.this, MainActivity.class);
                // Not company-verified: stay on this screen and wait for the next push.
                if (!companyVerify) {
                    return;
                }
                // Both verified adds the extras for MainActivity; company verified alone opens
                // MainActivity with a plain intent.
                if (companyVerify && avatarVerify) {
                    intent.putExtra("extra_is_not_push_type_back_main_activity", true);
                    intent.putExtra("extra_tag", 3);
                }
                startActivityLeft(intent);
                finishWithAnim(ActivityAnim.EXIT_DOWN);
            }
        }
    }

    /**
     * 保存设置的mail
     */
    public void setUserMail(String str) {
        this.userMail = str;
    }

    /**
     * 向服务端请求名片邮箱认证状态
     */
    public void requestAccountState() {
        // The response comes back through onSuccess under id 2101.
        startPostTask(2101, "account/getAllUserState.do", CheckEmailOrCompanyCardVerifyBean.class);
    }

    /**
     * 设置验证step
     */
    public void showStep(int statusAuth) {
        // The status passed in only sets the title and backToWait; the edit fragment is created
        // once and reused.
        setTitleForState(statusAuth);
        if (registerEmailFragment == null)
            registerEmailFragment = new RegisterMailEditFragment();
        replaceFragment(registerEmailFragment);
    }

    /**
     * 跳转验证选择页面
     */
    public void openVerifyChoice() {
        Intent intent = new Intent(this, Coffee_GuestModeVerifyChoiceActivity.class);
        intent.putExtra("user_mail", userMail);
        startActivityAndFinish(intent, ActivityAnim.ENTER_UP);
    }

    /**
     * 获取邮箱
     */
    public String getUserMail() {
        // Never returns null: an unset mail gives an empty string.
        return userMail == null ? "" : userMail;
    }

    /**
     * 跳转等待验证页面
     */
    public void showVerifyWaitFragment() {
        // Status 3 clears backToWait, so home closes the activity from here; RESULT_OK is set for
        // a caller that started this for a result.
        setTitleForState(3);
        setResult(RESULT_OK);
        if (verifyWaitFragment == null)
            verifyWaitFragment = new MailVerifyWaitFragment();
        replaceFragment(verifyWaitFragment);
    }

    @Override
    public void onBackPressed() {
        finishWithAnim(ActivityAnim.EXIT_DOWN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_register_mail_step);
        setMenuResId(R.menu.coffee_guest_mode_menu);
        mailVerifyStatus = getIntent().getIntExtra("mail_verify_status", -1);
        userMail = getIntent().getStringExtra("user_mail");
        workCardStatus = getIntent().getIntExtra("work_card_status", -1);
        companyVerifyRouter = getIntent().getBooleanExtra("GuestModeCompanyVerifyRouter", false);
        fragmentManager = getSupportFragmentManager();
        routeByMailStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so the call does nothing when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(PushItemBean item) {
        // Only the listed message types trigger a state request, and only while the activity is in
        // the foreground.
        if (!paused) {
            switch (item.getMsgType()) {
                case 34:
                case 51:
                case 52:
                case 53:
                case 55:
                case 56:
                    requestAccountState();
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(Events.ActivityCloseEvent event) {
        // Also reached from this activity's own close item, so one post closes this screen and any
        // other subscriber.
        if (event != null && event.isClose()) {
            finishWithAnim(ActivityAnim.EXIT_DOWN);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // From the edit step opened with status 2, home goes back to waiting and returns
            // false; otherwise it closes and hides the keyboard.
            if (backToWait) {
                showVerifyWaitFragment();
                return false;
            }
            finishWithAnim(ActivityAnim.EXIT_DOWN);
            hideKeyboard();
            return true;
        } else if (item.getItemId() == R.id.close) {
            // From the company entry, close opens MainActivity; otherwise it broadcasts
            // ActivityCloseEvent, which this activity's own subscriber also receives.
            if (companyVerifyRouter) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
                hideKeyboard();
                finishWithAnim(ActivityAnim.EXIT_DOWN);
            } else {
                EventBus.getDefault().post(new Events.ActivityCloseEvent(true));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }
}
