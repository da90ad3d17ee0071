package com.fentetix.coffee.activity;

import android.view.View;
import android.view.animation.Animation;

class AudioHintHideListener implements Animation.AnimationListener
{

	AudioHintHideListener( Coffee_AudioInfoActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onAnimationEnd( Animation arg0 )
	{
		// After the hide animation, the record content leaves the layout, the enter button is
		// re-enabled and panelAnimating is cleared.
		activity.recordPartLayout.clearAnimation();
		activity.recordContentView.setVisibility( View.GONE );
		activity.recordEnterButton.setEnabled( true );
		activity.panelAnimating = false;
	}

	@Override
	public void onAnimationRepeat( Animation arg0 )
	{
	}

	@Override
	public void onAnimationStart( Animation arg0 )
	{
	}
	
	final Coffee_AudioInfoActivity activity;
}
