/*
 * Click handler that finishes the big-album viewing activity, whichever view was clicked.
 */
package com.fentetix.coffee.activity;

import android.view.View;

class BigAlbumsCloseListener implements View.OnClickListener
{
	
	BigAlbumsCloseListener( Coffee_BigAlbumsScanActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void onClick( View v )
	{
		activity.finish();
	}
	
	final Coffee_BigAlbumsScanActivity	activity;
}
