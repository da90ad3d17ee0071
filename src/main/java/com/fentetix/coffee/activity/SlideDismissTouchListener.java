/*
 * Touch listener that records a gesture's starting and latest raw Y positions. When the finger
 * lifts, it may hide the record panel.
 */
package com.fentetix.coffee.activity;

import android.view.MotionEvent;
import android.view.View;

class SlideDismissTouchListener implements View.OnTouchListener
{
	
	private float	downY;
	private float	moveY;
	private int		touchThresholdY;

	SlideDismissTouchListener( Coffee_AudioInfoActivity activity_)
	{
		activity = activity_;
		touchThresholdY = -1;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event_ )
	{
		// The -1 sentinel makes the threshold load from getRecordPlayerScreenY only once, at the
		// first touch.
		if ( touchThresholdY == -1 )
		{
			touchThresholdY = activity.getRecordPlayerScreenY();
		}
		switch ( event_.getAction() )
		{
			case MotionEvent.ACTION_DOWN :
				downY = event_.getRawY();
				moveY = downY;
				break;
			case MotionEvent.ACTION_MOVE :
				moveY = event_.getRawY();
				break;
			case MotionEvent.ACTION_UP :
				// The panel hides only when the recording is not confirmed, the gesture started or
				// ended above the threshold, and it moved at least 150 pixels. Example: with a
				// threshold of 800, a gesture from 900 to 700 hides the panel.
				if ( ! ( activity.recordConfirmed )
						&& ( downY < touchThresholdY || moveY < touchThresholdY )
						&& ( Math.abs( downY - moveY ) >= 150f ) )
				{
					activity.hideRecordPanel();
				}
				break;
			default :
				break;
		}
		return true;
	}

	final Coffee_AudioInfoActivity activity;
}
