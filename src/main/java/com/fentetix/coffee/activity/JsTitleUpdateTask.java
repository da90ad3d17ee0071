/*
 * Runnable that stores a page title under the web view's current URL in pageTitles. When the title
 * is non-empty it is also shown as the screen title; an empty title is still stored.
 */
package com.fentetix.coffee.activity;

import com.fentetix.coffee.util.StringUtils;

class JsTitleUpdateTask implements Runnable
{
	
	JsTitleUpdateTask( Coffee_CityWebViewActivity.JsInteration interaction_, String title_)
	{
		interaction = interaction_;
		title = title_;
	}

	@Override
	public void run()
	{
		interaction.activity.pageTitles.put(
				interaction.activity.webView.getUrl( ), 
				title );
		if ( !StringUtils.isEmpty( title ) )
		{
			interaction.activity.setTitleOnly( title );
		}
	}
	
	final String title;
	final Coffee_CityWebViewActivity.JsInteration interaction;
}
