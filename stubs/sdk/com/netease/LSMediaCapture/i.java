// Stand-in for the NetEase live capture SDK's stream settings (shrunk name i).
package com.netease.LSMediaCapture;

public class i {
    public j a;
    public r b;
    public q c;
    public m d;
    public k e;

    public i(h capture) {
    }
}
