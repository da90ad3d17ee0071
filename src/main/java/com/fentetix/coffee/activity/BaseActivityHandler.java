/*
 * Handler that runs overlay and keyboard requests on the activity's thread, chosen by msg.what: 1
 * shows the progress overlay with optional text in msg.obj, 2 hides it, and 3 shows the soft
 * keyboard for the View in msg.obj.
 */
package com.fentetix.coffee.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BaseActivityHandler extends Handler
{

	BaseActivityHandler( BaseActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
			// show the progress overlay
			case 1 :
				activity.hideKeyboard( );
				String progressMsg = (String)msg.obj;

				// The frame animation is started only when the overlay was hidden before. If the
				// overlay was already visible, only its text may change and start is not called
				// again.
				boolean needsAdjustment = true;
				if ( activity.progressLayout.getVisibility( ) != View.VISIBLE )
				{
					activity.progressLayout.setVisibility( View.VISIBLE );
					needsAdjustment = false;
				}
				if ( !TextUtils.isEmpty( progressMsg ) )
				{
					activity.progressMsg
							.setText( progressMsg );
				}
				if (!needsAdjustment) {
					( (AnimationDrawable) activity.progressBar.getBackground( ) )
						.start( );
				}
				break;
			// hide the progress overlay
			case 2 :
				activity.showProgress( true );
				activity.progressLayout
						.setVisibility( View.GONE );
				break;

			// show the soft keyboard for the given view
			case 3 :
				// Any failure while showing the keyboard is swallowed, including msg.obj not being
				// a View.
				try
				{
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService( Context.INPUT_METHOD_SERVICE );

					inputManager.showSoftInput( (View) msg.obj, 0 );
				}
				catch ( Exception e )
				{
				}
				break;
			default :
				break;
		}
	}
	
	final BaseActivity activity;
}
