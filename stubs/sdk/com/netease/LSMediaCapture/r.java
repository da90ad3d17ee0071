// Stand-in for a NetEase live capture SDK stream setting (shrunk name r).
package com.netease.LSMediaCapture;

public class r {
    public int a;

    public r(i settings) {
    }
}
