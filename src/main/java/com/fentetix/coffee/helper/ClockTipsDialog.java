/*
 * Shows a one-time tip dialog in the clock layout, with the limited-chat texts, the user's avatar
 * and nickname, and a clock whose face and mask follow the hour. setUserInfo must run first,
 * because show() returns until data is set; after that the dialog is built lazily and reused. The
 * first real display stores key_had_show_limited_chat_dialog, which shouldShowTips reads so that
 * callers can skip the tip afterwards. A ClockTimeProvider, if set, seeds the clock on show, and
 * updateClockTime moves it only while the dialog is visible.
 */
package com.fentetix.coffee.helper;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetix.coffee.R;
import com.fentetix.coffee.activity.BaseActivity;
import com.fentetix.coffee.manager.ImageOptionsManager.ImageOptionsStyle;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.util.ImageUrlUtils;
import com.fentetix.coffee.util.PreferenceUtils;
import com.fentetix.coffee.widget.CircleImageMaskView;
import com.fentetix.coffee.widget.CustomClockView;
import com.fentetix.coffee.widget.dialog.CoffeeDialogBuilder;

public class ClockTipsDialog {

    private Dialog dialog;
    /**
     * Optional; it is read once per show() call.
     */
    private ClockTimeProvider timeProvider;
    private BaseActivity activity;
    private String nickname;
    private String avatarUrl;
    private TextView nicknameView;
    private ImageView avatarView;
    private boolean avatarChanged = false;
    private boolean hasData = false;// 是否有数据
    private String userName;
    private CircleImageMaskView maskView;
    private CustomClockView clockView;

    /**
     * Only stores the activity; the views and the dialog are created on the first show().
     */
    public ClockTipsDialog(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据整点更新底下遮罩的高度
     */
    private void updateMaskHeight(int hour) {
        // Hours outside 0..24 leave the mask as it was.
        if (hour < 0 || hour > 24)
            return;
        // 遮罩的高度按1-8份计算
        int head = ((23 - hour) / 3 + 1);
        // Integer division by 3: hour 0 gives head 8 and percent 1.0, hour 16 gives 3 and 0.375,
        // and hour 23 gives 1 and 0.125.
        float percent = head / 8F;
        // The setter is skipped when the value is unchanged.
        if (percent != maskView.getMaskHeightPercent()) {
            maskView.setMaskHeightPercent(percent);
        }
    }

    /**
     * Runs once per instance, so the userName set before the first show is formatted into the
     * introduction text and stays there.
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

        titleTips.setText(activity.getString(R.string.txt_limited_chat_dialog_title_tips));
        missTips.setText(activity.getString(R.string.txt_limited_chat_dialog_miss_tips));
        introductionTips.setText(
                activity.getString(
                        R.string.txt_limited_chat_dialog_miss_introduction_tips, userName));

        // Fills the nickname and avatar now that the views exist.
        refreshViews();

        CoffeeDialogBuilder builder = new CoffeeDialogBuilder(activity);
        dialog = builder.setCustomView(view)
                .setUpButton(activity.getString(R.string.btn_clock_dialog_go_to_do),
                        new ClockTipsClickListener(this))
                .create();
    }

    /**
     * 刷新界面控件
     */
    private void refreshViews() {

        // Does nothing for either view before buildDialog has run.
        if (nicknameView != null) {
            nicknameView.setText(nickname);
        }

        if (avatarView != null) {
            activity.getImageLoader().displayImage(
                    ImageUrlUtils.getImageUrl(avatarUrl, AppContext.imageSizeSuffixY),
                    avatarView, activity.getImageOptions(ImageOptionsStyle.ROUND_CIRCLE_AVATAR));
        }
    }

    /**
     * 显示闹钟提示对话框
     */
    public void show() {

        // Without setUserInfo there is no user data to fill in, so nothing is shown.
        if (!hasData)
            return;

        if (dialog == null) {
            buildDialog();
        }

        // setUserInfo sets this only when a previous avatar URL or nickname has changed.
        if (avatarChanged) {
            refreshViews();
        }

        if (!dialog.isShowing()) {
            dialog.show();
            // Stored only when the dialog actually goes from hidden to shown, so shouldShowTips
            // returns false after the first display.
            PreferenceUtils.putBoolean2("key_had_show_limited_chat_dialog", true);
        }

        // Must follow dialog.show(), because updateClockTime ignores times while the dialog is
        // hidden.
        if (timeProvider != null) {
            String time = timeProvider.getClockTime();
            if (time != null) {
                updateClockTime(time);
            }
        }
    }

    /**
     * 设置时间提供者
     */
    public void setTimeProvider(ClockTimeProvider provider) {
        this.timeProvider = provider;
    }

    /**
     * 更新对话框时钟时间
     *
     * @param time 当前时间,例 16:34:00
     */
    public void updateClockTime(String time) {

        // Only the eight-character HH:mm:ss form is accepted; "16:34:00" yields hour 16, and
        // leading characters that are not digits make parseInt throw NumberFormatException.
        if (time == null || time.length() != 8)
            return;

        int hour = Integer.parseInt(time.substring(0, 2));

        // clockView and maskView exist once the dialog has been built, and a showing dialog
        // implies that.
        if (!(dialog == null || !dialog.isShowing())) {
            updateMaskHeight(hour);//更新遮罩高度
            clockView.setTime(time);//更新时间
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

        // The first call never sets avatarChanged because both old values are null; the initial
        // build fills the views anyway.
        if ((this.avatarUrl != null && !this.avatarUrl.equals(avatarUrl))
                || (this.nickname != null && !this.nickname.equals(nickname))) {
            avatarChanged = true;
        }

        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        // This is what allows show() to proceed.
        this.hasData = true;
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
     * 是否可以显示
     *
     * @return true表示尚未显示过
     */
    public boolean shouldShowTips() {
        // The stored flag means the tip was already shown, so its negation is returned; the flag
        // defaults to false, so a first run gets true.
        boolean shouldShow = PreferenceUtils.getBoolean2(
                "key_had_show_limited_chat_dialog", false);
        return !shouldShow;
    }

}
