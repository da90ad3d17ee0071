// Stand-in for a NetEase live capture SDK audio setting (shrunk name l).
package com.netease.LSMediaCapture;

public class l {
    public int a;

    public l(k audio) {
    }
}
