/*
 * Drives login and routes the user to the next screen. login() posts account/login.do under task
 * key 105. onSuccess stores the bean, tells AccountManager and calls handleLoginBean. From the
 * login data, that picks one message code, or calls showLoginError. The code goes through handler,
 * whose callback is this class's handleMessage. That either starts the matching registration or
 * verification screen and finishes this one, or, for 115, calls the subclass's onLoginSuccess with
 * loginBean. loginBean is shared between onSuccess and handleMessage and is cleared in onDestroy.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.system.AppConstants;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.PreferenceUtils;

/**
 * 基类登陆
 */
abstract class BaseLoginActivity extends EventBusActivity implements Handler.Callback {
    /**
     * Built with this activity as the Handler.Callback, so routing messages reach handleMessage on
     * the looper of the thread constructing the activity, after the current call returns.
     */
    protected Handler handler = new Handler(this);
    /**
     * Set only in onSuccess for key 105 with a success status. Case 115 passes it to
     * onLoginSuccess, so it must be set before a 115 message is handled.
     */
    private AccountLoginBean loginBean;

    /**
     * 登陆的结果处理
     */
    @Override
    public void onSuccess(int taskKey, BaseBean bean) {
        // Only key 105 is routed. Other keys, including 123 from continueLogin, go straight on to
        // super.onSuccess and the dialog dismissal.
        switch (taskKey) {
            case 105://登录接口
                // A failed status skips routing, but the loading dialog is still dismissed below.
                if (bean.isStatusSuccess()) {
                    loginBean = (AccountLoginBean) bean;
                    AccountManager.getInstance().onLoginSuccess((AccountLoginBean) bean);
                    handleLoginBean(loginBean);
                }
                break;
            default:
                break;
        }
        // Runs after routing has queued its message, which handler delivers later, so the dialog
        // is dismissed before the next screen opens.
        super.onSuccess(taskKey, bean);
        dismissLoadingDialog();
    }

    //登陆成功
    abstract void onLoginSuccess(AccountLoginBean accountLoginBean);

    /**
     * 登陆
     *
     * @param username 手机号
     */
    public void login(String username, String password) {
        AccountManager.getInstance().clearCookies();
        showLoadingDialog();
        // The username is saved under currentAccount before the request, so it stays stored even
        // if the login fails.
        PreferenceUtils.putString2("currentAccount", username);
        startPostTaskWithParams(105, "account/login.do", AccountLoginBean.class,
                "mobile", username, "password", password);
    }

