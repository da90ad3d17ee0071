/*
 * Bare Dialog subclass whose only addition is a protected constructor taking a context.
 */
package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class DialogBase extends Dialog {

    protected DialogBase(Context context) {
        super(context);
    }
}
