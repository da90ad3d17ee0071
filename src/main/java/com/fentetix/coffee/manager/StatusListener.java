/*
 * Callback with one method for an accepted outcome and one for a rejected outcome.
 */
package com.fentetix.coffee.manager;

public interface StatusListener {

	void onAccept();

	void onReject();

}
