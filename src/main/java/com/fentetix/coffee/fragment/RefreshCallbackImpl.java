package com.fentetix.coffee.fragment;

import com.fentetix.coffee.fragment.RefreshListener;

class RefreshCallbackImpl implements RefreshListener {
    final CoffeeBeanFragment fragment;

    RefreshCallbackImpl(CoffeeBeanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.startLoadingAnimation();
    }

    @Override
    public void onFinish() {
    }
}
