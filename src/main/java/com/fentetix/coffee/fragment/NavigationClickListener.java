/*
 * Toolbar navigation click handler that forwards to the fragment's navigation callback and does
 * nothing when none is set.
 */
package com.fentetix.coffee.fragment;

import android.view.View;

class NavigationClickListener implements View.OnClickListener{
	
	final BaseLoadingFragment fragment;
	
	NavigationClickListener(BaseLoadingFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(fragment.navigationListener != null){
			fragment.navigationListener.onNavigationClick();
		}
	}

}
