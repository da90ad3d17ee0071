/*
 * Callback that reports an integer code together with a text value.
 */
package com.fentetix.coffee.widget.dialog;

public interface ResultCallback {

    void onResult(int code, String text);
}
