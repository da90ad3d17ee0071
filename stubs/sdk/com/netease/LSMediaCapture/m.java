// Stand-in for the NetEase live capture SDK's video settings (shrunk name m): frame rate, bit rate, width, height and sub-settings.
package com.netease.LSMediaCapture;

public class m {
    public int a;
    public int b;
    public int c;
    public int d;
    public p e;
    public o f;
    public n g;

    public m(i settings) {
    }
}
