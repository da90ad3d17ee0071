package com.fentetix.coffee.activity;

import android.content.DialogInterface;

class FellowshipDismissListener implements DialogInterface.OnClickListener
{

	FellowshipDismissListener( Coffee_CompanyFellowshipActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onClick( DialogInterface dialog_, int which_ )
	{
		// Dismisses the stored submittedDialog field, not the dialog_ passed in.
		activity.submittedDialog.dismiss( ) ;
	}

	final Coffee_CompanyFellowshipActivity activity;
}
