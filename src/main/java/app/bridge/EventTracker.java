/*
 * Sends named events to AppLog's onEventV3, with or without a parameter map.
 */
package app.bridge;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * Named events for the analytics SDK (AppLog).
 */
public class EventTracker {

    public static void addEvent(String event) {
        AppLog.onEventV3(event);
    }

    public static void addEventWithParams(String event, Map<String, Object> params) {
        // A null map goes on as null; any other map has its entries copied into a JSONObject.
        AppLog.onEventV3(event, params == null ? null : new JSONObject(params));
    }
}
