/*
 * Stand-in for OkGo's HttpParams (com.lzy.okgo.model, not served here): a request's parameters, by name.
 */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final Map<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** Sets the parameter (replacing an earlier value). */
    public void put(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
    }
}
