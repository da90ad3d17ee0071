/*
 * Shows the about screen: the app version, plus a new-version label driven by the
 * "ishavenewversion" intent extra. Tapping the version row shows the loading dialog and runs
 * VersionCheckTask on ThreadPoolManager; results arrive at handleMessage, where what 1100 carries
 * a VersionBean for the update dialog and 1101 carries a string resource id in arg1 for a
 * snackbar. Both paths dismiss the dialog.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.upgrade.UpgradeHelper;
import com.fentetix.coffee.manager.ThreadPoolManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.VersionBean;

public class Coffee_AboutAppInfoActivity  extends  BaseToolbarTaskActivity implements Handler.Callback, View.OnClickListener {

    Handler versionHandler;

    /**
     * Message codes matched in handleMessage; a task reporting back must use the same values.
     */
    private final int versionMessageWhat = 1100;
    private final int versionErrorWhat = 1101;



    private RelativeLayout appVersionLayout;
    private RelativeLayout mailLayout;
    private RelativeLayout numberLayout;
    private TextView newVersionText;
    private TextView versionNumText;
    private boolean hasNewVersion = true;

    private void initViews() {

        appVersionLayout = (RelativeLayout)findViewById(R.id.app_version_lay);
        mailLayout = (RelativeLayout)findViewById(R.id.customer_service_mail_lay);
        numberLayout = (RelativeLayout)findViewById(R.id.customer_service_number_lay);

        newVersionText = (TextView) findViewById(R.id.have_new_version_txt);
        versionNumText = (TextView) findViewById(R.id.app_version_num);

    }

    private void initData() {
        // Created in onCreate with no Looper argument, so messages are handled on the main thread,
        // where dialogs and snackbars may be shown.
        versionHandler = new Handler(this);
        hasNewVersion = getIntent().getBooleanExtra("ishavenewversion",false);

        if (hasNewVersion) {
            newVersionText.setVisibility(View.VISIBLE);
        } else {
            newVersionText.setVisibility(View.GONE);
        }

        versionNumText.setText(AppContext.versionName);
    }

    private void initListeners() {
        appVersionLayout.setOnClickListener(this);
        mailLayout.setOnClickListener(this);
        numberLayout.setOnClickListener(this);
    }

    private void initTitle() {
        setToolbarTitle("关于");
    }

    private void checkVersion() {
        showLoadingDialog();
        ThreadPoolManager.getInstance().execute(
                new VersionCheckTask(this));
    }


    /**
     * Returning false lets Handler run its own handleMessage after this callback.
     */
    public boolean handleMessage(Message paramMessage) {
        switch (paramMessage.what){

            case versionMessageWhat:
                UpgradeHelper.showUpdateDialog(this, (VersionBean)paramMessage.obj, true);
                this.dismissLoadingDialog();
                break;

            case versionErrorWhat:
                showSnackbar(paramMessage.arg1);
                this.dismissLoadingDialog();
                break;

        }
        return false;
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {

            // Only the version row starts a check; a click while one is running starts another
            // task.
            case R.id.app_version_lay:
                this.checkVersion();
                break;

        }
    }

    /**
     * setContentView wraps the layout in the base frame and finds the toolbar, so it must precede
     * initTitle; initViews must run before initData, which writes to its text views.
     */
    protected void onCreate(Bundle paramBundle) {

        super.onCreate(paramBundle);
        this.setContentView(R.layout.coffee_about_app_info);
        initTitle();
        initViews();
        initData();
        initListeners();
    }



}
