/*
 * Wraps fastjson parsing and serialising so that no exception escapes. Each failure is logged, and
 * the caller gets null for beans and lists, an empty string for JSON output, or an empty map.
 */
package app.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static final String TAG = "o";

    public static <T> T parseBean(String jsonStr, Class<T> classOfT) {
        try {
            return JSON.parseObject(jsonStr, classOfT);
        } catch (Exception e) {
            LogUtils.errorTagged(TAG, "json2Bean() json format to " + classOfT.getName() + ", e: " + e);
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T parseBeanType(String jsonStr, Type type) {
        try {
            // Taking a Type instead of a Class lets callers parse generic targets, such as a list
            // of beans.
            return JSON.parseObject(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.errorTagged(TAG, "json2Bean() json format to " + type.getClass() + ", e: " + e);
        }
        return null;
    }

    public static String toJson(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            LogUtils.errorTagged(TAG, "toJsonString() called with: value = " + obj + ", e: " + e);
        }

        return "";
    }

    public static <T> List<T> parseList(String jsonStr, Class<T> targetClass) {
        try {
            return JSON.parseArray(jsonStr, targetClass);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.errorTagged(TAG, "json2List() json format to " + targetClass.getName() + ", e: " + e);
            return null;
        }
    }

    public static Map<String, Object> parseMap(String jsonStr) {
        try {
            // fastjson's JSONObject implements Map, so it is returned directly. A null parse
            // result is replaced by an empty map, so callers never receive null.
            Map<String, Object> jsonObject = JSON.parseObject(jsonStr);
            return jsonObject == null ? new HashMap<>() : jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.errorTagged(TAG, "json2Map() json format to " + jsonStr + ", e: " + e);
            return new HashMap<>();
        }
    }
}
