/*
 * Receives the result of a JPush alias-and-tags request made by JpushService and tracks it in
 * preferences. Success records the alias and clears the failure marker. The timeout code sets the
 * marker and asks the service to retry.
 */
package com.fentetix.coffee.service;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.fentetix.coffee.task.bean.AccountLoginBean;
import com.fentetix.coffee.util.PreferenceUtils;

import java.util.Set;

class JpushAliasCallback implements TagAliasCallback {
    /**
     * The attempt number of the request this callback belongs to, with 0 for the first call.
     */
    final int retryCount;
    final AccountLoginBean.Data loginAccount;

    final JpushService service;

    JpushAliasCallback(JpushService service, int retryCount, AccountLoginBean.Data loginAccount) {
        this.service = service;
        this.retryCount = retryCount;
        this.loginAccount = loginAccount;
    }

    @Override
    public void gotResult(int code, String tag, Set<String> tagSet) {
        switch (code) {
            case 0: {
                Log.i("JpushService", "Set tag and alias success");
                // The applied alias is kept, so a later check does not set it again.
                PreferenceUtils.putString2("KEY_SET_ALIAS", tag);
                PreferenceUtils.putString2("KEY_SET_ALIAS_FAILED", "");
                break;
            }
            case 6002: {
                Log.i("JpushService", "Failed to set alias and tags due to timeout. Try again after 60s.");
                Log.e("JpushService", "Failed to set alias and tags due to timeout. Try again after 60s.");
                // 记录设置失败
                String errorMsg = PreferenceUtils.getString2("KEY_SET_ALIAS_FAILED", "");
                if (TextUtils.isEmpty(errorMsg)) {
                    PreferenceUtils.putString2("KEY_SET_ALIAS_FAILED", "KEY_SET_ALIAS_FAILED");
                }

                // 超时后延迟重试
                if (retryCount <= 3) {
                    service.retrySetAlias(retryCount, loginAccount);
                }
                break;
            }

            default:
                break;
        }
    }
}
