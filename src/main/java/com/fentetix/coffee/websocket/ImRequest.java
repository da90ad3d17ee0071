/*
 * Builds one JSON request: the constructor stores the request type, put adds fields, and send
 * passes the text to the ImSocketManager singleton.
 */
package com.fentetix.coffee.websocket;

import org.json.JSONException;
import org.json.JSONObject;

public class ImRequest {
    private JSONObject params;

    public ImRequest(int requestType) {
        params = new JSONObject();
        put("", requestType);
    }

    public void send() {
        ImSocketManager.getInstance().send(toJson());
    }

    /**
     * A JSONException is printed and that field is skipped, leaving earlier fields intact.
     */
    public void put(String key, Object value) {
        if (params != null) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String toJson() {
        return params != null ? params.toString() : null;
    }
}
