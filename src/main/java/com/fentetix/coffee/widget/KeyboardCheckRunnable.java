package com.fentetix.coffee.widget;

// 用于键盘状态改变后 确认布局状态
class KeyboardCheckRunnable implements Runnable {
    final int baseHeight;
    final ResizeLayout owner;

    KeyboardCheckRunnable(ResizeLayout owner, int baseHeight) {
        this.owner = owner;
        this.baseHeight = baseHeight;
    }

    @Override
    public void run() {
        boolean detection = false;// 检测到键盘状态改变
        // A drop of more than 150 from screenHeight counts as the keyboard shown. Anything less,
        // after a shown state, counts as hidden.
        if (owner.screenHeight - baseHeight > 150) { // 键盘弹起布局高度变小的检测
            owner.keyboardVisible = true;
            detection = true;
        } else if (owner.keyboardVisible) {  //上次状态为弹起，本次状态为收起
            owner.keyboardVisible = false;
            detection = true;
        }
        if (detection && ResizeLayout.handler != null) {
            // A message is sent only on a change, after 50 ms, and only while the handler exists.
            ResizeLayout.handler.sendEmptyMessageDelayed(115, 50);
        }
    }
}
