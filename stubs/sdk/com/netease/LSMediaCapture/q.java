// Stand-in for a NetEase live capture SDK stream setting (shrunk name q).
package com.netease.LSMediaCapture;

public class q {
    public int a;

    public q(i settings) {
    }
}
