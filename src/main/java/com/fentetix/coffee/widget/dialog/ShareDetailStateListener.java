/*
 * Lifecycle callbacks for the share-detail dialog: cancel, dismiss and show.
 */
package com.fentetix.coffee.widget.dialog;

public interface ShareDetailStateListener {

    void onCancel();

    void onDismiss();

    void onShow();
}
