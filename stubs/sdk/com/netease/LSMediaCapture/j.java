// Stand-in for the NetEase live capture SDK's filter setting (shrunk name j): whether the filter preview is used.
package com.netease.LSMediaCapture;

public class j {
    public boolean a;

    public j(i settings) {
    }
}
