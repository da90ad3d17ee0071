/*
 * Focus callback on the phone field that stores the entered number and updates the next-step
 * state. It disables the next step when focus leaves with an invalid number.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.FocusCallback;

class FindPasswordConfirmListener implements FocusCallback
{
	
	FindPasswordConfirmListener( Coffee_FindPasswordActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void onFocusChanged( boolean focused_)
	{
		activity.phone = activity.phoneEdit.getEditTextContent( );
		// Every whitespace character is stripped, so spaces typed between digit groups never reach
		// validation.
		activity.phone = activity.phone.replaceAll( "\\s", "" );
		activity.updateNextStep( );
		if ( !focused_ && !activity.validatePhone( ) )
		{
			activity.disableNextStep( );
		}
	}

	final Coffee_FindPasswordActivity activity;
}
