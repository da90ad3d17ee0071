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
		// Delegates to the activity's reload through the interaction's activity reference.
		interaction.activity.reload( );
	}
	final Coffee_CityWebViewActivity.JsInteration interaction;
}
