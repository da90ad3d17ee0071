/*
 * Manages an alarm-clock tip dialog and its entry icon. The icon starts hidden, opens the dialog
 * when clicked, and can be made to shake through the shake controller. The dialog is built lazily
 * on the first show() from the values given to setUserInfo. updateClockTime takes an "HH:mm:ss"
 * string and moves the clock face and the avatar mask while the dialog is showing. Between 00:00
 * and 02:59 it may also start one automatic shake per day, and the day is stored only when show()
 * next runs; the other triggers shake the icon for one second and then open the dialog through a
 * posted runnable.
 */
package com.fentetix.coffee.helper;

import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.CircleImageMaskView;
import com.fentetix.coffee.widget.CustomClockView;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ClockDialog {

    /**
     * Null until the first show() builds it; methods treat null the same as not showing.
     */
    private Dialog dialog;
    private StringSupplier timeProvider;
    BaseActivity activity;
    Handler handler;

    private String nickname;
    private String avatarUrl;
    private TextView nicknameView;
    private ImageView avatarView;
    private boolean avatarChanged = false;
    private boolean dataReady = false;// 是否有数据
    private String userName;
    private CircleImageMaskView maskView;
    private CustomClockView clockView;
    ImageView entryIcon;
    /**
     * In-memory copy of the last auto-show day; while it is non-null tryAutoShow does nothing, and
     * setUserInfo clears it to force a fresh read of the stored day.
     */
    private String lastShownDate = null;
    /**
     * Set when tryAutoShow starts an automatic shake, so that the next show() writes today's date
     * to preferences.
     */
    private boolean autoShowPending = false;
    private ShakeAnimatable shakeController;

    /**
     * The icon is hidden here and becomes visible only through showEntryIcon; a click stops the
     * shake and shows the dialog.
     */
    public ClockDialog(BaseActivity activity, ImageView clockIcon, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        this.entryIcon = clockIcon;
        this.entryIcon.setVisibility(View.GONE);
        this.entryIcon.setOnClickListener(new ClockIconClickListener(this));
        shakeController = new ShakeAnimatable(this);
    }

    /**
     * 根据整点更新底下遮罩的高度
     */
    private void updateMaskHeight(int hour) {
        // Hours outside 0..24 leave the mask unchanged.
        if (hour < 0 || hour > 24)
            return;
        // 遮罩的高度按1-8份计算
        int head = ((23 - hour) / 3 + 1);
        // head comes from integer division of (23 - hour) by 3, plus one: hour 0 gives 8, so
        // percent 1.0; hour 16 gives 3, so 0.375; hour 23 gives 1, so 0.125.
        float percent = head / 8F;
        // A new value is pushed only when it differs, so repeated updates within the same
        // three-hour block leave the view alone.
        if (percent != maskView.getMaskHeightPercent()) {
            maskView.setMaskHeightPercent(percent);
        }
    }

    private void tryAutoShow(int hour) {
        // Automatic shaking is limited to hours 0, 1 and 2.
        if (hour < 0 || hour >= 3) return;
        // Skipped while the dialog is up, while the icon is already shaking, or once lastShownDate
        // has been loaded.
        if ((dialog == null || !dialog.isShowing())
                && !isShakeRunning() && lastShownDate == null) {
            // The stored value is the day on which show() last ran after an automatic shake.
            lastShownDate = PreferenceUtils.getString2("key_auto_shake_clock_date", null);
            if (lastShownDate == null) {
                // No day is stored yet, so today is kept only in memory here; the preference is
                // written later by show().
                lastShownDate = todayDate();
                startShakeTimer();
                autoShowPending = true;
            } else if (!lastShownDate.equals(todayDate())) {
                startShakeTimer();
                autoShowPending = true;
            } else {
                autoShowPending = false;
            }
        }
    }

    /**
     * Inflates the tip layout, keeps the views that later updates touch and fills the three tip
     * texts; show() calls this only while dialog is null, so the texts keep the userName set
     * before the first show.
     */
    private void buildDialog() {

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.coffee_dialog_clock_tips, null);
        nicknameView = (TextView) view.findViewById(R.id.txtNickname);
        avatarView = (ImageView) view.findViewById(R.id.imgAvatar);
        maskView = (CircleImageMaskView) view.findViewById(R.id.circleImageMaskView);
        clockView = (CustomClockView) view.findViewById(R.id.customClockView);

        TextView titleTips = (TextView) view.findViewById(R.id.txtTitleTips);
        TextView missTips = (TextView) view.findViewById(R.id.txtMissTips);
        TextView introductionTips = (TextView) view.findViewById(R.id.txtIntroductionTips);

        titleTips.setText(activity.getString(R.string.txt_clock_dialog_tips_1));
        missTips.setText(activity.getString(R.string.unit_clock_dialog_tips_2, userName));
        introductionTips.setText(
                activity.getString(
                        R.string.unit_clock_dialog_tips_3, userName, userName));

        // Fills the nickname and avatar now that the view references exist.
        refreshViews();

        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(activity);
        dialog = builder.setCustomView(view)
                .setUpButton(activity.getString(R.string.btn_clock_dialog_go_to_do),
                        new ClockDialogClickListener(this))
                .create();

        // These listeners mirror the showing state into the key_clock_dialog_is_showing
        // preference.
        dialog.setOnShowListener(new ClockDialogShowListener(this));
        dialog.setOnDismissListener(new ClockDialogDismissListener(this));
    }

    /**
     * 刷新界面控件
     */
    private void refreshViews() {

        // Both views are null before buildDialog, so an early call does nothing.
        if (nicknameView != null) {
            nicknameView.setText(nickname);
        }

        if (avatarView != null) {
            // The avatar URL gets AppContext.imageSizeSuffixY through ImageUrlUtils and is loaded
            // with the round avatar options.
            activity.getImageLoader().displayImage(
                    ImageUrlUtils.getImageUrl(avatarUrl, AppContext.imageSizeSuffixY),
                    avatarView, activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
        }
    }

    /**
     * 获取当前日期字符串
     *
     * @return 日期字符串,格式为"yyyy-MM-dd"
     */
    private String todayDate() {
        Calendar calendar = Calendar.getInstance();
        // The result is compared for equality with the stored auto-show day, so both sides must
        // come from this same pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Shakes the icon, and one second later ClockRetryRunnable stops the shake and opens the
     * dialog; nothing happens if the dialog is already showing.
     */
    private void scheduleShow() {
        if (dialog == null || !dialog.isShowing()) {
            startShakeTimer();
            // View.postDelayed runs the runnable on the UI thread after 1000 ms.
            entryIcon.postDelayed(new ClockRetryRunnable(this), 1000);
        }
    }

    /**
     * 震动动画是否正在进行
     *
     * @return true表示正在执行
     */
    private boolean isShakeRunning() {
        return shakeController.isRunning();
    }

    /**
     * 显示闹钟提示对话框
     */
    public void show() {

        // A dialog is not shown for an activity that is finishing.
        if (this.activity.isFinishing())
            return;

        if (dialog == null) {
            buildDialog();
        }

        // setUserInfo sets avatarChanged only when a previously set avatar URL or nickname
        // changes, because the first build already fills the views.
        if (avatarChanged) {
            refreshViews();
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The clock is seeded only after dialog.show(), because updateClockTime ignores times
        // while the dialog is hidden.
        if (timeProvider != null) {
            String time = timeProvider.get();
            if (time != null) {
                updateClockTime(time);
            }
        }

        // Storing today here closes out the daily auto shake that tryAutoShow started.
        if (autoShowPending) {
            PreferenceUtils.putString2("key_auto_shake_clock_date",
                    todayDate());
            autoShowPending = false;
        }
    }

    public void setTimeProvider(StringSupplier provider) {
        this.timeProvider = provider;
    }

    /**
     * 更新对话框时钟时间
     *
     * @param time 当前时间,例 16:34:00
     */
    public void updateClockTime(String time) {

        // Only the eight-character HH:mm:ss form is accepted; anything else is ignored.
        if (time == null || time.length() != 8)
            return;

        // For "16:34:00" the hour is 16; leading characters that are not digits make parseInt
        // throw NumberFormatException.
        int hour = Integer.parseInt(time.substring(0, 2));

        // Runs even while the dialog is closed, so a periodic caller drives the nightly auto
        // shake.
        tryAutoShow(hour);

        // The mask and the clock are redrawn only while the dialog is visible, which means
        // clockView and maskView have been built.
        if (!(dialog == null || !dialog.isShowing())) {
            //更新遮罩高度
            updateMaskHeight(hour);
            //更新时间
            clockView.setTime(time);
        }
    }

    /**
     * 设置用户信息
     *
     * @param userName  用户名
     * @param avatarUrl 头像地址
     * @param nickname  昵称
     */
    public void setUserInfo(String userName, String avatarUrl, String nickname) {

        this.userName = userName;

        // avatarChanged is set only when an earlier non-null value differs, so the first call
        // never sets it.
        if ((this.avatarUrl != null && !this.avatarUrl.equals(avatarUrl))
                || (this.nickname != null && !this.nickname.equals(nickname))) {
            avatarChanged = true;
        }

        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.dataReady = true;
        // Clearing this makes the next updateClockTime in hours 0-2 re-read the stored auto-show
        // day.
        this.lastShownDate = null;
    }

    /**
     * 隐藏闹钟提示对话框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike dismiss(), also stops the icon shake.
     */
    public void hideAndStop() {
        stopShakeTimer();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 首次获取推荐列表时显示闹钟
     */
    public boolean showOnFirstRecommend() {
        // 首次获取到推荐列表时，自动震动并显示闹钟
        boolean isFirstGetRecommend
                = PreferenceUtils.getBoolean2("key_is_get_first_recommend", false);

        // The preference flag makes this fire only on the first call ever; the return value tells
        // the caller whether a show was scheduled.
        if (!isFirstGetRecommend) {
            scheduleShow();
            PreferenceUtils.putBoolean2("key_is_get_first_recommend", true);
            if (activity != null) {
                MobclickAgent.onEvent(activity, "recommend_auto_show_clock_dialog");
            }
            return true;
        }
        return false;
    }

    /**
     * 提醒标志在时候显示闹钟
     */
    public void showOnRemindFlag() {
        //如果提醒标志位真，则显示闹钟
        boolean isTwentyTwoRemindUser = PreferenceUtils
                .getBoolean2("key_is_twenty_two_remind_user", false);

        // The remind flag is consumed here, so one stored flag yields one scheduled show.
        if (isTwentyTwoRemindUser) {
            scheduleShow();
            PreferenceUtils.putBoolean2("key_is_twenty_two_remind_user", false);
        }
    }

    /**
     * 显示闹钟入口图标
     */
    public void showEntryIcon() {
        entryIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏闹钟入口图标并停止震动
     */
    public void hideEntryIcon() {
        entryIcon.setVisibility(View.GONE);
        stopShakeTimer();
    }

    /**
     * 设置定时器来震动闹钟图标
     */
    public void startShakeTimer() {
        shakeController.start();
    }

    /**
     * 停止定时器对于闹钟震动图标的控制<br>
     * <strong>确保闹钟图标处于停止状态</strong>
     */
    public void stopShakeTimer() {
        // stop() is called only while the controller reports that it is running.
        if (isShakeRunning()) {
            shakeController.stop();
        }
    }

    /**
     * 是否有数据被设置
     *
     * @return true表示闹钟已经准备就绪
     */
    public boolean hasData() {
        // Becomes true on the first setUserInfo call and stays true.
        return dataReady;
    }

}
