// Stand-in for the Tencent location SDK's locator (shrunk name c): hands on to Android's own LocationManager.
package com.tencent.map.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final Context context;
    private final LocationManager manager;
    private final Map<b, LocationListener> listeners = new HashMap<b, LocationListener>();

    private c(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static c a(Context context) {
        return new c(context);
    }

    /** Coordinate type; Android reports WGS84 only. */
    public void a(int coordinateType) {
    }

    /** Reports the newest last known location at once, then each update; returns 0. */
    public int a(e request, final b listener) {
        // Every update carries error 0 and an empty reason; Tencent's SDK reports failed fixes
        // through these two arguments.
        LocationListener forward = location -> listener.a(new a(context, location), 0, "");
        listeners.put(listener, forward);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
            manager.requestLocationUpdates(provider, request.interval, 0, forward, Looper.getMainLooper());
        }
        if (last != null) {
            final Location lastKnown = last;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listeners.get(listener) == forward) {
                    forward.onLocationChanged(lastKnown);
                }
            });
        }
        // Always 0 here; Tencent's SDK returns a nonzero code when updates can't start.
        return 0;
    }

    public void a(b listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }
}
