/*
 * Runnable that invalidates the city web view activity's options menu, reached through the
 * JavaScript interaction's activity reference.
 */
package com.fentetix.coffee.activity;

class JsMenuRefreshTask implements Runnable
{

	JsMenuRefreshTask( Coffee_CityWebViewActivity.JsInteration interaction_)
	{
		interaction = interaction_;
	}

	@Override
	public void run()
	{
		interaction.activity.invalidateOptionsMenu( );
	}
	
	final Coffee_CityWebViewActivity.JsInteration interaction;
}
