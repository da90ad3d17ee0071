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
		// Dismisses the stored cancelDialog field, not the dialog_ passed in.
		activity.cancelDialog.dismiss( ) ;
	}
	
	final Coffee_CompanyFellowshipActivity activity;
}
