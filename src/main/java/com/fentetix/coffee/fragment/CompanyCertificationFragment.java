/*
 * Registration step that collects a company email and sends it to the server. The host activity's
 * source value (1, 2 or 3) selects the button label, the tip layout and which request a valid
 * email triggers: user/updateCompany.do (task 504) for sources 1 and 2, or for source 3 when
 * company verification is on, and account/register.do (task 505) otherwise. The field email,
 * shared with EmailChangeListener, holds the current whitespace-free input; it drives the enter
 * button and is copied into the activity's UserBean before any request. The card switch from task
 * 1011 decides between the petition path and the work-card path. The view is inflated once and
 * reused; listeners and initial data are reapplied on every onCreateView.
 */
package com.fentetix.coffee.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_CompanyPetitionActivity;
import com.fentetix.coffee.activity.Coffee_RegisterStep3Activity;
import com.fentetix.coffee.activity.Coffee_WorkCardActivity;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CardRegisterSwitchBean;
import com.fentetix.coffee.task.bean.UpdateCompanyBean;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.EmailUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.ScreenUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.ComplexEditText;

public class CompanyCertificationFragment extends BaseLoadingTaskFragment implements View.OnClickListener {
    /**
     * Assigned in bindHostActivity. The helper listener and span classes read it directly, so it
     * must be set before any of them fires.
     */
    Coffee_RegisterStep3Activity registerActivity;
    View rootLayout;
    ComplexEditText companyEmailEdit;

    private View contentView;

    private ImageView certificationImage;
    private TextView certificationTip1;
    private TextView certificationTip2;
    private TextView certificationTip3;
    private Dialog applyDialog = null;
    private TextView enterCoffeeText;
    /**
     * Starts empty; set from the UserBean in loadInitialData (sources 1 and 2) and in onPause, and
     * from typed text by EmailChangeListener.
     */
    String email = "";
    Dialog verifyDialog;
    /**
     * Set by measureScreenHeight(). CertificationKeyboardListener compares against a third of it, so it
     * must be filled before the first layout pass.
     */
    int screenHeight = 0;
    /**
     * Set only by a successful task 1011 and 0 until then, so the petition path is chosen by
     * default.
     */
    private int cardSwitch;

    private void showToast(String msg) {
        // The only caller, task 505 success, passes the registered user id. That id and the
        // activity go to ScreenUtils.bindPushAlias; no toast is shown here.
        ScreenUtils.bindPushAlias(getActivity(), msg);
    }

    final void openPetition(boolean fromRegisterMode) {
        Intent intent = new Intent(registerActivity, Coffee_CompanyPetitionActivity.class);
        // Source 2 marks the intent with 2, and register mode then overwrites it with 1. Traced:
        // source 2 in plain mode sends extra 2, source 3 in register mode sends extra 1 with
        // request code 1, and source 1 in plain mode sends no extra.
        switch (registerActivity.getFromWhichActivity()) {
            case 2:
                intent.putExtra("from_which_activity", 2);
                break;
        }
        if (fromRegisterMode) {
            intent.putExtra("from_which_activity", 1);
            registerActivity.startActivityForResultWithAnim(intent, 1, ActivityAnim.ENTER_LEFT);
            return;
        }
        registerActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    }

    /**
     * Caches the host activity and screen height. onCreateView runs this before bindViews(),
     * which reads registerActivity.
     */
    private void bindHostActivity() {
        registerActivity = (Coffee_RegisterStep3Activity)getActivity();
        measureScreenHeight();
    }

    private void loadInitialData() {
        // Source 3 has no email yet and asks for the card switch behind a loading view. Sources 1
        // and 2 prefill the email from the UserBean. In both cases refreshEmail then pushes email
        // into the field and sets the button state.
        switch (registerActivity.getFromWhichActivity()) {
            case 3:
                showLoadingWhen(true);
                requestCardSwitch();
                break;
            case 1:
            case 2:
                UserBean userBean = registerActivity.getUserBean();
                email = userBean.getEmail();
                break;
        }
        refreshEmail();
    }

    private void requestCardSwitch() {
        startRequest(
                1011,
                "account/cardRegisterSwitch.do",
                CardRegisterSwitchBean.class);
    }

