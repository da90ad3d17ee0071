// Stand-in for the Tencent location SDK's location (shrunk name a): an Android Location, its city from Android's Geocoder.
package com.tencent.map.a;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class a {
    private final Context context;
    private final Location location;

    a(Context context, Location location) {
        this.context = context;
        this.location = location;
    }

    /** Latitude. */
    public double b() {
        return location.getLatitude();
    }

    /** Longitude. */
    public double c() {
        return location.getLongitude();
    }

    /** City name, empty when Android's Geocoder finds none. */
    public String e() {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(b(), c(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getLocality() != null) {
                return found.get(0).getLocality();
            }
        } catch (IOException ignored) {
        }
        return "";
    }
}
