/*
 * Holds the target URL and an ordered param map that GetOrderHttpAsyncTask turns into the form
 * body.
 */
package com.ck.sdk.bean;

import java.util.LinkedHashMap;

/**
 * A request to the SDK's server: its URL and its params.
 */
public class RequestBean {
    private final String url;
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public RequestBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public void addParam(String key, String value) {
        // Re-adding a key replaces its value but keeps its first position.
        params.put(key, value);
    }
}
