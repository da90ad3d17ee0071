package com.fentetix.coffee.activity;

import android.view.View;
import android.view.animation.Animation;

class AudioControlsHideListener implements Animation.AnimationListener
{

	AudioControlsHideListener( Coffee_AudioInfoActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onAnimationEnd( Animation arg0 )
	{
		// After the hide animation, the text layout and enter button leave the layout and
		// panelAnimating is cleared.
		activity.recordPartLayout.clearAnimation();
		activity.txtLayout.setVisibility( View.GONE );
		activity.recordEnterButton.setVisibility( View.GONE );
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