    private void showCardSwitchDialog() {
        // Only 0 and 1 show a dialog: 0 offers the petition, 1 offers the work card. Any other
        // value does nothing.
        switch (cardSwitch) {
            case 0:
                showApplyDialog();
                break;
            case 1:
                showVerifyDialog();
                break;
        }
    }

    private void bindViews() {
        rootLayout = contentView.findViewById(R.id.rl_root);
        certificationImage = (ImageView)contentView.findViewById(R.id.img_certification);
        certificationTip1 = (TextView)contentView.findViewById(R.id.txt_certification_tip1);
        certificationTip2 = (TextView)contentView.findViewById(R.id.txt_certification_tip2);
        certificationTip3 = (TextView)contentView.findViewById(R.id.txt_certification_tip3);
        // Only source 2 gets the reworded tip with an inline clickable span; the other sources
        // make the whole tip clickable in bindListeners instead.
        if (isCompanyCertification()) {
            certificationTip3.setText(R.string.company_certification_tip3);
            certificationTip3.setTextColor(getResources().getColor(R.color.color_cccccc));
            certificationTip3.setPadding(
                    (int)getResources().getDimension(R.dimen.register_16dp),
                    0,
                    (int)getResources().getDimension(R.dimen.register_16dp),
                    0);
            SpannableString spanString = new SpannableString(getString(R.string.click_here));
            spanString.setSpan(new CertificationLinkSpan(this), 0, spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops the tapped span from being tinted. LinkMovementMethod
            // is needed for the TextView to route touches to the ClickableSpan.
            certificationTip3.setHighlightColor(Color.TRANSPARENT);
            certificationTip3.append(spanString);
            certificationTip3.setMovementMethod(LinkMovementMethod.getInstance());
        }
        companyEmailEdit = (ComplexEditText)contentView.findViewById(R.id.company_email_edtxt);
        companyEmailEdit.setFocusTextChange(false);
        enterCoffeeText = (TextView) contentView.findViewById(R.id.txt_enter_coffee);
        // Sources 1 and 2 label the button "send email" because they trigger task 504; source 3
        // labels it "complete". Any other value leaves the layout's text.
        switch (registerActivity.getFromWhichActivity()) {
            case 1:
                enterCoffeeText.setText(R.string.send_email);
                break;
            case 2:
                enterCoffeeText.setText(R.string.send_email);
                break;
            case 3:
                enterCoffeeText.setText(R.string.complete);
                break;
        }
    }

    private boolean isCompanyCertification() {
        return registerActivity.getFromWhichActivity() == 2;
    }

    final void openWorkCard() {
        Intent intent = new Intent(getActivity(), Coffee_WorkCardActivity.class);
        UserBean userBean = registerActivity.getCurrentUserBean();
        intent.putExtra("userbean", userBean);
        // The flag passed to the work-card screen is the activity's current company-verifying
        // state.
        intent.putExtra("FLAG_HAS_COFFEE_ACCOUNT",
                registerActivity.isCompanyVerifying());
        registerActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    }

    private void showApplyDialog() {
        // Created once on first use and then reused; onDestroy drops it so a later instance builds
        // a new one.
        if (applyDialog == null) {
            applyDialog = DialogUtils.showAlertColorDialog(registerActivity,
                    0,
                    getString(R.string.alert_alert),
                    getString(R.string.apply_company_dialog_tip),
                    getString(R.string.register_company_selector_cancle),
                    getResources().getColorStateList(R.color.button_cancel_text_bg_selector),
                    new CancelClickListener(this),
                    getString(R.string.txt_goto_apply),
                    getResources().getColorStateList(R.color.button_ensure_text_bg_selector),
                    new ApplyClickListener(this));
        }
        applyDialog.show();
    }

    private void measureScreenHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        registerActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // heightPixels of the default display, read through the host activity's WindowManager.
        screenHeight = outMetrics.heightPixels;
    }

    private void bindListeners() {
        // The mirror of the check in bindViews: only sources other than 2 get a click listener on
        // the whole tip.
        if (!isCompanyCertification()) {
            certificationTip3.setOnClickListener(this);
        }
        // Runs on every onCreateView, also when the cached view is reused, so each pass adds
        // another layout listener and replaces the focus and text callbacks.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new CertificationKeyboardListener(this));
        enterCoffeeText.setOnClickListener(this);
        companyEmailEdit.setEditTextFocusListener(new CompanyEmailFocusListener(this));
        companyEmailEdit.setEditTextChangeListener(new EmailChangeListener(this));
    }

