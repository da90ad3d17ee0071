/*
 * Text callback that stores the petition text and enables the apply button only while that text is
 * non-empty.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;
import com.fentetix.coffee.widget.TextCallback;

class CompanyPetitionTextListener implements TextCallback
{
	
	CompanyPetitionTextListener( Coffee_CompanyPetitionActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onTextChanged( String value_ )
	{
		activity.petitionText = value_;
		
		if ( StringUtils.isEmpty( activity.petitionText ) )
		{
			activity.applyButton.setEnabled( false );
		}
		else
		{
			activity.applyButton.setEnabled( true );
		}
	}
	
	final Coffee_CompanyPetitionActivity activity;
}
