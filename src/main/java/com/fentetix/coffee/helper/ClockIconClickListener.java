/*
 * Click handler for the clock entry icon: it stops the shake before opening the dialog, so the
 * icon is still while the dialog is up, then logs a click event through MobclickAgent.
 */
package com.fentetix.coffee.helper;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ClockIconClickListener implements View.OnClickListener {
    final ClockDialog owner;

    ClockIconClickListener(ClockDialog outter) {
        owner = outter;
    }

    @Override
    public void onClick(View v) {
        // 停止定时器
        owner.stopShakeTimer();

        // 显示闹钟
        owner.show();

        if (owner.activity != null) {
            // 统计
            MobclickAgent.onEvent(owner.activity, "recommend_click_show_clock_icon");
        }
    }
}
