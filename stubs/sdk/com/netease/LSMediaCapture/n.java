// Stand-in for a NetEase live capture SDK video setting (shrunk name n).
package com.netease.LSMediaCapture;

public class n {
    public int a;

    public n(m video) {
    }
}
