package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Stand-in for OkGo 3.x (not served here): com.lzy.okgo.model.HttpHeaders, ordered request
 * headers (a null key or value is ignored).
 */
public class HttpHeaders implements Serializable {

    /**
     * OkGo's HttpHeaders also carries header-name constants and static Accept-Language and
     * User-Agent defaults, which its Request adds to every request; none of these exist in this
     * stub.
     */
    public LinkedHashMap<String, String> headersMap;

    public HttpHeaders() {
        headersMap = new LinkedHashMap<>();
    }

    public HttpHeaders(String key, String value) {
        this();
        put(key, value);
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null && headers.headersMap != null && !headers.headersMap.isEmpty()) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    public void clear() {
        headersMap.clear();
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }

    @Override
    public String toString() {
        return "HttpHeaders{" + "headersMap=" + headersMap + '}';
    }
}
