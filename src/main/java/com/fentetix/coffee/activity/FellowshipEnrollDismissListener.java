package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class FellowshipEnrollDismissListener implements DialogInterface.OnClickListener
{

	FellowshipEnrollDismissListener( Coffee_CompanyFellowshipActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onClick( DialogInterface dialog_, int which_ )
	{
		// Dismisses the stored enrollDialog field, not the dialog_ passed in.
		activity.enrollDialog.dismiss( ) ;
	}
	
	final Coffee_CompanyFellowshipActivity activity;
}
