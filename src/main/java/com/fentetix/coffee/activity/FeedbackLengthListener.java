/*
 * Value listener for the feedback screen that ignores every value it receives.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.OnValueListener;

class FeedbackLengthListener implements OnValueListener
{

	FeedbackLengthListener( Coffee_FeedbackActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onValueChanged( int size_ )
	{
	}


	final Coffee_FeedbackActivity	activity;
}
