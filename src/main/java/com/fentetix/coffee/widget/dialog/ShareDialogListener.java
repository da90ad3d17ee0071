/*
 * Callbacks for the three share targets offered by the share dialog.
 */
package com.fentetix.coffee.widget.dialog;

public interface ShareDialogListener {

    void onWeChatFriendShare();

    void onWeChatCircleShare();

    void onQqShare();
}
