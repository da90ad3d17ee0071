/*
 * The settings screen. Three reminder switches are kept in preference keys "key_both_like",
 * "key_new_msg" and "key_tryst", and each defaults to true. Rows open change-password (request
 * 25), feedback (request 26) and about pages, and one shows a logout dialog. A new-version marker
 * is computed at start from the app's and account's versions. Later EventBus VersionEvents update
 * it, with registration in onCreate and removal in onDestroy. Clicks pass through clickThrottle,
 * and only clicks it allows are handled.
 */
package com.fentetix.coffee.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseToolbarActivity.ActivityAnim;
import com.fentetix.coffee.upgrade.UpgradeHelper;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.PreferenceUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 设置页面
 */
public class Coffee_SettingActivity extends BaseToolbarTaskActivity implements View.OnClickListener {

    private Dialog logoutDialog;
    private CheckBox likeCheckBox;
    private CheckBox newMsgCheckBox;
    private CheckBox trystCheckBox;


    private TextView newVersionText;
    /**
     * This is passed to the about page as "ishavenewversion", so that page sees the latest state
     * from start-up or from events.
     */
    private boolean hasNewVersion;

    /**
     * Keeps the flag and the label's visibility in step, so the about page and the screen agree.
     */
    private void setNewVersionVisible(boolean visble) {
        hasNewVersion = visble;
        newVersionText.setVisibility(visble ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        setToolbarTitleRes(R.string.txt_setting);

        findViewById(R.id.setting_remind_new_both_like_lay).setOnClickListener(this);
        findViewById(R.id.setting_remind_new_msg_lay).setOnClickListener(this);
        findViewById(R.id.setting_remind_accept_date).setOnClickListener(this);
        findViewById(R.id.setting_modify_pw_lay).setOnClickListener(this);
        findViewById(R.id.setting_feed_back_lay).setOnClickListener(this);
        findViewById(R.id.setting_about_us_lay).setOnClickListener(this);
        findViewById(R.id.setting_log_out_btn).setOnClickListener(this);

        newVersionText = (TextView) findViewById(R.id.setting_have_new_version_txt);

        likeCheckBox = (CheckBox) findViewById(R.id.setting_reming_both_like_checkbox);
        newMsgCheckBox = (CheckBox) findViewById(R.id.setting_remind_new_msg_checkbox);
        trystCheckBox = (CheckBox) findViewById(R.id.setting_remind_accept_date_checkbox);

        // Each box shows the stored choice, or true when none has been stored.
        likeCheckBox.setChecked(PreferenceUtils.getBoolean2("key_both_like", true));
        trystCheckBox.setChecked(PreferenceUtils.getBoolean2("key_tryst", true));
        newMsgCheckBox.setChecked(PreferenceUtils.getBoolean2("key_new_msg", true));
    }

    private void initNewVersionState(){
        // Sets the initial new-version state; later VersionEvents update it through
        // setNewVersionVisible. Must run after initViews has found newVersionText.
        hasNewVersion = UpgradeHelper.isNewerVersion(AppContext.versionName, AppContext.loginAccount.getLastestVersion());
        // hasNewVersion comes from UpgradeHelper.isNewerVersion comparing AppContext.versionName
        // with the account's latest version.
        if (hasNewVersion){
            newVersionText.setVisibility(View.VISIBLE);
        }else {
            newVersionText.setVisibility(View.GONE);
        }
    }

    /**
     * 打开修改密码页面
     */
    private void openModifyPassword() {
        Intent intent = new Intent(this,Coffee_ModifyPasswordActivity.class);
        // Request code 25 matches the "密码修改成功" toast in onActivityResult.
        startActivityForResultWithAnim(intent, 25, ActivityAnim.ENTER_LEFT);
    }

    /**
     * 打开意见反馈页面
     */
    private void openFeedback(){
        Intent intent = new Intent(this,Coffee_FeedbackActivity.class);

        // Request code 26 matches the "提交成功" toast in onActivityResult.
        startActivityForResultWithAnim(intent,26,ActivityAnim.ENTER_LEFT);
    }

    private void openAboutApp(){
        Intent intent = new Intent(this,Coffee_AboutAppInfoActivity.class);
        intent.putExtra("ishavenewversion",hasNewVersion);
        startActivityWithAnim(intent,ActivityAnim.ENTER_LEFT);
    }

    @Override
    public void handleToolbarItem(MenuItem item) {
        super.handleToolbarItem(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK produces a toast. Cancelled results and other request codes show nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 25:
                    showToast("密码修改成功");
                    break;
                case 26:
                    showToast("提交成功");
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // canClick is given the current time in milliseconds. A click it rejects is dropped
        // entirely, with no toggle and no navigation.
        if (clickThrottle.canClick(System.currentTimeMillis())){
            switch (v.getId()) {
                case R.id.setting_remind_new_both_like_lay:
                    // A row click flips its box and stores the new value under the same key that
                    // initViews reads. Turning the both-like or new-message reminder off also
                    // queues a statistics upload ("coffee_NoticeFriend" or "coffee_NoticeNew").
                    // Turning a reminder on, or toggling the tryst row either way, uploads
                    // nothing.
                    if (likeCheckBox.isChecked()){
                        likeCheckBox.setChecked(false);
                        PreferenceUtils.putBoolean2("key_both_like", false);

                        StatisticHelper.enqueueUpload(this, "coffee_NoticeFriend");
                    }else {
                        likeCheckBox.setChecked(true);
                        PreferenceUtils.putBoolean2("key_both_like",true);
                    }
                    break;
                case R.id.setting_remind_new_msg_lay:
                    if (newMsgCheckBox.isChecked()){
                        newMsgCheckBox.setChecked(false);
                        PreferenceUtils.putBoolean2("key_new_msg", false);

                        StatisticHelper.enqueueUpload(this, "coffee_NoticeNew");
                    }else {
                        newMsgCheckBox.setChecked(true);
                        PreferenceUtils.putBoolean2("key_new_msg",true);
                    }
                    break;
                case R.id.setting_remind_accept_date:
                    if (trystCheckBox.isChecked()){
                        trystCheckBox.setChecked(false);
                        PreferenceUtils.putBoolean2("key_tryst", false);
                    }else {
                        trystCheckBox.setChecked(true);
                        PreferenceUtils.putBoolean2("key_tryst",true);
                    }
                    break;
                case R.id.setting_modify_pw_lay:
                    openModifyPassword();
                    break;
                case R.id.setting_feed_back_lay:
                    openFeedback();
                    break;
                case R.id.setting_about_us_lay:
                    openAboutApp();
                    break;
                case R.id.setting_log_out_btn:
                    // The dialog is built once on the first logout click and shown again on later
                    // clicks.
                    if (logoutDialog == null) {
                        logoutDialog = DialogUtils.showLogoutDialog(Coffee_SettingActivity.this);
                    }
                    logoutDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coffee_setting_fragment);
        initViews();
        initNewVersionState();
        // Placed after view setup because onEvent writes newVersionText. It pairs with
        // EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe
    public void onEvent(Events.VersionEvent event) {
        // Each event overrides the start-up version check, both on screen and in the flag sent to
        // the about page.
        setNewVersionVisible(event.isNewVersion());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This is set up when the object is constructed, so it exists before any click reaches
     * onClick.
     */
    private DensityUtils clickThrottle =new DensityUtils();
}
