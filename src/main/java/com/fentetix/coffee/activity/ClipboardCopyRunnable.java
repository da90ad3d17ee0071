/*
 * Copies one string to the system clipboard on behalf of the web page's script bridge, shows a
 * short confirmation toast, then flags the activity so it reloads.
 */
package com.fentetix.coffee.activity;

import android.content.ClipboardManager;
import android.widget.Toast;

import com.fentetix.coffee.R;

class ClipboardCopyRunnable implements Runnable {
    final Coffee_WebActivity.JsInteration interaction;
    final String text;

    ClipboardCopyRunnable(Coffee_WebActivity.JsInteration interaction, String text) {
        this.interaction = interaction;
        this.text = text;
    }

    public void run() {
        ((ClipboardManager) this.interaction.activity.getSystemService("clipboard")).setText(this.text);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.interaction.activity, this.interaction.activity.getString(R.string.copy_successful), 0).show();
        // needReload is set only after the copy and the toast have run.
        this.interaction.activity.needReload = true;
    }
}
