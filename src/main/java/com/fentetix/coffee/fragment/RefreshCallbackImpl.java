/*
 * Starts a CoffeeBeanFragment reload when the refresh layout signals start; the finish signal does
 * nothing.
 */
package com.fentetix.coffee.fragment;

import com.fentetix.coffee.listener.ActionListener;

class RefreshCallbackImpl implements ActionListener {
    final CoffeeBeanFragment fragment;

    RefreshCallbackImpl(CoffeeBeanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.reloadBeans();
    }

    @Override
    public void onFinish() {
    }
}
