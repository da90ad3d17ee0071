/*
 * Clickable span for the user-protocol text: a tap opens the protocol, and drawing keeps the
 * default link style but recolors it.
 */
package com.fentetix.coffee.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentetix.coffee.R;

class ProtocolClickSpan extends ClickableSpan {

    final Coffee_RegisterStep1Activity activity;
    ProtocolClickSpan(Coffee_RegisterStep1Activity coffee) {
        activity = coffee;
    }

    @Override
    public void onClick(View widget) {
        activity.openUserProtocol();
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the standard link styling; only the color is then replaced with the
        // color_6b0cad resource.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.color_6b0cad));
    }
}
