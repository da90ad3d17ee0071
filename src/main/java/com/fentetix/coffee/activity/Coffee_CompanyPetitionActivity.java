/*
 * Lets a logged-in user enter and submit company material as a petition. onCreate binds the edit
 * box and the submit button to CompanyPetitionTextListener and CompanyPetitionSubmitListener. The
 * reply to request 1028 either ends the screen with RESULT_OK or shows the server message. Back
 * and toolbar home both end the screen with RESULT_CANCELED, so the caller can tell a completed
 * submission from an abandoned one.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.widget.ComplexEditText;

/**
 * 企业申诉activity
 * 
 */
public class Coffee_CompanyPetitionActivity extends EventBusActivity {
    ComplexEditText petitionEdit;
    TextView applyButton;
    private boolean fromRegister;
    /**
     * Starts as an empty string rather than null.
     */
    String petitionText = "";

    private void bindViews() {
        petitionEdit = (ComplexEditText) findViewById(R.id.company_petition_et);
        applyButton = (TextView) findViewById(R.id.apply_petition_btn);
    }

    private void bindListeners() {
        petitionEdit.setEditTextChangeListener(new CompanyPetitionTextListener(this));

        applyButton.setOnClickListener(new CompanyPetitionSubmitListener(this));
    }

    @Override
    public void onSuccess(int reqid, BaseBean baseBean) {

        switch (reqid) {
            case 1028:

                // Only status 1 counts as success. Any other status keeps the screen open and
                // shows the server message as a toast.
                if (baseBean.getStatus() == 1) {
                    setResult(Activity.RESULT_OK);

                    finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_RIGHT});
                } else {
                    showToast(baseBean.getMsg());
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);

        finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_RIGHT});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_company_petition_activity);

        // Defaults to true when the caller passes no extra.
        fromRegister = getIntent().getBooleanExtra("EXTRA_FROM_REGISTER", true);

        setToolbarTitle("提交企业资料");
        bindViews();
        bindListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                setResult(Activity.RESULT_CANCELED);

                finishWithAnim(new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.EXIT_RIGHT});

                // Returns false even though the home press has already been handled by finishing
                // the screen.
                return false;

        }

        return super.onOptionsItemSelected(item);

    }

}
