/*
 * On each focus change, copies the email field into the fragment with all whitespace removed and
 * refreshes the enter button. Losing focus with an email that fails checkEmail then disables the
 * button.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.FocusCallback;

class CompanyEmailFocusListener implements FocusCallback {
    final CompanyCertificationFragment fragment;

    CompanyEmailFocusListener(CompanyCertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        fragment.email = fragment.companyEmailEdit.getEditTextContent();
        fragment.email = fragment.email.replaceAll("\\s", "");
        fragment.updateEnterButton();
        if (!hasFocus) {
            if (!fragment.checkEmail()) {
                fragment.disableEnterButton();
            }
        }
    }
}
