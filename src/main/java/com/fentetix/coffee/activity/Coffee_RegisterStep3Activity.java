/*
 * Hosts the company verification step, swapping one fragment at a time into
 * register_step3_content. The launching intent's from_which_activity extra picks a mode. The mode
 * sets the title icon, the first screen, what gotoNextStep does, and how back and home behave. In
 * base-profile mode the UserBean comes from the intent and the certification fragment shows at
 * once. The other two modes fetch email and card data (tag 515) and pick the fragment from the
 * reply. Replies for tags 515, 510 and 502 update the bean, the email, the shown fragment and the
 * activity result.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.fragment.CompanyCertificationFragment;
import com.fentetix.coffee.fragment.CompanyVerifiedFragment;
import com.fentetix.coffee.fragment.EmailSentFragment;
import com.fentetix.coffee.fragment.ProfileCompanyFragment;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckEmailVerifyBean;
import com.fentetix.coffee.task.bean.CompanyEmailBean;
import com.fentetix.coffee.task.bean.UpdateCompanyBean;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.ExitHandler;
import com.fentetix.coffee.util.StringUtils;

/**
 * 完善资料-步骤三
 */

public class Coffee_RegisterStep3Activity extends EventBusActivity {

    // Fragment管理
    private FragmentManager fragmentManager;

    /**
     * Each fragment is created the first time it is shown, and the same instance is reused after
     * that.
     */
    private CompanyCertificationFragment verifyCompanyFragment;
    private EmailSentFragment companyEmailFragment;
    private ProfileCompanyFragment emailPromptFragment;
    private CompanyVerifiedFragment cardFragment;

    private ExitHandler exitHelper = null;


    private UserBean userBean;

    // 标识来自哪个页面
    private int fromWhichActivity = FROM_BASE_PROFILE_ACTIVITY;


    // 是在验证中
    private boolean companyVerifying = false;

    /**
     * Company email from a 515 reply. It is sent with the forgo request (510) and stays empty
     * until a 515 reply carries data.
     */
    private String email = "";

    /**
     * Verify state from the 502 reply, 1 or 0, returned to the caller as email_verify_state.
     */
    private int emailVerifyState=0;

    // 跳转到验证公司
    public static final int FROM_UPDATE_COMPANY_ACTIVITY = 1;

    /**
     * Mode values matched against the from_which_activity extra. Modes 1 and 2 fetch existing
     * email data on start; mode 3 starts certification from the bean passed in. When the extra is
     * absent, mode 3 is used.
     */
    public static final int FROM_USER_PROFILE_EXCEPTION_ACTIVITY = 2;

    public static final int FROM_BASE_PROFILE_ACTIVITY = 3;

    /**
     * The title text is the same in every mode; only the icon differs. Mode 2 uses the back
     * selector and the other modes use the corner icon. An unknown mode sets no title.
     */
    private void updateTitle() {

        switch (fromWhichActivity) {
            case FROM_UPDATE_COMPANY_ACTIVITY:
                setToolbarTitleAndIcon(getString(R.string.txt_verify_company), R.drawable.coffee_icon_register_step3_leftcorner);
                break;
            case FROM_USER_PROFILE_EXCEPTION_ACTIVITY:
                setToolbarTitleAndIcon(getString(R.string.txt_verify_company), R.drawable.coffee_activity_back_selector);
                break;
            case FROM_BASE_PROFILE_ACTIVITY:
                setToolbarTitleAndIcon(getString(R.string.txt_verify_company), R.drawable.coffee_icon_register_step3_leftcorner);
                break;
        }
    }

    /*
     * 初始化第三步界面
     */
    private void initStep3() {
        // initUser must run before handleIntent. It sets fragmentManager, which showFragment
        // needs, and the blank bean it creates is replaced in base-profile mode.
        exitHelper = new ExitHandler(this);
        setExitHelper(exitHelper);
        initUser();
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        fromWhichActivity = intent.getIntExtra("from_which_activity", FROM_BASE_PROFILE_ACTIVITY);
        switch (fromWhichActivity) {
            case FROM_UPDATE_COMPANY_ACTIVITY:
            case FROM_USER_PROFILE_EXCEPTION_ACTIVITY:
                // Modes 1 and 2 mark verification as in progress and request email and card data.
                // The 515 reply picks the fragment and closes this loading dialog.
                showLoadingDialog();
                companyVerifying = true;
                startPostTask(515, "account/getEmailAndCard.do",
                        CompanyEmailBean.class);

                break;
            case FROM_BASE_PROFILE_ACTIVITY:
                // Only this mode reads the bean from extras, so it needs a serializable UserBean
                // under "userbean".
                userBean = (UserBean) getIntent().getExtras().getSerializable(
                        "userbean");
                showCompanyCertificationFragment();
                break;
        }

    }

