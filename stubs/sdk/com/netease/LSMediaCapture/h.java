// Stand-in for the NetEase live capture SDK's capture (shrunk name h): no camera or stream; reports started and stopped to its t listener on the main looper.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class h {
    /** The codes the host screen takes for streaming started (it drops its loading dialog) and stopped (it pushes again after a network change). */
    private static final int STARTED = 36;
    private static final int STOPPED = 26;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final t listener;

    public h(Context context, t listener, int width, int height) {
        this.listener = listener;
    }

    /** Starts the preview on the view with the given camera. */
    public void a(SurfaceView view, int cameraId) {
    }

    /** Sets the filter type. */
    public void a(int filterType) {
    }

    /** Sets the log level and log folder. */
    public void a(int logLevel, String logPath) {
    }

    /** Sets up the stream to the URL; true when it can be pushed. */
    public boolean a(String url, i config) {
        return true;
    }

    public void b() {
    }

    /** Stops the preview. */
    public void c() {
    }

    /** Releases the capture. */
    public void d() {
    }

    /** Starts streaming. */
    public void e() {
        report(STARTED);
    }

    /** Stops streaming. */
    public void f() {
        report(STOPPED);
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }

    /** Switches the camera. */
    public void j() {
    }

    public void k() {
    }

    public void l() {
    }

    public void m() {
    }

    public void n() {
    }

    public void o() {
    }

    public void startCapture() {
        e();
    }

    public void stopPreview() {
        c();
    }

    public void stopCapture() {
        f();
    }

    public void release() {
        d();
    }

    private void report(final int what) {
        handler.post(() -> listener.a(what, null));
    }
}