    final void showTips() {
        certificationImage.setVisibility(View.VISIBLE);
        certificationTip1.setVisibility(View.VISIBLE);
        certificationTip2.setVisibility(View.VISIBLE);
    }

    final void hideTips() {
        certificationImage.setVisibility(View.GONE);
        certificationTip1.setVisibility(View.GONE);
        certificationTip2.setVisibility(View.GONE);
    }

    private void refreshEmail() {
        companyEmailEdit.setEditTextContent(email);
        updateEnterButton();
    }

    final boolean checkEmail() {
        // Checks run in order, and the first failure writes its hint under the field and returns
        // false without disabling the button. Callers such as EmailChangeListener disable it
        // themselves. On success the hint is cleared and the button enabled.
        if (StringUtils.isEmpty(email)) {
            companyEmailEdit.setBottomRightText(getString(R.string.email_empty_tip));
            return false;
        }
        if (!EmailUtils.isEmail(email)) {
            companyEmailEdit.setBottomRightText(getString(R.string.email_format_err_tip));
            return false;
        }
        companyEmailEdit.setBottomRightText("");
        enableEnterButton();
        return true;
    }

    private void saveEmail() {
        UserBean userBean = registerActivity.getUserBean();
        userBean.setEmail(email);
    }

    private void enableEnterButton() {
        enterCoffeeText.setEnabled(true);
    }

    final void disableEnterButton() {
        enterCoffeeText.setEnabled(false);
    }

    final boolean updateEnterButton() {
        // Unlike checkEmail, this sets the button state silently, without touching the hint text.
        if (TextUtils.isEmpty(email) || !EmailUtils.isEmail(email)) {
            disableEnterButton();
            return false;
        }
        enableEnterButton();
        return true;
    }

