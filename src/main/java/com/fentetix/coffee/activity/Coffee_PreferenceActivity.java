/*
 * Shows and edits recommendation preferences: a frequent place, an appointment time and, for some
 * genders, a willingness-to-pay flag. Place and time are edited in Coffee_WebActivity, which is
 * opened with the loaded token and time. Task 1009 saves the pay flag directly, and its result is
 * posted back through EventBus so that applySetting refreshes the checkbox. settingData holds the
 * last loaded settings, and both the web page and the pay result need it. Location updates run
 * from onResume to onStop so the place page gets current coordinates.
 */
package com.fentetix.coffee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.location.LocationManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.Coffee_PayBean;
import com.fentetix.coffee.task.bean.Coffee_PerferenceSettingBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.util.DensityUtils;
import com.fentetix.coffee.util.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Preference screen. Task 1010 loads the settings, which pass through settingsHandler and EventBus to
 * applySetting. Task 1009 saves the willing-to-pay flag.
 */
public class Coffee_PreferenceActivity extends BaseToolbarTaskActivity implements
        Handler.Callback, View.OnClickListener {

    private TextView placeView, timeView;
    private CheckBox willingToPayCheck;
    private Coffee_PerferenceSettingBean.Data settingData;
    private Handler settingsHandler;
    private DensityUtils clickThrottle = new DensityUtils();
    private View willingToPayLayout;

    /**
     * Copies the saved flag into settingData and posts it, so onEvent redraws the checkbox from
     * the server's answer. settingData must already have been loaded by handleMessage.
     */
    private void handlePayResult(Coffee_PayBean bean) {
        settingData.setIspayFor(bean.getData().getIspay());
        EventBus.getDefault().post(settingData);
    }

    /**
     * Commas become spaces, e.g. "A,B" becomes "A B"; null or empty text is returned unchanged.
     */
    private String normalizeText(String text) {
        if (!StringUtils.isEmpty(text)) {
            text = text.replace(",", " ");
        }
        return text;
    }

    private void savePaySetting(boolean isPay) {
        // true is sent as "1" and false as "2", the same values that applySetting reads back.
        int payValue = isPay ? 1 : 2;
        startPostTaskWithParams(1009, "/setting/saveRecommendSetPay.do",
                Coffee_PayBean.class, "ispay", payValue + "");
    }

    private void initViews() {
        setToolbarTitleRes(R.string.txt_preference);
        findViewById(R.id.perference_can_date_time_lay)
                .setOnClickListener(this);
        findViewById(R.id.perference_frequent_location_lay).setOnClickListener(
                this);
        willingToPayLayout = findViewById(R.id.perference_willing_to_pay_lay);
        // Only genders accepted by isPayableGender get a visible, clickable pay row. For other
        // genders the row keeps the visibility set in the layout and gets no listener.
        if (StringUtils.isPayableGender(AppContext.loginAccount.getGender())) {
            willingToPayLayout.setVisibility(View.VISIBLE);
            willingToPayLayout.setOnClickListener(this);
        }
        willingToPayCheck = (CheckBox) findViewById(R.id.preference_willing_to_pay_check);
        placeView = (TextView) findViewById(R.id.place);
        timeView = (TextView) findViewById(R.id.time);
    }

    /**
     * 打开网页
     *
     * @param isTimeSetting true-偏好时间设置
     *                      false-偏好区域设置
     */
    private void openWebPage(boolean isTimeSetting) {
        // Nothing opens until task 1010 has filled settingData. Request code 21 with type 2 opens
        // the time page. Request code 20 with type 1 opens the place page, which also gets
        // longitude and latitude as strings.
        if (settingData != null) {
            Intent intent = new Intent(this, Coffee_WebActivity.class);
            intent.putExtra("extra_token", settingData.getToken());
            intent.putExtra("extra_time", settingData.getTime());
            intent.putExtra("extra_uid", AppContext.loginAccount
                    .getUserId());
            if (isTimeSetting) {
                intent.putExtra("extra_type", (byte) 2);
                startActivityForResult(intent,
                        21);
            } else {
                intent.putExtra("extra_type", (byte) 1);
                intent.putExtra("extra_loc",
                        String.valueOf(LocationManager.getInstance().longitude));
                intent.putExtra("extra_lat",
                        String.valueOf(LocationManager.getInstance().latitude));
                startActivityForResult(intent,
                        20);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationManager.getInstance().startLocate();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocationManager.getInstance().stopLocate();
    }

    private void loadSettings() {
        startTask(1010,
                "/setting/getRecommendSet.do", Coffee_PerferenceSettingBean.class);
    }

    @Override
    public void onSuccess(int taskId, BaseBean msg) {
        super.onSuccess(taskId, msg);
        // For both tasks, results with any other status are ignored.
        if(msg.isStatusSuccess()) {
            switch (taskId) {
                case 1009:
                    handlePayResult((Coffee_PayBean) msg);
                    break;
                case 1010:
                    if (msg != null) {
                        Coffee_PerferenceSettingBean bean = (Coffee_PerferenceSettingBean) msg;
                        // The settings go through settingsHandler to handleMessage, which ignores
                        // what, stores the data and then posts it.
                        Message message = Message.obtain();
                        message.obj = bean;
                        message.what = 1;
                        settingsHandler.sendMessage(message);
                    }
                    break;
            }
        }
    }

    public void applySetting(Coffee_PerferenceSettingBean.Data settings) {
        String val = settings.getOftenPlace();
        val = normalizeText(val);

        if (!StringUtils.isEmpty(val)) {
            placeView.setText(val);
        }
        val = settings.getAppointTime();
        val = normalizeText(val);
        if (!StringUtils.isEmpty(val)) {
            timeView.setText(val);
        }
        // Only positive values touch the checkbox: 1 checks it, any other positive value clears
        // it, and 0 or below leaves it as it was. Empty place or time text likewise leaves the old
        // text in place.
        if (settings.getIspayFor() > 0) {
            this.willingToPayCheck
                    .setChecked(settings.getIspayFor() == 1 ? true : false);
        }
    }

    public void onSettingSaved(Events.PreferenceSettingEvent event) {
        // A failed save is ignored. A successful save reloads the settings so the new place or
        // time is shown.
        if (event.isSuccess()) {
            this.loadSettings();
            this.showToast("设置成功了");
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        this.loadSettings();

    }

    @Override
    public boolean handleMessage(Message msg) {
        Coffee_PerferenceSettingBean bean = (Coffee_PerferenceSettingBean) msg.obj;
        this.settingData = bean.getData();
        EventBus.getDefault().post(bean.getData());
        // Returning false lets the Handler's own handleMessage run as well, and a plain Handler
        // leaves that method empty.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Clicks take effect only when clickThrottle.isValidTime accepts the current time.
        if (this.clickThrottle.isValidTime(System.currentTimeMillis())) {
            switch (view.getId()) {
                case R.id.perference_can_date_time_lay:
                    openWebPage(true);
                    break;
                case R.id.perference_frequent_location_lay:
                    openWebPage(false);
                    break;
                case R.id.perference_willing_to_pay_lay:
                    // Sends the opposite of the current check. The checkbox itself changes only
                    // when the saved result comes back through handlePayResult.
                    savePaySetting(!willingToPayCheck.isChecked());
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_fragment_preference);
        // Views and settingsHandler are set up before loadSettings, because its result uses both.
        initViews();
        this.showLoadingIf(true);
        settingsHandler = new Handler(this);
        loadSettings();
        // Registering lets both onEvent methods receive posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Coffee_PerferenceSettingBean.Data settings) {
        applySetting(settings);
    }

    @Subscribe
    public void onEvent(Events.PreferenceSettingEvent event) {
        onSettingSaved(event);
    }

}
