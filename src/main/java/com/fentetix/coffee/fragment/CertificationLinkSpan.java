/*
 * Clickable "click here" span appended to the third tip on the company certification path. Tapping
 * it opens the petition screen in register mode for source 3 and in plain mode for sources 1 and
 * 2. It also draws the link in the color_6b0cad color.
 */
package com.fentetix.coffee.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fentetix.coffee.R;

class CertificationLinkSpan extends ClickableSpan {
    final CompanyCertificationFragment fragment;

    CertificationLinkSpan(CompanyCertificationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (fragment.registerActivity.getFromWhichActivity()) {
            case 1:
            case 2:
                fragment.openPetition(false);
                break;
            case 3:
                fragment.openPetition(true);
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The default link color set by super.updateDrawState is replaced; any other styling it
        // applies, such as underline, is kept.
        ds.setColor(fragment.getResources().getColor(R.color.color_6b0cad));
    }
}
