/*
 * Retry button handler that calls showLoading, so a subclass override of showLoading, such as one
 * that resends a request, runs.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	
	final BaseLoadingFragment fragment;
	
	RetryClickListener(BaseLoadingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showLoading();
	}
	
}
