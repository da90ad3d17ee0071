/*
 * When a company row is tapped, it sets the activity's searching flag, stores that company as
 * selectedCompany and copies the company's name into the name field.
 */
package com.fentetix.coffee.activity;

import android.view.View;
import android.widget.AdapterView;

class CompanyItemClickListener implements AdapterView.OnItemClickListener{

    final Coffee_SelectCompanyActivity activity;

    CompanyItemClickListener(Coffee_SelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        activity.searching = true;
        activity.selectedCompany = activity.companyList.get(position);
        activity.companyNameEdit.setText(activity.selectedCompany.getCompanyName());
    }
}