    /**
     * 处理登陆返回的数据
     */
    protected void handleLoginBean(AccountLoginBean accountLoginBean) {
        // Any non-zero state shows the error and stops routing. Guest pattern 1 checks only the
        // nickname, and every other login goes through the full verify dispatch.
        if (accountLoginBean.getData().getState() != 0) {
            showLoginError(accountLoginBean.getMsg());
        } else if (accountLoginBean.getData().getGuestPattern() == 1) {//游客模式
            handleNickNameState(accountLoginBean);
        } else {
            dispatchVerifyState(accountLoginBean);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent i;
        // Every case except 115 starts a screen with startActivityAndFinish, so this activity
        // ends. Codes 110, 111, 112, 114 and 122 are not sent by this class's own routing methods.
        // Code 125, and 0 when dispatchVerifyState matches nothing, fall to default and change
        // nothing.
        switch (msg.what) {
            case 111://完善信息
                startActivityAndFinish(new Intent(BaseLoginActivity.this, Coffee_RegisterRequiredInfoActivity.class),
                        BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 110:
                i = new Intent();
                // Reads arg2, which dispatchVerifyState fills with emailState.
                i.putExtra("profile_status", msg.arg2);
                i.putExtra("waiting_verify_state", 1);
                i.setClass(BaseLoginActivity.this, Coffee_RegisterRequiredInfoActivity.class);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 112:
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_ReUploadWorkCardActivity.class);
                i.putExtra("is_from_modify", false);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 114:
                i = new Intent();
                // Reads arg1, which none of this class's routing methods set.
                i.putExtra("profile_status", msg.arg1);
                i.putExtra(AppConstants.sourceType, true);
                i.setClass(BaseLoginActivity.this, Coffee_RegisterRequiredInfoActivity.class);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 115:
                onLoginSuccess(loginBean);
                break;
            case 117://认证方式选择
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_RegisterVerifyChoiceActivity.class);
                i.putExtra("is_from_modify", false);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 118:
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_RegisterVerifyingActivity.class);
                i.putExtra("profile_status", 2);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 119:
                i = new Intent();
                i.putExtra("profile_status", 0);
                i.setClass(BaseLoginActivity.this, Coffee_RegisterVerifyingActivity.class);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 120://邮箱认证
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_RegisterMailVerifyActivity.class);
                i.putExtra("mail_verify_status", 0);
                // The email comes from msg.obj, set by dispatchVerifyState together with code 120.
                i.putExtra("user_mail", (String) msg.obj);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 122:
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_WorkCardActivity.class);
                i.putExtra("is_from_modify", false);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 123:
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_ReUploadWorkCardActivity.class);
                i.putExtra("is_from_modify", false);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 124://未填写昵称
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_RegisterNickNameActivity.class);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 126:
                // Code 126 comes from showLoginError when this is not Coffee_LoginActivity.
                startActivityAndFinish(new Intent(BaseLoginActivity.this, Coffee_GuidePageActivity.class),
                        BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            case 127:
                i = new Intent();
                i.setClass(BaseLoginActivity.this, Coffee_ReUploadBusinessCardActivity.class);
                i.putExtra("is_from_modify", false);
                startActivityAndFinish(i, BaseToolbarActivity.ActivityAnim.ENTER_LEFT);
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    private void handleNickNameState(AccountLoginBean baseBean) {
        String nickName = baseBean.getData().getNickName();
        Message msg = Message.obtain();
        // An empty or null nickname sends 124; otherwise 115 goes straight to onLoginSuccess.
        if ((nickName == null) || (TextUtils.isEmpty(nickName))) {
            msg.what = 124;
        } else {
            msg.what = 115;
        }
        handler.sendMessage(msg);
    }

    /**
     * 判断用户邮箱认证状态,迎新认证状态,信息完善状态
     */
    private void dispatchVerifyState(AccountLoginBean log) {
        int emailState = log.getData().getEmailState();
        int verifyState = log.getData().getVerify();
        int cardState = log.getData().getCardState();
        int headStatus = log.getData().getHeadStatus();
        int welcomeState = log.getData().getGreenState();
        int verifyAvatarState = log.getData().getVerifyAvatarState();
        String nickName = log.getData().getNickName();
        int businessCardState = log.getData().getBusinessCardState();
        Message msg = Message.obtain();
        // Branches are tested in order and the first match wins. Verify 1 with avatar state 1
        // gives 115 even with no nickname. Example: verify 0, nickname "a", greenState 0,
        // emailState -1, cardState 2, businessCardState -1, headStatus 0 skips every branch up to
        // the state-2 one. There headStatus is not 2 and cardState is 2, so the result is 123. If
        // nothing matches, what keeps the 0 from Message.obtain.
        if (verifyState == 1 && verifyAvatarState == 1) {
            msg.what = 115;
        } else if ((nickName == null) || (TextUtils.isEmpty(nickName))) {
            msg.what = 124;//进昵称页面
        } else if (welcomeState == 1) {
            if (verifyAvatarState == 1) {
                msg.what = 115;
            } else {
                msg.what = 119;
            }
        } else if (emailState == -1 && cardState == -1 && businessCardState == -1) {
            msg.what = 117;//选择认证方式界面
        } else if (emailState == 1) {
            // Under email, card and business state 1, headStatus 1 gives 115, 2 gives 118 and any
            // other value gives 119.
            if (headStatus == 1) {
                msg.what = 115;
            } else if (headStatus == 2) {
                msg.what = 118;
            } else {
                msg.what = 119;
            }
        } else if (cardState == 1 || businessCardState == 1) {
            if (headStatus == 1) {
                // Both business card outcomes give 115.
                if (businessCardState == 1) {
                    msg.what = 115;
                } else {
                    msg.what = 115;
                }
            } else if (headStatus == 2) {
                msg.what = 118;
            } else {
                msg.what = 119;
            }
        } else if (cardState == 0 || businessCardState == 0) {
            // State 0 never gives 115, only 118 or 119.
            if (headStatus == 2) {
                msg.what = 118;
            } else {
                msg.what = 119;
            }
        } else if (cardState == 2 || businessCardState == 2) {
            if (headStatus == 2) {
                msg.what = 118;
            } else if (cardState == 2) {
                msg.what = 123;
            } else if (businessCardState == 2) {
                msg.what = 127;
            }
        } else if (emailState == 0) {
            msg.what = 120;//邮箱认证页面
            msg.obj = log.getData().getEmail();
        }
        //arg2记录邮箱认证状态
        msg.arg2 = emailState;
        handler.sendMessage(msg);
    }

    @Override
    protected boolean isWelcomeRedirectEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginBean = null;
        // key_is_verify is reset to false each time this activity is destroyed.
        PreferenceUtils.putBoolean2("key_is_verify", false);
    }

    /**
     * 通过cookie登录
     */
    public void continueLogin() {
        // Uses key 123, not 105, so onSuccess here does not route the cookie login result.
        startPostTask(123, "account/cookieLogin.do", AccountLoginBean.class);
    }

    /**
     * 显示登陆的错误信息
     */
    private void showLoginError(String msg) {
        Message errorMsg = Message.obtain();
        // On Coffee_LoginActivity the code is 125, which handleMessage ignores, so the screen
        // stays. Elsewhere it is 126, which finishes this activity into the guide page.
        if (this instanceof Coffee_LoginActivity) {//登陆页面
            errorMsg.what = 125;
        } else {
            errorMsg.what = 126;
        }
        // An empty server message falls back to a fixed toast text.
        if (TextUtils.isEmpty(msg)) {
            showToast("账号异常");
        } else {
            showToast(msg);
        }
        // Handled directly here, not through handler like the routing codes.
        handleMessage(errorMsg);
    }
}
