/*
 * Callback run when the toolbar navigation icon or the home item is tapped.
 */
package com.fentetix.coffee.fragment;

interface NavigationCallback {
	void onNavigationClick();
}
