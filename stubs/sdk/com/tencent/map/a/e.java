// Stand-in for the Tencent location SDK's request (shrunk name e): holds the update interval.
package com.tencent.map.a;

public class e {
    long interval;

    public static e a() {
        return new e();
    }

    /** Request level; Android's LocationManager has no such setting. */
    public e a(int level) {
        // The level is dropped; in Tencent's SDK it sets how much address detail comes back.
        return this;
    }

    /** Update interval in milliseconds. */
    public e a(long interval) {
        this.interval = interval;
        return this;
    }
}
