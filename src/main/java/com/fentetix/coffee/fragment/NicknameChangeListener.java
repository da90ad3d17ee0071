/*
 * On each nickname edit, stores the trimmed text in the fragment and in the shared login account,
 * then rechecks the submit button; text made only of spaces becomes empty and keeps submit
 * disabled.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.widget.TextCallback;

class NicknameChangeListener implements TextCallback {

    private final RegisterRequiredInfoFragment f;

    NicknameChangeListener(RegisterRequiredInfoFragment fragment) {
        f = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        f.nickname = text.trim();
        AppContext.loginAccount.setNickName(f.nickname);
        f.updateSubmitState();
    }
}
