/*
 * On every global layout pass, shows or hides the fragment's top image, hiding it when the soft
 * keyboard appears to be open.
 */
package com.fentetix.coffee.fragment;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/** 用于判断是否显示软件盘 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final RegisterRequiredInfoFragment f;

    KeyboardLayoutListener(RegisterRequiredInfoFragment fragment) {
        f = fragment;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        // 判断窗口可见区域大小
        f.rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = f.screenHeight;

        // 屏幕高度的1/3
        int diff = screenHeight/3;
        // 根视图与当前视图的高度差
        int heightDiff = f.rootView.getRootView().getHeight() - (f.rootView.getHeight());
        // Example: on a 1920-pixel screen the threshold is 640; if the root view is 1920 tall and
        // rl_root has shrunk to 1100, the gap of 820 exceeds it and the image is hidden.
        boolean isOpen = heightDiff > diff ? true : false;

        // 没有软件盘，显示标签
        if (!isOpen) {
            f.showTopImg();
        } else {
            f.hideTopImg();
        }
    }
}
