/*
 * Single-method callback that MailMainFragment invokes to ask a tab page to refresh.
 */
package com.fentetix.coffee.fragment;

public interface RefreshListener {
    void onRefresh();
}
