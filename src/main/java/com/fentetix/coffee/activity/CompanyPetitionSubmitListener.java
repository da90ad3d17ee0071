/*
 * Submit handler that reads the trimmed petition text and the logged-in account's mobile number,
 * then posts both to company/companyRequest.do with request code 1028.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;
import android.view.View;

import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.bean.BaseBean;

class CompanyPetitionSubmitListener implements View.OnClickListener
{

	CompanyPetitionSubmitListener( Coffee_CompanyPetitionActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onClick( View v )
	{
		activity.petitionText = activity.petitionEdit.getEditTextContent( ).toString( ).trim( );
		String phoneNumber = AppContext.loginAccount.getMobile( );
		
		// A missing phone number stops submission with a toast, before the text is checked.
		if ( TextUtils.isEmpty( phoneNumber ) )
		{
			activity.showToast( "手机号码不能为空" ) ;
			return;
		}
		
		// Text that is empty after trimming sends nothing and shows no message.
		if ( !TextUtils.isEmpty( activity.petitionText ) )
		{
			activity.startPostTaskWithParams(
					1028,
					"company/companyRequest.do",
					BaseBean.class,
					"companyName", activity.petitionText,
					"mobileNum", phoneNumber );
		}
	}
	
	final Coffee_CompanyPetitionActivity activity;
	
}
