/*
 * Stand-in for OkGo's request builder (com.lzy.okgo.request.base.Request, not served here): the URL, parameters,
 * headers, cache settings, retry count and converter of one request; getRawCall() makes a new OkHttp call from
 * them each time it is asked (a retry needs a fresh call). GetRequest sends the parameters in the query,
 * PostRequest as a form body.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected final String baseUrl;
    protected final HttpParams params = new HttpParams();
    protected final Headers.Builder headers = new Headers.Builder();
    protected String cacheKey;
    protected CacheMode cacheMode;
    /** How long a cached answer stays usable, in ms; -1: always. */
    protected long cacheTime = -1;
    protected int retryCount;
    protected Converter<T> converter;

    public Request(String url) {
        this.baseUrl = url;
    }

    /** The OkHttp request for the URL, parameters and headers. */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    public Call getRawCall() {
        okhttp3.Request request = generateRequest(new okhttp3.Request.Builder().headers(headers.build()));
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpParams getParams() {
        return params;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            this.params.put(entry.getKey(), entry.getValue());
        }
        return (R) this;
    }

    /** Sets a request header (replacing an earlier value). */
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** How many times a timed-out request is sent again. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }
}
