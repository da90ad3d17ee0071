/*
 * Registration step shown after the email has been sent. "Confirmed" asks account/getEmail.do
 * (task 502) whether the email is verified; state 1 opens the required-info screen and finishes
 * the activity. "Re-apply" returns to company certification with company verification switched on.
 * A "click here" link to the work card is shown only when task 1011 reports card switch 1. Server
 * results reach the UI as Handler messages: what 6 to move on, what 7 to set the link's
 * visibility.
 */
package com.fentetix.coffee.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.activity.Coffee_RegisterRequiredInfoActivity;
import com.fentetix.coffee.activity.Coffee_RegisterStep3Activity;
import com.fentetix.coffee.activity.Coffee_WorkCardActivity;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CardRegisterSwitchBean;
import com.fentetix.coffee.task.bean.CheckEmailVerifyBean;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.StringUtils;

public class EmailSentFragment extends BaseLoadingTaskFragment implements Handler.Callback, View.OnClickListener {

    Coffee_RegisterStep3Activity stepActivity;

    private Button confirmButton;
    private Button reapplyButton;
    private TextView companyEmailText;

    private View contentView;
    private Handler handler;
    private TextView cardEnterText;
    private UserBean user;

    /**
     * Switch value 1 shows the link; any other value hides it.
     */
    private void setCardEnterVisibility(int cardSwitch) {
        cardEnterText.setVisibility(1 == cardSwitch ? View.VISIBLE : View.GONE);
    }

    private void handleEmailState(int state, String msg) {
            // State 1 sends what 6 with arg1 4, which handleMessage passes on as profile_status.
            // State 0 shows a toast and returns without sending. Any other state sends the
            // obtained message with what 0, which handleMessage ignores.
            Message message = Message.obtain();
            if (state == 1) {
                message.what = 6;
                message.arg1 = 4;
            } else if (state == 0) {
                stepActivity.showToast("未认证邮箱，是否已点击邮件内的激活链接？");
                return;
            }
            handler.sendMessage(message);
    }

    private void requestCardSwitch() {
        startRequest(1011,
                "account/cardRegisterSwitch.do",
                CardRegisterSwitchBean.class);
    }

    private void showEmail() {
        if (user != null) {
            companyEmailText.setText(user.getEmail());
        }
    }

    private void initData() {
        user = stepActivity.getUserBean();
        // Only sources 1 and 3 request the card switch. For source 2 no request is made, so the
        // link keeps its layout visibility.
        switch (stepActivity.getFromWhichActivity()) {
            case 1:
            case 3:
                showLoadingWhen(true);
                requestCardSwitch();
                break;
        }
    }

    private void initActivityAndHandler() {
        stepActivity = (Coffee_RegisterStep3Activity)getActivity();
        // The Handler is created with this fragment as its callback, on the thread that runs
        // onCreateView.
        handler = new Handler(this);
    }

    private void initViews() {
        confirmButton = (Button) contentView.findViewById(R.id.btn_has_comfirm_email);
        reapplyButton = (Button) contentView.findViewById(R.id.btn_re_apply);
        companyEmailText = (TextView) contentView.findViewById(R.id.txt_company_email);
        cardEnterText = (TextView) contentView.findViewById(R.id.cardenter);
        bindListeners();
        enableConfirmButton();
        enableReapplyButton();
        SpannableString spanString = new SpannableString(getString(R.string.click_here));
        // Transparent highlight and LinkMovementMethod work as on the certification screen,
        // letting the appended span take taps without being tinted.
        spanString.setSpan(new ResendLinkSpan(this), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cardEnterText.setHighlightColor(Color.TRANSPARENT);
        cardEnterText.append(spanString);
        cardEnterText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    final void openWorkCard() {
        Intent intent = new Intent(getActivity(), Coffee_WorkCardActivity.class);
        UserBean userBean = stepActivity.getCurrentUserBean();
        intent.putExtra("userbean", userBean);
        // Same as the certification screen: the work-card screen gets the current UserBean and the
        // company-verifying flag.
        intent.putExtra("FLAG_HAS_COFFEE_ACCOUNT",
                stepActivity.isCompanyVerifying());
        stepActivity.startActivityWithAnim(intent, ActivityAnim.ENTER_LEFT);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        reapplyButton.setOnClickListener(this);
    }

    private void enableConfirmButton() {
        confirmButton.setEnabled(true);
    }

    private void enableReapplyButton() {
        reapplyButton.setEnabled(true);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Every call to showLoading also re-requests the card switch.
        requestCardSwitch();
    }

    @Override
    public void onSuccess(int taskKey, BaseBean baseBean) {
        switch (taskKey) {
            case 502:
                if (baseBean.isStatusSuccess()) {
                    CheckEmailVerifyBean checkEmailVerifyBean = (CheckEmailVerifyBean)baseBean;
                    CheckEmailVerifyBean.Data data = checkEmailVerifyBean.getData();
                    if(data != null){
                        handleEmailState(data.getState(),baseBean.getMsg());
                    }
                } else {
                    if (!StringUtils.isEmpty(baseBean.getMsg())) {
                        stepActivity.showToast(baseBean.getMsg());
                    }
                }
                break;
            case 1011:
                if (baseBean.isStatusSuccess()) {
                    CardRegisterSwitchBean bean = (CardRegisterSwitchBean)baseBean;
                    Message message = Message.obtain();
                    // The switch value travels as arg1 of a what 7 message instead of being stored
                    // in a field.
                    message.arg1 = bean.getData().getCardSwitch();
                    message.what = 7;
                    handler.sendMessage(message);
                }
                break;
        }
        // Runs for every task key, closing the loading dialog opened by the confirm click;
        // super.onSuccess then applies the shared -1/-3 handling.
        stepActivity.dismissLoadingDialog();
        super.onSuccess(taskKey, baseBean);
    }

    public void checkEmailVerified() {
        postRequest(
                502,
                "account/getEmail.do",
                CheckEmailVerifyBean.class);
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 6:
                if (stepActivity != null) {
                    // stepActivity is null-checked because the message is handled after it was
                    // sent. The required-info screen gets profile_status from arg1, and this
                    // activity is finished.
                    Intent intent = new Intent(stepActivity, Coffee_RegisterRequiredInfoActivity.class);
                    intent.putExtra("profile_status", msg.arg1);
                    stepActivity.startActivityAndFinish(intent, ActivityAnim.ENTER_LEFT);
                }
                break;
            case 7:
                setCardEnterVisibility(msg.arg1);
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_has_comfirm_email:
                stepActivity.showLoadingDialog();
                checkEmailVerified();
                break;
            case R.id.btn_re_apply:
                // The flag is set before switching fragments, so the certification screen's enter
                // click sends task 504 rather than a new registration.
                stepActivity.setCompanyVerifying(true);
                stepActivity.showCompanyCertificationFragment();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle savedInstance) {
        // Built once and reused; a reused view is detached from its old parent before being
        // returned. initData and showEmail run on every call.
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.coffee_register_step_3_email_sent, null);
            contentView = wrapContent(contentView);
            initActivityAndHandler();
            initViews();
            setToolbarVisible(false);
        } else {
            ViewGroup viewGroup = (ViewGroup)contentView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(contentView);
            }
        }
        initData();
        showEmail();
        StatisticHelper.enqueueUpload(getActivity(), "coffee_CheckEmailArrive");
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Drops pending what 6/7 messages so that no screen is launched and no view is touched
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        stepActivity.hideKeyboard();
    }

}
