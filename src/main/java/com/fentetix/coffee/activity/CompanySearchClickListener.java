/*
 * On click, it reads the company name field, trims the surrounding whitespace and passes the
 * result to the activity's checkCompanyName.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class CompanySearchClickListener implements View.OnClickListener{

    final Coffee_SelectCompanyActivity activity;

    CompanySearchClickListener(Coffee_SelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        CharSequence text = activity.companyNameEdit.getText();
        String companyName = text.toString().trim();
        if (activity.checkCompanyName(companyName)) {

        }
    }
}