    private void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = DialogUtils.showDialogWithResIds(getActivity(),
                    R.string.note_txt,
                    R.string.card_verify_dialog_title,
                    new VerifyDialogListener(this));
        }
        verifyDialog.show();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        requestCardSwitch();
    }

    @Override
    public void onSuccess(int taskKey, BaseBean baseBean) {
        switch (taskKey) {
            // Task 505 is the register request. On success the user id goes to showToast, then
            // data state 1 leads to the card-switch dialog. Any other state stores the mobile as
            // currentAccount, clears currentPW, reports the login to AccountManager and moves on
            // to the email-sent fragment.
            case 505:
                if (baseBean.isStatusSuccess()) {
                    AccountLoginBean accountLoginBean = (AccountLoginBean)baseBean;
                    if(null != accountLoginBean && null != accountLoginBean.getData().getUserId()){
                        showToast(accountLoginBean.getData().getUserId());
                    }
                    if (1 == accountLoginBean.getData().getState()) {
                        showCardSwitchDialog();
                    } else {
                        PreferenceUtils.putString2("currentAccount", registerActivity.getCurrentUserBean().getMobile());
                        PreferenceUtils.putString2("currentPW", "");
                        AccountManager.getInstance().onLoginSuccess(accountLoginBean);
                        registerActivity.showToast(baseBean.getMsg());
                        registerActivity.showEmailSentFragment();
                    }
                } else {
                    if (!TextUtils.isEmpty(baseBean.getMsg())) {
                        registerActivity.showToast(baseBean.getMsg());
                    }
                }
                break;
            // Task 504 updates the company. Only a success that returns a non-empty company name
            // writes that name into the UserBean and advances the step. The server message is
            // toasted on success whether or not the step advanced.
            case 504:
                if (baseBean.isStatusSuccess()) {
                    UpdateCompanyBean bean = (UpdateCompanyBean)baseBean;
                    UpdateCompanyBean.Data data = bean.getData();
                    if(data != null && !StringUtils.isEmpty(data.getCompanyName())){
                        UserBean previous = registerActivity.getUserBean();
                        previous.setCompanyName(data.getCompanyName());
                        registerActivity.gotoNextStep();
                    }
                    registerActivity.showToast(baseBean.getMsg());
                } else {
                    if (!TextUtils.isEmpty(baseBean.getMsg())) {
                        registerActivity.showToast(baseBean.getMsg());
                    }
                }
                break;
            // Only records the switch value; it does not show a dialog by itself.
            case 1011:
                if (baseBean.isStatusSuccess()) {
                    CardRegisterSwitchBean bean = (CardRegisterSwitchBean)baseBean;
                    cardSwitch = bean.getData().getCardSwitch();
                }
                break;
        }
        // Runs for every task key, so the loading dialog opened by an enter click is closed here.
        // super.onSuccess runs last to apply the shared -1/-3 handling.
        registerActivity.dismissLoadingDialog();
        super.onSuccess(taskKey, baseBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_certification_tip3:
                // Card switch 0, the default before task 1011 answers, opens the petition in the
                // same source-based mode as the span. Any other value opens the work card.
                if (cardSwitch == 0) {
                    switch (registerActivity.getFromWhichActivity()) {
                        case 1:
                        case 2:
                            openPetition(false);
                            break;
                        case 3:
                            openPetition(true);
                            break;
                    }
                } else {
                    openWorkCard();
                }
                break;
            case R.id.txt_enter_coffee:
                if (checkEmail()) {
                    // saveEmail runs first so userBean.getEmail() below returns the
                    // whitespace-free text just checked.
                    saveEmail();
                    UserBean userBean = registerActivity.getUserBean();
                    if (null != userBean) {
                        switch (registerActivity.getFromWhichActivity()) {
                            case 1:
                            case 2:
                                registerActivity.showLoadingDialog();

                                postRequestWithParams(
                                        504,
                                        "user/updateCompany.do",
                                        UpdateCompanyBean.class,
                                        "email",
                                        userBean.getEmail());
                                break;
                            case 3:
                                registerActivity.showLoadingDialog();
                                // On source 3 a company-verifying user only updates the company
                                // email. Otherwise the full profile is posted to
                                // account/register.do as alternating key/value strings; green and
                                // gender are turned into strings by appending "".
                                if (registerActivity.isCompanyVerifying()) {
                                    postRequestWithParams(
                                            504,
                                            "user/updateCompany.do",
                                            UpdateCompanyBean.class,
                                            "email",
                                            userBean.getEmail());
                                } else {
                                    MobclickAgent.onEvent(registerActivity, "coffee_mail_verify_count");
                                    postRequestWithParams(
                                            505,
                                            "account/register.do",
                                            AccountLoginBean.class,
                                            "green",
                                            userBean.getGreen() + "",
                                            "mobile",
                                            userBean.getMobile(),
                                            "password",
                                            userBean.getPassword(),
                                            "gender",
                                            userBean.getGender() + "",
                                            "birthday",
                                            userBean.getBirthday(),
                                            "workcity",
                                            userBean.getCityCode(),
                                            "email",
                                            userBean.getEmail(),
                                            "marry",
                                            userBean.getMarriage(),
                                            "agemin",
                                            userBean.getAgemin(),
                                            "agemax",
                                            userBean.getAgemax());
                                }
                                break;
                        }
                    }
                } else {
                    registerActivity.showSnackbar(R.string.txt_cettification_input_err);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            // The view is inflated with no parent. bindHostActivity must run before bindViews,
            // which reads registerActivity.
            contentView = layoutInflater.inflate(R.layout.coffee_register_step_3_company_certification, null);
            contentView = wrapContent(contentView);
            bindHostActivity();
            bindViews();
            setToolbarVisible(false);
        } else {
            // A reused view may still be attached to its old parent, and Android refuses to add a
            // view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup)contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        bindListeners();
        loadInitialData();
        StatisticHelper.enqueueUpload(getActivity(), "coffee_EmailArrive");
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Clearing it forces showApplyDialog to build a fresh dialog; verifyDialog keeps its
        // reference.
        applyDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        registerActivity.hideKeyboard();
        UserBean userBean = registerActivity.getUserBean();
        // Reloads email from the UserBean, which changes only when the enter click calls
        // saveEmail. Text typed but not submitted is therefore replaced by the saved value when
        // onResume calls refreshEmail.
        email = userBean.getEmail();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshEmail();
    }

}
