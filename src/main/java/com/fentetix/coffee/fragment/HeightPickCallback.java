/*
 * Turns a height picker choice into the stored height, sends it to the server as "height" and
 * shows the picked label; picker index 21 is sent as "170".
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.dialog.ResultCallback;

class HeightPickCallback implements ResultCallback {

    private final RegisterRequiredInfoFragment f;

    HeightPickCallback(RegisterRequiredInfoFragment fragment) {
        f = fragment;
    }

    @Override
    public void onResult(int responseCode, String value) {
        f.updateUserInfo("height", (responseCode + 149) + "");// 下标0对应149（150cm以下）
        f.heightText.setText(value);
    }

}