    /**
     * 数据初始化
     */
    private void initUser() {
        // 初始化管理器
        fragmentManager = this.getSupportFragmentManager();

        // A blank bean. It is replaced by the intent's bean in base-profile mode, and by a new
        // bean on a 515 reply that carries data.
        userBean = new UserBean();

        MobclickAgent.onEvent(this, "coffee_complete_base_profile_count");
    }

    /**
     * 显示Fragment
     */
    private void showFragment(Fragment frag) {
        // 界面的改变使用FragmentTransaction来处理
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // replace removes whatever fragment is in the container. commit only schedules the swap,
        // so it happens after this method returns.
        fragmentTransaction.replace(R.id.register_step3_content, frag);
        fragmentTransaction.commit();
    }

    /*
     * 按验证状态显示对应页面
     */
    private void showVerifyStep(int type) {
        // State 0 shows the email prompt and state 1 the verified card. Any other value leaves the
        // current fragment in place.
        if (type == 0) {
            showEmailPromptFragment();
        } else if (type == 1) {
            showCardFragment();
        }
    }

    public int getFromWhichActivity() {
        return this.fromWhichActivity;
    }


    /**
     * 显示已验证页面
     */
    public void showCardFragment() {

        if (cardFragment == null) {
            cardFragment = new CompanyVerifiedFragment();
        }
        showFragment(cardFragment);
    }


    /**
     * 显示验证公司
     */
    public void showEmailPromptFragment() {

        if (emailPromptFragment == null) {
            emailPromptFragment = new ProfileCompanyFragment();
        }
        showFragment(emailPromptFragment);
    }

    /**
     * 暂时不提交公司
     */
    public void requestForgoUpdateCompany() {

        // Sends the stored email. On success, onSuccess requests tag 515 again.
        startPostTaskWithParams(510,
                "user/forgoUpdateCompany.do",
                UpdateCompanyBean.class, "email", email);

    }


    public boolean isCompanyVerifying() {

        // True from the start in modes 1 and 2, and changeable through setCompanyVerifying.
        return this.companyVerifying;
    }


    @Override
    public void onSuccess(int tag, BaseBean resultBean) {
        switch (tag) {

            case 515: {

                if (resultBean.isStatusSuccess()) {
                    CompanyEmailBean companyEmailBean = (CompanyEmailBean) resultBean;


                    CompanyEmailBean.Data data = companyEmailBean.getData();
                    // data 不为空时更新用户的公司信息
                    if (data != null) {
                        // A new bean replaces the previous one, so only the email, company name
                        // and verify type are kept, and any bean from the intent is dropped.
                        userBean = new UserBean();
                        email = data.getEmail();
                        userBean.setEmail(data.getEmail());
                        userBean.setCompanyName(data.getCompanyName());
                        userBean.setVerifyType(data.getType());

                    }

                    // Mode 2 picks the screen from the reply's state, mode 1 always shows the
                    // email-sent screen, and mode 3 keeps the current screen.
                    switch (fromWhichActivity) {
                        case FROM_USER_PROFILE_EXCEPTION_ACTIVITY:
                            showVerifyStep(data.getState());
                            break;
                        case FROM_UPDATE_COMPANY_ACTIVITY:
                            showEmailSentFragment();
                            break;
                    }
                }else{
                    if (!StringUtils.isEmpty(resultBean.getMsg())) {
                    showToast(resultBean.getMsg());
                }

                }

                break;
            }
            case 510: {

                if (resultBean.isStatusSuccess()) {

                    showToast(resultBean.getMsg());

                    startPostTask(515, "account/getEmailAndCard.do",
                            CompanyEmailBean.class);
                } else {
                    if (!StringUtils.isEmpty(resultBean.getMsg())) {
                        showToast(resultBean.getMsg());
                    }
                }
                break;
            }

            case 502: {
                if (resultBean.isStatusSuccess()) {

                    CheckEmailVerifyBean.Data data = ((CheckEmailVerifyBean) resultBean).getData();
                    if (data != null) {

                        // Any state other than 1 is reported back as 0.
                        showVerifyStep(data.getState());
                        if (data.getState() == 1) {
                            emailVerifyState=1;
                        } else {
                            emailVerifyState=0;

                        }
                        // The result is set only when data is present. It carries the company name
                        // from the current bean and the 0/1 verify state.
                        Intent intent = new Intent();
                        intent.putExtra("update_company_result", userBean.getCompanyName());
                        intent.putExtra("email_verify_state",emailVerifyState);
                        setResult(RESULT_OK,intent);

                    }
                } else {
                    if (!StringUtils.isEmpty(resultBean.getMsg())) {
                        showToast(resultBean.getMsg());
                    }
                }
                break;
            }

        }

        // Runs for every tag, so the loading dialog from handleIntent or gotoNextStep is closed
        // even on failure.
        dismissLoadingDialog();

        super.onSuccess(tag, resultBean);
    }

