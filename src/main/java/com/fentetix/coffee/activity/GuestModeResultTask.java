/*
 * Runnable that calls the page's isGuestModeResult JavaScript function with true or false, by
 * loading a javascript: URL built from the guestMode flag.
 */
package com.fentetix.coffee.activity;

class GuestModeResultTask implements Runnable
{
	
	GuestModeResultTask( Coffee_CityWebViewActivity activity_, boolean guestMode_)
	{
		activity = activity_;
		guestMode = guestMode_;
	}

	@Override
	public void run()
	{
		String javascriptString = "javascript:isGuestModeResult(" + String.valueOf( guestMode ) + ")";
		activity.webView.loadUrl( javascriptString );
	}
	
	final boolean guestMode;
	final Coffee_CityWebViewActivity activity;
}
