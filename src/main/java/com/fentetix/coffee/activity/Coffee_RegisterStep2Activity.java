/*
 * Collects the second registration step's profile (gender, birthday, city, marital status,
 * wished-for partner age range and nickname), then hands the filled UserBean to the avatar upload
 * page. bindViews binds the views and calls initData, which seeds each field from its view's text.
 * Changes from the gender group, the nickname watcher and server replies call updateSubmitState,
 * which sets canSubmit and invalidates the menu so that onPrepareOptionsMenu enables or disables
 * the next-step item. Pressing that item runs the required-field and nickname checks and shows a
 * confirm dialog; its confirm button fills the bean and moves on. onSuccess handles replies by
 * tag: a 505 success posts a login (105), a 105 success opens the main page, and a 509 reply
 * accepts or rejects the chosen city.
 */
package com.fentetix.coffee.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.manager.AccountManager;
import com.fentetix.coffee.statistic.StatisticHelper;
import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.task.bean.CheckCityCodeBean;
import com.fentetix.coffee.task.bean.Events;
import com.fentetix.coffee.task.bean.UserBean;
import com.fentetix.coffee.util.DialogUtils;
import com.fentetix.coffee.util.ExitHandler;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.TextColorWatcher;
import com.fentetix.coffee.widget.dialog.CityWheelDialog;
import com.fentetix.coffee.widget.dialog.CustomDialog;
import com.fentetix.coffee.widget.dialog.DoubleWheelDialog;

import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善资料-步骤二
 */

public class Coffee_RegisterStep2Activity extends EventBusActivity implements View.OnClickListener {

    private LinearLayout rootLayout;
    private RelativeLayout cityLayout, birthdayLayout, marriageLayout, hopeAgeLayout;
    private TextView cityText;

    private EditText nicknameEdit;

    private RadioGroup genderGroup;

    /**
     * Set in initHelper. onBackPressed passes every back press to it instead of using the default
     * back behaviour.
     */
    private ExitHandler exitHelper = null;
    private UserBean userBean;

    /**
     * Fallback city. cityCode starts at this code, the city picker opens on it, and a 509 reply
     * with state 0 resets both the code and the shown name to these defaults.
     */
    private String defaultCityCode = "10101201";
    private String defaultCityName = "广东-深圳";
    private String cityCode = defaultCityCode;
    /**
     * Shown in cityText only when a 509 reply accepts the city. It starts empty.
     */
    String cityName = "";
    TextView marriageText, birthdayText,ageRangeText;
    /**
     * birthday, marriage and ageRange are compared with the txt_please_select string to tell unset
     * from set. gender stays empty until a radio button is checked.
     */
    String marriage, gender, birthday,ageRange;

    Dialog cityPickerDialog = null;
    private Dialog tipDialog = null;
    private Dialog birthdayDialog = null;

    private Dialog marriageDialog = null;

    /**
     * Marital options, in the order passed to the single-choice dialog. initData rebuilds the
     * list.
     */
    ArrayList<String> marriageOptions;

    /**
     * Written only by updateSubmitState and read by onPrepareOptionsMenu to enable the next-step
     * item.
     */
    private boolean canSubmit = false;

    /**
     * Holds the age-range wheel dialog built in showAgeDialog. It is created once and reused.
     */
    CustomDialog cityDialog;

    private CustomDialog closedCityDialog;

    private String[] ageOptions,ageOptionsAlt;

    /**
     * Age read by updateHopeAge. While it is below 18, including the initial 0, no range is
     * derived.
     */
    int age=0;

    /**
     * Wished-for age range as [min, max] strings. The defaults set in initData are 18 and 23, and
     * fillUserBean copies both values into the bean.
     */
    String [] ageRangeValues=new String[2];

    /**
     * Once true, updateHopeAge no longer overwrites the range from age and gender.
     */
    boolean ageEdited = false;

    private void initHelper() {
        exitHelper = new ExitHandler(this);
        setExitHelper(exitHelper);
    }

    public void setExitHelper(ExitHandler exitHelper) {
        this.exitHelper = exitHelper;
    }

