package com.fentetix.coffee.widget.dialog;

import android.app.Dialog;

/**
 * The only constructor is protected, so instances come from subclasses or this package.
 */
public class DialogBase extends Dialog {

    protected DialogBase() {
        super(null);
    }
}
