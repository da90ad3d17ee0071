// Stand-in for a NetEase live capture SDK video setting (shrunk name o): the camera id.
package com.netease.LSMediaCapture;

public class o {
    public int a;

    public o(m video) {
    }
}
