/*
 * Receives the send dialog's result: the typed text on send, or a cancel.
 */
package com.fentetix.coffee.widget.dialog;

/**
 * 送花礼对话框
 */
public interface SendFlowersListener {

    void onSend(String text);
    void onCancel();
}
