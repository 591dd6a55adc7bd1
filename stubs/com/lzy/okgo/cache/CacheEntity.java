/*
 * Stand-in for OkGo's CacheEntity (com.lzy.okgo.cache, not served here): one cached answer: its key, data,
 * response headers and a time (localExpire) that is, in DEFAULT mode, when it expires and, in the other modes,
 * when it was saved.
 */
package com.lzy.okgo.cache;

import okhttp3.Headers;

public class CacheEntity<T> {

    private String key;
    private T data;
    private Headers responseHeaders;
    private long localExpire;
    private boolean expire;

    /**
     * Whether the entry is out of date at time now (ms). DEFAULT mode: localExpire is past. Other modes: cacheTime
     * ms have gone by since localExpire; a negative cacheTime never expires.
     */
    public boolean checkExpire(CacheMode cacheMode, long cacheTime, long now) {
        if (cacheMode == CacheMode.DEFAULT) return localExpire < now;
        if (cacheTime < 0) return false;
        return localExpire + cacheTime < now;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Headers responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public long getLocalExpire() {
        return localExpire;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