    /**
     * 初始化所需数据
     */
    private void initData() {
        // The UserBean arrives under the "userbean" key, the same key gotoUploadAvatar uses to
        // pass it on.
        userBean = (UserBean) getIntent().getExtras().getSerializable("userbean");
        // Starting values come from the views' current text, so the checks treat a field as unset
        // exactly when its view shows the txt_please_select string.
        birthday = birthdayText.getText().toString();
        cityCode = defaultCityCode;
        gender = "";
        marriage = marriageText.getText().toString();
        ageRange = ageRangeText.getText().toString();
        // Default range 18-23. updateHopeAge replaces it once age and gender allow.
        ageRangeValues[0]="18";
        ageRangeValues[1]="23";
        marriageOptions = new ArrayList<String>();
        marriageOptions.add("未婚");
        marriageOptions.add("离异");
        marriageOptions.add("丧偶");
    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        birthdayLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        marriageLayout.setOnClickListener(this);
        hopeAgeLayout.setOnClickListener(this);

        // The gender and nickname listeners are static nested classes that reach the activity only
        // through a WeakReference.
        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
        nicknameEdit.addTextChangedListener(new NicknameWatcher(this));

        birthdayText.addTextChangedListener(new TextColorWatcher(birthdayText, R.color.color_666666));
        cityText.addTextChangedListener(new TextColorWatcher(cityText, R.color.color_666666));
        marriageText.addTextChangedListener(new TextColorWatcher(marriageText, R.color.color_666666));
        ageRangeText.addTextChangedListener(new TextColorWatcher(ageRangeText, R.color.color_666666));
    }

    /**
     * 视图绑定
     */
    private void bindViews() {

        rootLayout = (LinearLayout) findViewById(R.id.rootView);

        cityLayout = (RelativeLayout) findViewById(R.id.rl_register_city);
        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_register_birthday);
        marriageLayout = (RelativeLayout) findViewById(R.id.rl_register_marriage);
        hopeAgeLayout = (RelativeLayout) findViewById(R.id.register_hope_age_lay);

        marriageText = (TextView) findViewById(R.id.register_marriage_txt);
        genderGroup = (RadioGroup) findViewById(R.id.register_mail_radiogroup);
        birthdayText = (TextView) findViewById(R.id.txt_register_birthday);
        cityText = (TextView) findViewById(R.id.register_city_txt);
        ageRangeText=(TextView)findViewById(R.id.register_age_range_text);

        nicknameEdit = (EditText) findViewById(R.id.rl_register_nikeName);

