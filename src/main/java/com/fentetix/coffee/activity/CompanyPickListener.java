/*
 * Profession picker callback that sets the card's jobCode, closes the picker popup and redraws the
 * card.
 */
package com.fentetix.coffee.activity;

import android.text.TextUtils;

import com.fentetix.coffee.widget.ProfessionSelectListener;

class CompanyPickListener implements ProfessionSelectListener
{
	
	CompanyPickListener( Coffee_BusinessCardActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onProfessionSelected( String professionMain_, String professionSub_,
										String professionThird_, String professionFourth_, 
										boolean otherSelected_ )
	{
		// The sub code is used unless it is empty or the "other" choice was picked, in which case
		// the main code is used. The third and fourth levels are ignored.
		if ( TextUtils.isEmpty( professionSub_ ) || otherSelected_ )
		{
			activity.jobCode = professionMain_ ;
		}
		else
		{
			activity.jobCode = professionSub_;
		}
		activity.jobPopup.dismiss();
		activity.updateViews( ) ;
	}

	final Coffee_BusinessCardActivity	activity;
}
