/*
 * Runnable that calls updateViews on the business-card activity when run.
 */
package com.fentetix.coffee.activity;

class CardRefreshTask implements Runnable
{
	
	CardRefreshTask( Coffee_BusinessCardActivity activity_)
	{
		activity = activity_;
	}

	@Override
	public void run()
	{
		( activity).updateViews( ) ;
	}
	
	final Coffee_BusinessCardActivity	activity;
}