        // initData must run after the text views above are bound, because it reads their current
        // text.
        initData();
        // cityCode already holds the matching default code, so the city counts as filled from the
        // start.
        cityText.setText(defaultCityName);
    }

    /**
     * 检查是否填写城市
     */
    private boolean checkCityCode() {
        if (StringUtils.isEmpty(cityCode)) {
            showTip(getString(R.string.register_step2_input_tip));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查是否填写出生年月
     */
    private boolean checkBirthday() {
        if (!birthday.equals(getString(R.string.txt_please_select))) {
            return true;
        } else {
            showTip(getString(R.string.register_step2_input_tip));
        }

        return false;

    }

    /**
     * 检查是否填写性别
     */
    private boolean checkGender() {

        if (StringUtils.isEmpty(gender)) {
            showTip(getString(R.string.register_step2_input_tip));
            return false;
        }
        return true;
    }

    /**
     * Returns false without a toast when the range is unset.
     */
    private boolean checkAgeRange() {

        if (!ageRange.equals(getString(R.string.txt_please_select))) {
            return true;
        }
        return false;
    }

    final void updateSubmitState() {

        String name = nicknameEdit.getText().toString().trim();
        // Submitting is allowed only when all of these hold: gender is chosen; birthday, marriage
        // and age range differ from txt_please_select; cityCode is non-empty and not that string;
        // and the trimmed nickname is non-empty. Both branches invalidate the menu so that
        // onPrepareOptionsMenu re-reads canSubmit.
        if (StringUtils.isEmpty(gender) || birthday.equals(getString(R.string.txt_please_select))
                || StringUtils.isEmpty(cityCode) || cityCode.equals(getString(R.string.txt_please_select))
                || marriage.equals(getString(R.string.txt_please_select)) || ageRange.equals(getString(R.string.txt_please_select))
                || TextUtils.isEmpty(name)) {
            canSubmit = false;
            invalidateOptionsMenu();
        } else {

            canSubmit = true;
            invalidateOptionsMenu();
        }

    }

    private boolean checkNickname() {
        String nickname = nicknameEdit.getText().toString().trim();
        //只允许输入汉字、字母、数字和空白字符
        String nicknamePat = "[\\u4E00-\\u9FA5A-Za-z0-9\\s]+$";
        // matches() needs the whole trimmed text to fit the character class, so "Tom 01" passes
        // and "Tom_01" fails. An empty nickname also fails here, which gives the format message
        // rather than the length message.
        Pattern pattern = Pattern.compile(nicknamePat);
        Matcher matcher = pattern.matcher(nickname);
        if (!matcher.matches()) {
            showToast(getString(R.string.nick_name_format_error));
            return false;
        } else if (nickname.length() < 2) {
            showToast(getString(R.string.nick_name_must_more_than_one_char));
            return false;
        } else if (nickname.length() > 10) {
            showToast(getString(R.string.nick_name_must_less_than_ten_char));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示出生日期选择器
     */
    private void showBirthdayPicker() {
        //年龄默认27岁
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -27);
        int year = calendar.get(Calendar.YEAR);
        // In Calendar's zero-based months, 5 is June, so the default date is 15 June.
        int month = 5;
        int day = 15;
        // If a birthday was already chosen, it is parsed with txt_date_format so the wheel starts
        // on it. On a parse failure the defaults stay.
        if (!birthday.equals(getString(R.string.txt_please_select))) {
            String today = birthday;
            try {
                calendar.setTime(new SimpleDateFormat(getString(R.string.txt_date_format)).parse(today));
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        Calendar curCalender = Calendar.getInstance();
        curCalender.set(Calendar.YEAR, year);
        curCalender.set(Calendar.MONTH, month);
        curCalender.set(Calendar.DAY_OF_MONTH, day);
        //弹出 numwheel
        showBirthdayDialog(year, month, day);
    }


    /**
     * Derives the range only when age is at least 18, the range has not been edited, and a gender
     * is set. For 男 the range is age-10 to age+5; for any other gender it is age-5 to age+10; both
     * are then clamped to 18..99. A man of 25 gets 15-30, raised to 18-30. A woman of 95 gets
     * 90-105, cut to 90-99.
     */
    final void updateHopeAge() {
        if(age<18||ageEdited||StringUtils.isEmpty(gender)){
            return;
        }
        if (gender.equals("男")) {
            ageRangeValues[0] = String.valueOf(age - 10);
            ageRangeValues[1] = String.valueOf(age + 5);

        } else {
            ageRangeValues[0] = String.valueOf(age - 5);
            ageRangeValues[1] = String.valueOf(age + 10);
        }
        if (Integer.parseInt(ageRangeValues[0]) < 18) {
                ageRangeValues[0] = "18";
         }
        if (Integer.parseInt(ageRangeValues[1]) >99) {
             ageRangeValues[1] = "99";
        }
        // ageRange and the text view are kept in step with the array, so updateSubmitState and
        // checkAgeRange see the range as set.
        this.ageRange=ageRangeValues[0]+"-"+ageRangeValues[1];
        ageRangeText.setText(ageRange);

    }

    /**
     * Loaded lazily from R.array.age and cached. getAgeOptionsAlt does the same with R.array.age1.
     */
    private String[] getAgeOptions(){
        if(ageOptions==null){
            ageOptions=getResources().getStringArray(R.array.age);
        }
        return ageOptions;
    }
    private String[] getAgeOptionsAlt(){
        if(ageOptionsAlt==null){
            ageOptionsAlt=getResources().getStringArray(R.array.age1);
        }
        return ageOptionsAlt;
    }


    private void showAgeDialog(){
        // The dialog is built on first use with the range strings current at that moment. Later
        // calls reuse it, so changes made by updateHopeAge afterwards do not change its initial
        // selection.
        if(cityDialog==null){

            cityDialog = new DoubleWheelDialog(Coffee_RegisterStep2Activity.this, DoubleWheelDialog.WheelDialogStyle.STYLE_LOWER_BOUNDARY,
                    getString(R.string.txt_me_edit_please_select_age),"不限",
                     getAgeOptions(),getAgeOptionsAlt(),ageRangeValues[0],ageRangeValues[1],
                    new TwoPartPickListener(this)).createDialog();
        }

        cityDialog.show();
    }

    /**
     * 显示婚姻状况选择器
     */
    private void showMarriagePicker() {
        showMarriageDialog();
    }

    private String[] getMarriageOptionsArray() {
        // Copies the list into an array, keeping the order 未婚, 离异, 丧偶 set in initData.
        String[] options = new String[marriageOptions.size()];
        for (int i = 0; i < marriageOptions.size(); i++) {
            options[i] = marriageOptions.get(i);
        }
        return options;
    }

    /**
     * 婚姻状况选择器
     */
    private void showMarriageDialog() {
        // The options array is taken once, when the dialog is created. Later calls only show the
        // cached dialog.
        if (marriageDialog == null) {
            DialogUtils dialogUtil = new DialogUtils();
            marriageDialog = dialogUtil.showSingleChoiceDialog(this, getString(R.string.coffee_text_marriage_hint), 0, getMarriageOptionsArray(), new SingleChoiceListener(this));
        }
        marriageDialog.show();
    }

    /**
     * 显示城市选择器
     */
    private void showCityDialog() {
        // Opens on defaultCityCode rather than the current cityCode, and is reused after it is
        // first created.
        if (cityPickerDialog == null) {
            cityPickerDialog = DialogUtils.showCityPicker(this, getString(R.string.txt_me_edit_please_select_city),
                    defaultCityCode, new CityPickListener(this), CityWheelDialog.CityDialogStyle.NONE);
        }
        cityPickerDialog.show();
    }

    private void showClosedCityDialog() {
        if (closedCityDialog == null) {

            closedCityDialog = DialogUtils.showInfoDialog(
                    Coffee_RegisterStep2Activity.this,
                    "提示",
                    "您选择的城市还未开放注册",
                    "确定",
                    new DialogIgnoreListener());
        }
        // The analytics event is sent each time the notice is shown, while the dialog itself is
        // built only once.
        MobclickAgent.onEvent(this,"1_2_3_base_info_no_open_city_intercept");
        closedCityDialog.show();
    }

    private void showBirthdayDialog(int year, int month, int day) {

        // Only the first call's year, month and day reach the dialog. Later calls reuse it, so a
        // changed birthday does not re-seed the wheel.
        if (birthdayDialog == null) {
            birthdayDialog = DialogUtils.showNumberWheelDialog(this, getString(R.string.txt_birthday_select), year,
                    month, day, new BirthdayPickListener(this));
        }
        birthdayDialog.show();

    }

    // 提交前的确认提示框
    private void showSubmitConfirmDialog() {
        if (tipDialog == null) {
            // The cancel button only dismisses. The confirm button goes through
            // ConfirmDialogListener, which fills the bean and opens the avatar page.
            tipDialog = DialogUtils.showAlertColorDialog(this, 0, getString(R.string.alert_alert),
                    getString(R.string.register_step2_input_tip2), getString(R.string.register_company_selector_cancle),
                    getResources().getColorStateList(R.color.button_cancel_text_bg_selector), new DialogNoopListener(),
                    getString(R.string.register_company_selector_ensure), getResources().getColorStateList(R.color.button_ensure_text_bg_selector),
                    new ConfirmDialogListener());
        }
        tipDialog.show();
    }

    // 设置菜单和标题栏，并刷新提交按钮状态
    private void initToolbarAndSubmitState() {
        // Runs from onCreate and again on every onResume, so the next-step item's state is
        // recomputed whenever the page comes back.
        setMenuResId(R.menu.coffee_register_step1_menu);
        setToolbarTitleAndIcon(getString(R.string.text_userProfile_base), R.drawable.coffee_activity_back_selector);
        updateSubmitState();

    }

    /**
     * 提交基本资料填写记录
     */
    private void reportBasicInfoFilled() {
        if (userBean != null) {
            // Posts tag 2115 with the mobile number. onSuccess has no case for this tag, so its
            // reply only reaches dismissLoadingDialog and super.onSuccess.
            startPostTaskWithParams(2115, "account/notesUserBasic.do", BaseBean.class, "mobile", userBean.getMobile());
        }
    }

    /**
     * 跳到上传头像页面
     */
    final void gotoUploadAvatar() {
        // Reports that the step is filled, then passes the same UserBean under "userbean" to the
        // avatar page.
        reportBasicInfoFilled();
        Intent verifyIntent = new Intent(this, Coffee_RegisterUploadAvatarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userbean", userBean);
        verifyIntent.putExtras(bundle);
        startActivityWithAnim(verifyIntent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

    /**
     * 跳转到主页面
     */
    private void gotoMain(int coffeeSign, int dayCount) {

        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivityAndFinish(mainIntent, new BaseToolbarActivity.ActivityAnim[]{BaseToolbarActivity.ActivityAnim.ENTER_LEFT});
    }

    /**
     * 显示提示
     */
    private void showTip(String msg) {
        showToast(msg);
    }

    @Override
    protected boolean isWelcomeRedirectEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so a back press does only what the ExitHandler does, and nothing
        // when the handler is null.
        if (exitHelper != null) {
            exitHelper.handleBack();
        }

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_register_city:
                showCityDialog();
                break;
            case R.id.rl_register_birthday:
                showBirthdayPicker();
                break;
            case R.id.register_hope_age_lay:
                showAgeDialog();
                break;
            case R.id.rl_register_marriage:
                showMarriagePicker();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coffee_register_step_2);

        initHelper();
        // bindViews must run before initToolbarAndSubmitState. It calls initData, which fills birthday,
        // marriage and ageRange, and updateSubmitState reads those with equals().
        bindViews();
        initToolbarAndSubmitState();
        bindListeners();

        // Runs initData a second time, after the listeners are attached. It resets gender to
        // empty, cityCode to the default code and the range values to 18 and 23, and rebuilds
        // marriageOptions.
        initData();
        StatisticHelper.enqueueUpload(getBaseContext(), "coffee_InfoArrive");

        MobclickAgent.onEvent(this,"1_2_3_base_info_page");
    }

    /**
     * 性别 radiobutton 选择监听事件
     */
    private static class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Held weakly so that the listener does not keep the activity strongly reachable.
         */
        WeakReference<Coffee_RegisterStep2Activity> activityRef;

        public GenderCheckedListener(Coffee_RegisterStep2Activity sof) {
            this.activityRef = new WeakReference<Coffee_RegisterStep2Activity>(sof);
        }

        // RadioGroup按钮监听
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only the two radio ids set gender. Any other id leaves it unchanged, but the range
            // and submit state are still recomputed.
            switch (checkedId) {
                case R.id.register_man_radio: {
                    activityRef.get().gender = "男";
                    break;
                }
                case R.id.register_woman_radio: {
                    activityRef.get().gender = "女";
                    break;
                }
            }
            // The order matters: updateHopeAge may set ageRange from the new gender before
            // updateSubmitState checks it.
            activityRef.get().updateHopeAge();
            activityRef.get().updateSubmitState();
        }

    }


    /**
     * 昵称输入监听
     */
    private static class NicknameWatcher implements TextWatcher {

        WeakReference<Coffee_RegisterStep2Activity> activityRef;

        public NicknameWatcher(Coffee_RegisterStep2Activity sof) {
            this.activityRef = new WeakReference<Coffee_RegisterStep2Activity>(sof);
        }

        @Override
        public void afterTextChanged(Editable s) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each text change re-evaluates the submit state, so the next-step item follows
            // whether the nickname is empty.
            activityRef.get().updateSubmitState();

        }

    }

    /**
     * Dismiss-only listener for the confirm dialog's cancel button. DialogIgnoreListener does the
     * same for the closed-city notice.
     */
    private class DialogNoopListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

        }
    }

    private class DialogIgnoreListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

        }
    }

    private class ConfirmDialogListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The bean must be filled before gotoUploadAvatar puts it into the intent for the
            // avatar page.
            fillUserBean();
            gotoUploadAvatar();
        }
    }


    @Override
    protected void onDestroy() {
        cityPickerDialog = null;
        tipDialog = null;
        birthdayDialog = null;
        marriageDialog = null;
        super.onDestroy();

    }

    /**
     * 收到提前关闭注册页面的事件时关闭页面
     */
    @Subscribe
    public void onEvent(Events.ResiterEarlyCloseEvent event) {
        // Finishes only when the event is non-null and asks to close.
        if (event != null) {
            if (event.isClose()) {
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //点击下一步按钮
        if (item.getItemId() == R.id.menu_next_step) {
            // checkRequiredFields stops at the first missing field and shows its tip. The nickname
            // is checked only after all required fields pass. The confirm dialog and the analytics
            // event follow only when both pass.
            if (checkRequiredFields() && checkNickname()) {//注册
                showSubmitConfirmDialog();
                MobclickAgent.onEvent(this,"1_2_3_base_info_submit_btn");
            }
        }
        // super is called for every item, including the next-step item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        hideKeyboard();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the first item of the menu set in initToolbarAndSubmitState is the next-step item. Any
        // other first item keeps whatever state it had.
        if (menu.getItem(0).getItemId() == R.id.menu_next_step) {
            // canSubmit comes from updateSubmitState, which calls invalidateOptionsMenu so this
            // method runs again after each change.
            if (canSubmit) {
                menu.getItem(0).setEnabled(true);
            } else {
                menu.getItem(0).setEnabled(false);
            }

        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initToolbarAndSubmitState();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected boolean checkRequiredFields() {
        // Short-circuits in the order gender, birthday, city, age range. Marriage is not checked
        // here, but updateSubmitState keeps the item disabled until a marriage option is chosen.
        return checkGender() && checkBirthday() && checkCityCode() && checkAgeRange();
    }

    final void fillUserBean() {
        if (userBean != null) {
            // 男 maps to 1 and any other value to 2. The confirm dialog that leads here opens only
            // after checkGender passes, so gender is non-empty.
            userBean.setGender(gender.equals("男") ? 1 : 2);
            userBean.setBirthday(birthday);
            userBean.setCityCode(cityCode);
            userBean.setMarriage(marriage);
            // Min and max come from ageRangeValues, not from the ageRange text.
            userBean.setAgemin(ageRangeValues[0]);
            userBean.setAgemax(ageRangeValues[1]);
            userBean.setNickname(nicknameEdit.getText().toString().trim());
        }
    }

    @Override
    public void onSuccess(int tag, BaseBean resultBean) {
        // Dispatches on the request tag. Whatever the tag, the loading dialog is dismissed and the
        // base handler runs after the switch.
        switch (tag) {

            case 505: {
                if (resultBean.isStatusSuccess()) {

                    // A success status alone is not enough: the message must also contain 成功. Only
                    // then is the account saved and a login (tag 105) posted with the bean's
                    // mobile and password.
                    if (!StringUtils.isEmpty(resultBean.getMsg()) && resultBean.getMsg().contains("成功")) {
                        showToast(resultBean.getMsg());
                        PreferenceUtils.putString2("currentAccount", userBean.getMobile());
                        PreferenceUtils.putString2("currentPW", ""); // 不存密码到本地
                        startPostTaskWithParams(105, "account/login.do", AccountLoginBean.class,
                                "mobile", userBean.getMobile(), "password", userBean.getPassword());

                    } else {
                        if (!StringUtils.isEmpty(resultBean.getMsg())) {
                            showToast(resultBean.getMsg());
                        }
                    }


                } else {
                    if (!StringUtils.isEmpty(resultBean.getMsg())) {
                        showToast(resultBean.getMsg());
                    }
                }
                break;
            }


            case 105: {

                if (resultBean.isStatusSuccess()) {

                    System.out.println("login successful-----------");

                    // The 105 login is posted with AccountLoginBean as its result class, which
                    // this cast relies on.
                    AccountLoginBean loginBeans = (AccountLoginBean) resultBean;
                    //登录
                    AccountManager.getInstance().onLoginSuccess(loginBeans);

                    gotoMain(loginBeans.getData().getCoffeeSign(), loginBeans.getData().getDayCount());

                } else {
                    if (!TextUtils.isEmpty(resultBean.getMsg())) {
                        showToast(resultBean.getMsg());
                    }
                }
                break;
            }
            case 509: {

                if (resultBean.isStatusSuccess()) {

                    CheckCityCodeBean.Data data = ((CheckCityCodeBean) resultBean).getData();
                    int state = data.getState();
                    // State 0 marks a city not open for registration: the notice is shown, the
                    // code and name go back to the defaults, and the interception is logged. Any
                    // other state adopts the server's code and shows cityName.
                    if (state == 0) {
                        showClosedCityDialog();
                        cityCode = defaultCityCode;
                        cityText.setText(defaultCityName);
                        StatisticHelper.enqueueUpload(getBaseContext(), "coffee_CityInterceptPercent");
                    } else {
                        cityCode = data.getCode();
                        cityText.setText(cityName);
                    }
                } else {
                    if (!StringUtils.isEmpty(resultBean.getMsg())) {
                        showToast(resultBean.getMsg());
                    }
                }
                // Runs for both outcomes, so the next-step item reflects the final cityCode.
                updateSubmitState();
                break;
            }
        }

        dismissLoadingDialog();
        super.onSuccess(tag, resultBean);
    }


}
