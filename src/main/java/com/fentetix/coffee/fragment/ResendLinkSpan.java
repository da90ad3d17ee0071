/*
 * Clickable "click here" span on the email-sent screen. A tap switches company verification on and
 * opens the work card, and the link is drawn in color_6b0cad.
 */
package com.fentetix.coffee.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentetix.coffee.R;

class ResendLinkSpan extends ClickableSpan {
    final EmailSentFragment fragment;

    ResendLinkSpan(EmailSentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Set before openWorkCard, so the intent carries FLAG_HAS_COFFEE_ACCOUNT as true.
        fragment.stepActivity.setCompanyVerifying(true);
        fragment.openWorkCard();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(fragment.getResources().getColor(R.color.color_6b0cad));
    }
}
