/*
 * Shows the user's company verification details: company name, an optional email and the
 * verification status. onCreate registers for EventBus events, binds views and starts request 515,
 * whose reply fills the views. The same request repeats when an UpdateCompany event asks for a
 * refresh or when showLoading is called. The update button opens the verification choice screen
 * flagged as coming from this page, and a ModifyPageCloseEvent closes this page.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CompanyEmailBean;
import com.fentetix.coffee.task.bean.CompanyEmailBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.StringUtils;

/**
 * 企业认证信息页面
 * 
 */
public class Coffee_CompanyModifyActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView companyText;
    private TextView emailLabel;
    private TextView emailText;
    private TextView updateButton;
    private ImageView verifyIcon;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.txtTitle);
        companyText = (TextView) findViewById(R.id.txtCompany);
        emailLabel = (TextView) findViewById(R.id.txt_email);
        emailText = (TextView) findViewById(R.id.txtEmail);
        updateButton = (TextView) findViewById(R.id.txtUpdateCompany);
        verifyIcon = (ImageView) findViewById(R.id.verify_icon_view);
    }

    private void bindClickListener() {
        updateButton.setOnClickListener(this);
    }

    /**
     * A loading dialog is shown before every request 515. onSuccess dismisses it whatever the
     * reply.
     */
    private void loadCompanyInfo() {
        showLoadingDialog();
        startPostTaskWithParams(515, "account/getEmailAndCard.do",
                CompanyEmailBean.class);
    }

    @Override
    public void onSuccess(int reqid, BaseBean baseBean) {

        switch (reqid) {
            case 515:
                if (baseBean.isStatusSuccess()) {
                    CompanyEmailBean.Data data = ((CompanyEmailBean) baseBean).getData();
                    if (data != null) {
                        String email = data.getEmail();
                        String company = data.getCompanyName();
                        int type = data.getType();

                        companyText.setText(company);
                        emailText.setText(email);

                        // The email row is shown only for a non-empty email with a type other than
                        // 1. For example, type 2 with an email shows the row, while type 1 hides
                        // it.
                        if (!StringUtils.isEmpty(email) && type != 1) {
                            emailLabel.setVisibility(View.VISIBLE);
                            emailText.setVisibility(View.VISIBLE);

                        } else {
                            emailLabel.setVisibility(View.GONE);
                            emailText.setVisibility(View.GONE);
                        }

                        // 状态为0或2时显示未认证
                        int verificationStatus = data.getState();

                        // States 0 and 2 switch to the not-verified icon and title and remove the
                        // drawables from the company text. Any other state keeps what the views
                        // already show; a later reload does not restore these changes.
                        if (verificationStatus == 2 || verificationStatus == 0) {
                            verifyIcon.setImageResource(R.drawable.icon_company_not_registered);
                            titleText.setText("未认证");
                            companyText.setCompoundDrawables(null, null, null, null);
                        }

                    }
                }
                break;
            default:
                break;
        }

        dismissLoadingDialog();
        super.onSuccess(reqid, baseBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtUpdateCompany:
                Intent intent = new Intent(this, Coffee_RegisterVerifyChoiceActivity.class);
                // The extra tells the next screen that it was opened from this page.
                intent.putExtra("is_from_modify", true);
                startActivityWithAnim(intent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_company_modify);
        setToolbarTitleRes(R.string.txt_verify_company_card);
        de.greenrobot.event.EventBus.getDefault().register(this);
        bindViews();
        bindClickListener();
        loadCompanyInfo();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Guarded so that unregister is called only while this instance is registered.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }

    }

    /**
     * 收到关闭事件时关闭此界面
     */
    @de.greenrobot.event.Subscribe
    public void onEvent(Events.ModifyPageCloseEvent event) {
        // Null events and events whose isClose is false are ignored.
        if (event != null && event.isClose()) {
            finish();
        }
    }

    @de.greenrobot.event.Subscribe
    public void onEvent(Events.UpdateCompany event) {
        if (event.isRefresh()) {
            loadCompanyInfo();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        loadCompanyInfo();
    }

}
