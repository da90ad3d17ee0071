/*
 * Runnable that redraws the business-card activity by calling its updateViews.
 */
package com.fentetix.coffee.activity;

class CardRedrawTask implements Runnable
{

	CardRedrawTask( Coffee_BusinessCardActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void run()
	{
		( activity).updateViews( ) ;
	}

	final Coffee_BusinessCardActivity activity;
}
