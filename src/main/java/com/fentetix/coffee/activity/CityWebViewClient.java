/*
 * When a page finishes loading, looks up the title stored for that URL in pageTitles and sets it
 * as the screen title. A missing or empty title leaves the current title unchanged.
 */
package com.fentetix.coffee.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentetix.coffee.util.StringUtils;

class CityWebViewClient extends WebViewClient
{
	
	CityWebViewClient( Coffee_CityWebViewActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onPageFinished( WebView view, String url )
	{
		super.onPageFinished( view, url );
		String title = activity.pageTitles.get( url );
		if ( !StringUtils.isEmpty( title ) )
		{
			activity.setTitleOnly( title );
		}
	}
	
	final Coffee_CityWebViewActivity activity;
}
