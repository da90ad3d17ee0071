/*
 * Reads the shared login record in AppContext.loginAccount and turns its numeric state fields into
 * yes/no answers about email, card, business-card, avatar and overall verification. Each method
 * reads that field anew on every call, so results follow whatever record is stored there at the
 * time. isVerificationIncomplete is built from isVerified and isAvatarVerified.
 */
package com.fentetix.coffee.util;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.AccountLoginBean;

/**
 * 检查当前账户的各种用户验证状态：是否是名片用户，头像验证状态等
 */
public class AccountStateChecker {
    /**
     * 默认为未验证用户：emailState、cardState、businessCardState
     * 都为 -1 时返回 true。
     */
    public static boolean isAccountUnverified() {
        AccountLoginBean.Data data = AppContext.loginAccount;
        // A null login record makes this return false, so having no record is not reported as
        // unverified.
        if (data != null
                && data.getEmailState() == -1
                && data.getCardState() == -1
                && data.getBusinessCardState() == -1) {
            return true;
        }
        return false;
    }

    public static boolean isHeadStatusNone() {
        // This method and the others without a null check dereference loginAccount directly, so
        // callers need a stored login record before calling them.
        return AppContext.loginAccount.getHeadStatus() == 0;
    }

    public static boolean isAvatarVerified() {
        return AppContext.loginAccount.getVerifyAvatarState() == 1;
    }

    public static boolean isVerified() {
        AccountLoginBean.Data data = AppContext.loginAccount;
        return data != null && data.getVerify() == 1;
    }

    //名片或者企业认证通过，没有受邀
    public static boolean isCardPassedNotInvited() {
        AccountLoginBean.Data data = AppContext.loginAccount;
        return (data.getCardState() == 1 || data.getBusinessCardState() == 1)
                && data.getInviteState() != 1;
    }

    //名片或者企业认证中
    public static boolean isCardPending() {
        AccountLoginBean.Data data = AppContext.loginAccount;
        // True when either card state is 0; for example cardState 1 with businessCardState 0 still
        // counts as pending.
        return (data.getCardState() == 0) || (data.getBusinessCardState() == 0);

    }

    public static boolean isEmailPending() {
        return AppContext.loginAccount.getEmailState() == 0;
    }

    public static boolean isCardRejected() {
        AccountLoginBean.Data data = AppContext.loginAccount;
        return (data.getCardState() == 2) || (data.getBusinessCardState() == 2);
    }

    public static boolean isVerificationIncomplete() {
        // True if either check fails; for example verify 1 with verifyAvatarState 0 gives true. A
        // null record makes isVerified false, so the result is true and isAvatarVerified is not
        // reached.
        return !AccountStateChecker.isVerified()
                || !AccountStateChecker.isAvatarVerified();
    }

}
