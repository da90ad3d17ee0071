/*
 * Text callback for the company-name field. Non-empty text logs an analytics event; then the value
 * is stored as companyName, the views are redrawn, and the value is copied into the user bean when
 * one exists.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.fentetix.coffee.widget.TextCallback;

class CompanyNameInputListener implements TextCallback
{
	
	CompanyNameInputListener( Coffee_BusinessCardActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onTextChanged( String value_ )
	{
		if (!TextUtils.isEmpty( value_ )) {
			MobclickAgent.onEvent(activity, "1_2_3_work_card_page_company_no_empty");
		}
		
		activity.companyName = value_;
		activity.updateViews( ) ;
		if (activity.userBean != null) {
			activity.userBean.setCompanyName( value_ );
		}
	}

	final Coffee_BusinessCardActivity	activity;
}
