// Stand-in for the NetEase live capture SDK's message listener (shrunk name t).
package com.netease.LSMediaCapture;

public interface t {
    void a(int what, Object obj);
}
