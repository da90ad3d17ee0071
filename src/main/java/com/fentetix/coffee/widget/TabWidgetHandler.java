/*
 * Redraws a HorizontalIndicatorTopTabWidget and passes each message's what value to setTextSel, so
 * senders supply that argument as msg.what.
 */
package com.fentetix.coffee.widget;

import android.os.Handler;
import android.os.Message;

class TabWidgetHandler extends Handler {
    final HorizontalIndicatorTopTabWidget widget;
    
    TabWidgetHandler(HorizontalIndicatorTopTabWidget widget) {
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        widget.invalidate();
        widget.setTextSel(msg.what);
    }
}
