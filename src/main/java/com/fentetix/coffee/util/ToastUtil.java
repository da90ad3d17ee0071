/*
 * Shows short messages, either as a Snackbar on a given view or as a centered Toast with a custom
 * layout. The Toast is created once and kept in a static field, so later calls reuse it, give it a
 * new view and show it again.
 */
package com.fentetix.coffee.util;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fentetix.coffee.R;
import com.fentetix.coffee.system.AppContext;

public class ToastUtil {
    private static Toast toast;
    public static void showToast(int stringId) {
        // Ids of 0 or below are ignored, so 0 can be passed to mean no message.
        if (stringId > 0) {
            showToast(StringUtils.getString(stringId));
        }
    }

    public static void showSnackbar(View view, String text) {
        if (view == null || TextUtils.isEmpty(text))
            return;
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            // A fresh layout is inflated on each call and set on the reused Toast, since the text
            // shown is the one in the custom TextView, not the text given to makeText.
            View layout = LayoutInflater.from(AppContext.appContext).inflate(
                    R.layout.wowo_toast_layout, null);
            TextView textView = (TextView) layout.findViewById(R.id.toast_msg);
            textView.setText(text);
            if (toast == null) {
                toast = Toast.makeText(AppContext.appContext, text, Toast.LENGTH_SHORT);
            }
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
