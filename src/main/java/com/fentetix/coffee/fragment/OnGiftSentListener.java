/*
 * Callback with one method, invoked after sending a gift succeeds.
 */
package com.fentetix.coffee.fragment;

public interface OnGiftSentListener {

    /**
     * 赠花成功
     */
    void onSent();
}
