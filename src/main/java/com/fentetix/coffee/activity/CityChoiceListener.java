/*
 * Share-dialog callbacks that pass a channel index to shareByChannel: onShareWeixinFriends sends
 * 1, onShareWeixinCircle sends 2, onShareQq sends 0, and onShareWeibo does nothing.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.widget.dialog.ShareListener;

class CityChoiceListener implements ShareListener
{
	
	CityChoiceListener( Coffee_CityWebViewActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onShareWeixinFriends()
	{
		activity.shareByChannel( 1 );
	}

	@Override
	public void onShareWeixinCircle()
	{
		activity.shareByChannel( 2 );
	}

	@Override
	public void onShareWeibo()
	{
	}

	@Override
	public void onShareQq()
	{
		activity.shareByChannel( 0 );
	}
	
	final Coffee_CityWebViewActivity activity;
}
