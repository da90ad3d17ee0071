// Stand-in for the app's web pages: the date-preference pages (page/position.html, page/time.html) with the setting they save, and a city-activity page (page/city.html).
package standin;

import java.util.Map;

final class Pages {
    private final Store store;

    Pages(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> r) {
        r.put("page/position.html", c -> page(c, "常去地点", "oftenPlace", "lng=" + c.get("lng") + " lat=" + c.get("lat")));
        r.put("page/time.html", c -> page(c, "约会时间", "appointTime", ""));
        r.put("page/city.html", c -> "<html><head><title>同城活动</title></head><body><h1>同城活动</h1><script>"
                + "control.getTitle('同城活动');control.isShowRightShareItem(true);"
                + "control.shareResultsInfo('{\"shareTitle\":\"同城活动\",\"shareContent\":\"一起来喝咖啡\",\"shareUrl\":\"" + store.baseUrl + "page/city.html?from=\"}');"
                + "</script></body></html>");
        r.put("setting/saveRecommendSet.do", this::save);
        // The app's location report (location/LocationManager) is posted to the server's root.
        r.put("", c -> {
            store.record("location", "userId", c.user().userId, "longitude", c.get("longitude"), "latitude", c.get("latitude"), "cityCode", c.get("cityCode"));
            return Call.ok("", null);
        });
    }

    /** A form that saves one preference through setting/saveRecommendSet.do, then tells the app through control.onSuccess(), or shows the refusal and stays. */
    private String page(Call c, String title, String field, String note) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + note + "</p><p id=\"m\"></p>"
                + "<input id=\"v\"><button onclick=\"var x=new XMLHttpRequest();x.open('POST','" + store.baseUrl + "setting/saveRecommendSet.do');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.onload=function(){var r=JSON.parse(x.responseText);if(r.status==1)control.onSuccess();else document.getElementById('m').textContent=r.msg;};"
                + "x.send('token=" + c.get("token") + "&" + field + "='+encodeURIComponent(document.getElementById('v').value));\">保存</button>"
                + "<button onclick=\"control.goBack()\">返回</button></body></html>";
    }

    /** Saves the places (oftenPlace) or the times (appointTime) the user prefers for dates. */
    private Object save(Call c) {
        Store.User u = c.user();
        String place = c.get("oftenPlace"), time = c.get("appointTime");
        if ((place == null || place.isEmpty()) && (time == null || time.isEmpty())) return Call.fail(0, "请选择后再保存");
        if (place != null && !place.isEmpty()) store.config.put("oftenPlace." + u.userId, place);
        if (time != null && !time.isEmpty()) store.config.put("appointTime." + u.userId, time);
        store.payOnce(u, store.configInt("preferenceCoffee", 5), 6, "设置约会偏好");
        return Call.ok("设置成功", null);
    }
}
