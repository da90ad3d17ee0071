/*
 * Shows the user protocol page: sets the toolbar title and back icon, then loads the address from
 * the "url" extra into the WebView. isWelcomeRedirectEnabled returns false to turn off the base
 * class's welcome redirect for this screen.
 */
package com.fentetix.coffee.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.fentetix.coffee.R;

public class Coffee_UserProtocolActivity extends BaseToolbarActivity
{
	WebView	webView;

	@Override
	protected boolean isWelcomeRedirectEnabled() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kj_html_activity);
		
		findViews();
		initTitleAndLoadUrl();
	}

	void findViews()
	{
		webView=findViewById(R.id.webview);
	}

	void initTitleAndLoadUrl()
	{
		setToolbarTitleAndIcon(getString(R.string.coffee_user_protocol), R.drawable.coffee_activity_back_selector);
		
		// Without extras nothing is loaded and the WebView stays blank.
		if(getIntent().getExtras()!=null)
			webView.loadUrl(getIntent().getExtras().getString("url"));
	}
}
