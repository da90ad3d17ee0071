/*
 * Single callback fired when the share-detail dialog's button is clicked.
 */
package com.fentetix.coffee.widget.dialog;

public interface ShareDetailCallback {

    void onConfirm();
}
