/*
 * Validity callback that sets the submittable flag only when neither the content nor the phone has
 * an error, then invalidates the options menu so it is rebuilt. onEnabledChanged does nothing.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.StateListener;

class FeedbackToggleListener implements StateListener
{

	FeedbackToggleListener( Coffee_FeedbackActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onEnabledChanged( boolean enabled )
	{
	}

	@Override
	public void onValidityChanged( boolean contentError, boolean phoneError )
	{
		if ( !contentError && !phoneError )
		{
			activity.submittable = true;
			activity.invalidateOptionsMenu( );
		}
		else
		{
			activity.submittable = false;
			activity.invalidateOptionsMenu( );
		}
	}
	
	final Coffee_FeedbackActivity activity;
}
