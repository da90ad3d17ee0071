/*
 * Callback contract for being notified when a BaseFragment attaches to or detaches from its host.
 */
package com.fentetix.coffee.fragment;

public interface MailListener {

    void onFragmentDetached(BaseFragment fragment);

    void onFragmentAttached(BaseFragment fragment);
}
