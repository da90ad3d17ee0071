/*
 * Reads the limited-chat switch from the logged-in account's newRecomWay value. With no account
 * logged in, the switch is off, and all three public checks give the same answer.
 */
package com.fentetix.coffee.util;

import com.fentetix.coffee.system.AppContext;

/**
 * 限时聊天(新推荐方式)开关, 状态存在登录账号的newRecomWay里, 1为开启
 */
public class FeatureSwitchUtil {

    public static boolean parseStatus(int status) {
        return status == 1;
    }

    public static boolean isEnabled() {
        // The null check runs first, so getNewRecomWay is never called while no one is logged in.
        return AppContext.loginAccount != null && parseStatus(AppContext.loginAccount.getNewRecomWay());
    }

    public static boolean isSwitchOn() {
        return isEnabled();
    }

    public static boolean isLimitedChatOpen() {
        return isEnabled();
    }
}
