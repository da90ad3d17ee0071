/*
 * Handles the invite dialog of CoffeeBeanFragment: cancel dismisses it, and confirm sends the
 * entered number as objMobile in request 413, whose result CoffeeBeanFragment handles.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.activity.BaseToolbarActivity;
import com.fentetix.coffee.task.bean.Coffee_CoffeePhoneInvite;
import com.fentetix.coffee.widget.dialog.EditDialogListener;

class InviteDialogListener implements EditDialogListener {
    final CoffeeBeanFragment fragment;

    InviteDialogListener(CoffeeBeanFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCancel() {
        fragment.inviteDialog.dismiss();
    }

    @Override
    public void onConfirm(String value) {
        BaseToolbarActivity activity = (BaseToolbarActivity) fragment.rootView.getContext();
        // Inputs under 4 characters are rejected with a toast, and the dialog stays open.
        if (value.length() < 4) {
            activity.showToast("输入的验证消息无效");
        } else {
            fragment.toggleSoftKeyboard();
            fragment.postRequestWithParams(413,
                    "account/coffeeInvite.do",
                    Coffee_CoffeePhoneInvite.class, "objMobile", value);
        }
    }
}
