/*
 * Writes location results straight into LocationManager's package-visible fields. On a zero error
 * code it stores the coordinates and the normalized city, notifies the optional OnLocatedListener,
 * uploads the position and stops locating. Any other code only clears locationSuccess.
 */
package com.fentetix.coffee.location;

import com.tencent.map.a.a;
import com.tencent.map.a.b;

class LocationCallback implements b {

    final LocationManager manager;

    LocationCallback(LocationManager manager) {
        this.manager = manager;
    }

    private void reportAndStop() {
        manager.uploadLocation();
        manager.stopLocate();
    }

    @Override
    public void a(a location, int error, String reason) {
        if (error == 0) {
            manager.latitude = location.b();
            manager.longitude = location.c();
            manager.cityName = manager.normalizeCity(location.e());
            System.out.println(manager.cityName +"   " + manager.latitude +"  "+ manager.longitude);

            if (manager.locationCallback != null) {
                manager.locationCallback.onLocated(manager.latitude, manager.longitude);
            }
            // The upload reads the fields that were just stored, so it must run after them.
            reportAndStop();
            manager.locationSuccess = true;
        } else {
            manager.locationSuccess = false;
        }

    }
}
