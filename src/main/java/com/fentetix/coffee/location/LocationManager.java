/*
 * Lazily created singleton that asks for a location fix and reports it to the server. startLocate
 * passes a request and a LocationCallback to locator.a. The callback fills latitude, longitude and
 * cityName, then calls uploadLocation and stopLocate. The locating flag keeps repeated start or
 * stop calls from passing the listener twice. Uploads go through TaskRequestManager, with this
 * class as the TaskListener for the result.
 */
package com.fentetix.coffee.location;

import android.util.SparseArray;

import com.tencent.map.a.b;
import com.tencent.map.a.c;
import com.tencent.map.a.e;
import com.fentetix.coffee.manager.TaskRequestManager;
import com.fentetix.coffee.system.AppContext;
import com.fentetix.coffee.task.ApiTask;
import com.fentetix.coffee.task.TaskListener;
import com.fentetix.coffee.task.bean.BaseBean;
import com.fentetix.coffee.util.AppLog;
import com.fentetix.coffee.util.StringUtils;

/**
 * 位置服务管理类（依赖于腾讯定位）
 */
public class LocationManager implements TaskListener {

    private static LocationManager instance = null;
    private static int locateTimeoutMs = 60000; // 定位超时，单位毫秒

    /**
     * True between startLocate and stopLocate, and it gates both methods.
     */
    private boolean locating;
    public boolean locationSuccess = false;
    
    public double latitude;
    public double longitude;
    String cityName;
    public c locator = null;
    public b locationListener = null;

    OnLocatedListener locationCallback;

    /**
     * Keyed by action id. interceptResult treats any id with no entry here as intercepted, and
     * onSuccess removes the entry for the finished id.
     */
    private SparseArray<ApiTask> requestTasks = new SparseArray<ApiTask>();

    private LocationManager() {
        locator = c.a(AppContext.appContext);
        locationListener = new LocationCallback(this);
        locator.a(1);
    }

    public static LocationManager getInstance() {
        if (null == instance) {
            instance = new LocationManager();
        }
        return instance;
    }

    /**
     * Strips the suffix "市" and then normalizes through StringUtils, so the value sent as cityCode
     * lacks that suffix.
     */
    final String normalizeCity(String city) {
        return StringUtils.normalize(StringUtils.removeSuffix(city, "市"));
    }

    final void uploadLocation() {
        // Only a logged-in account uploads. Otherwise the fix stays in the fields and no request
        // is made.
        if (AppContext.loginAccount != null) {
            // Async POST with BaseBean as the result type. The trailing arguments are key/value
            // pairs, with cityName sent under the key cityCode.
            TaskRequestManager.getInstance().requestAsync(129, "", "POST", this,
                    BaseBean.class, false, -1,
                    "longitude", String.valueOf(longitude),
                    "latitude", String.valueOf(latitude),
                    "cityCode",cityName);
        }
    }

    @Override
    public void onSuccess(int actionId, BaseBean result) {
        requestTasks.remove(actionId);
    }

    @Override
    public boolean interceptResult(int actionId, ApiTask task) {
        // Returns true whenever requestTasks holds no task for this action id.
        return requestTasks.get(actionId) == null;
    }

    public void startLocate() {
        AppLog.debug("Location", "startLocate");
        // A second call while a request is active is ignored, so the listener is passed only once.
        if (!locating) {
            locating = true;
            e request = e.a().a(3).
                    a(10000L);
            // The returned code is only printed, never checked.
            int code = locator.a(request, locationListener);
            System.out.println("-------------------" + code);
        }
    }

    public void stopLocate() {
        AppLog.debug("Location", "stopLocate");
        // Does nothing unless a request is active, so a call after the callback has already
        // stopped locating has no effect.
        if (locating) {
            locating = false;
            locator.a(locationListener);
        }
    }
}
