package com.fentetix.coffee.activity;

class JsReloadTask implements Runnable
{

	JsReloadTask( Coffee_CityWebViewActivity.JsInteration interaction_)
	{
		interaction = interaction_;
	}

	@Override
	public void run()
	{
		// Delegates to the activity's showShareDialog through the interaction's activity reference.
		interaction.activity.showShareDialog( );
	}
	final Coffee_CityWebViewActivity.JsInteration interaction;
}
