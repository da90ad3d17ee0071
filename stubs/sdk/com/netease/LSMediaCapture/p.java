// Stand-in for a NetEase live capture SDK video setting (shrunk name p).
package com.netease.LSMediaCapture;

public class p {
    public int a;

    public p(m video) {
    }
}
