package com.fentetix.coffee.fragment;

import com.fentetix.coffee.widget.TextCallback;

class EmailChangeListener implements TextCallback {
    final CompanyCertificationFragment fragment;

    EmailChangeListener(CompanyCertificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        fragment.email = text;
        fragment.email = fragment.email.replaceAll("\\s", "");
        // updateEnterButton sets the button from the stripped text; checkEmail then writes the
        // matching hint, and its failure disables the button again.
        fragment.updateEnterButton();
        if (!fragment.checkEmail()) {
            fragment.disableEnterButton();
        }
    }
}
