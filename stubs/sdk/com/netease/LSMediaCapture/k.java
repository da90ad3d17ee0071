// Stand-in for the NetEase live capture SDK's audio settings (shrunk name k): sample rate, bits, buffer size, bit rate, channels and a sub-setting.
package com.netease.LSMediaCapture;

public class k {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public l f;

    public k(i settings) {
    }
}
