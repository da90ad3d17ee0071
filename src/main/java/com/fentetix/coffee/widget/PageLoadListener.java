/*
 * Asked to load the page with the given number.
 */
package com.fentetix.coffee.widget;

public interface PageLoadListener {
	void onPageLoad(int pageIndex);
}
