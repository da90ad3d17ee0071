/*
 * Sends the income picker's zero-based choice to the server as a one-based code, so the first item
 * is sent as "1"; no label is set here.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.dialog.ResultCallback;

class IncomePickCallback implements ResultCallback {

    private final RegisterRequiredInfoFragment f;

    IncomePickCallback(RegisterRequiredInfoFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResult(int responseCode, String value) {
        f.updateUserInfo("income", (responseCode + 1) + "");// 收入编号从1开始

    }

}