    public void setExitHelper(ExitHandler exitHelper) {
        this.exitHelper = exitHelper;
    }

    public void setCompanyVerifying(boolean comVerifying) {
        companyVerifying = comVerifying;
    }

    @Override
    protected boolean isWelcomeRedirectEnabled() {
        return false;
    }

    // 返回当前的用户资料
    public UserBean getCurrentUserBean() {
        // getUserBean returns this same field.
        return userBean;
    }

    // 显示公司认证页面
    public void showCompanyCertificationFragment() {
        if (verifyCompanyFragment == null) {
            verifyCompanyFragment = new CompanyCertificationFragment();
        }
        showFragment(verifyCompanyFragment);
    }

    // 显示邮件已发送页面
    public void showEmailSentFragment() {
        if (companyEmailFragment == null) {
            companyEmailFragment = new EmailSentFragment();
        }
        showFragment(companyEmailFragment);
    }

    // 按来源页面进入下一步
    public void gotoNextStep() {
        // Mode 2 re-checks verification with the server (tag 502) instead of moving on locally.
        // Modes 1 and 3 show the email-sent screen at once.
        switch (fromWhichActivity) {

            case FROM_UPDATE_COMPANY_ACTIVITY:
                showEmailSentFragment();
                break;
            case FROM_USER_PROFILE_EXCEPTION_ACTIVITY:
                showLoadingDialog();
                startPostTask(502, "account/getEmail.do", CheckEmailVerifyBean.class);

                break;
            case FROM_BASE_PROFILE_ACTIVITY:
                hideKeyboard();
                showEmailSentFragment();
                break;
        }
    }

    // 返回当前的用户资料
    public UserBean getUserBean() {

        return userBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning RESULT_OK closes this page with the exit-right animation.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_RIGHT});
        }
    }

    @Override
    public void onBackPressed() {

        // Mode 3 hands the press to the ExitHandler, mode 1 leaves for the guide page and
        // finishes, and mode 2 uses the default back behaviour. Other values ignore the press.
        switch (fromWhichActivity) {
            case FROM_BASE_PROFILE_ACTIVITY:
                if (exitHelper != null) {
                    exitHelper.handleBack();
                }
                break;
            case FROM_UPDATE_COMPANY_ACTIVITY:
                Intent newDataIntent = new Intent(this, Coffee_GuidePageActivity.class);
                startActivityAndFinish(newDataIntent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
                break;
            case FROM_USER_PROFILE_EXCEPTION_ACTIVITY:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_register_step_3);
        initStep3();
        // updateTitle reads the mode that handleIntent sets, so it must run after initStep3.
        updateTitle();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // default sits between the cases, but Java still matches mode 1 to its own case. Mode 2
        // and unknown values go to super. In mode 3 the home item is swallowed, returning false
        // without calling super. In mode 1 any item leads to the guide page.
        switch (fromWhichActivity) {
            case FROM_BASE_PROFILE_ACTIVITY:
                if (item.getItemId() != android.R.id.home) {
                    return super.onOptionsItemSelected(item);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);


            case FROM_UPDATE_COMPANY_ACTIVITY:
                Intent newDataIntent = new Intent(this, Coffee_GuidePageActivity.class);
                startActivityAndFinish(newDataIntent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        hideKeyboard();
        super.onPause();
    }

}
