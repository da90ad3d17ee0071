/*
 * Stores each title the web view reports in pageTitles, keyed by the web view's current URL, so
 * the title can be shown when the page finishes.
 */
package com.fentetix.coffee.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CityWebChromeClient extends WebChromeClient
{

	CityWebChromeClient( Coffee_CityWebViewActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onReceivedTitle( WebView view, String title )
	{
		super.onReceivedTitle( view, title );
		activity.pageTitles.put( activity.webView.getUrl( ), title );

	}
	
	final Coffee_CityWebViewActivity activity;
}
