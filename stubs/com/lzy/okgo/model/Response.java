/*
 * Stand-in for OkGo's result (com.lzy.okgo.model.Response, not served here): the converted body or the error of
 * one request, with the OkHttp call and response it came from (no response when the call failed).
 */
package com.lzy.okgo.model;

import okhttp3.Call;

public final class Response<T> {

    private final boolean fromCache;
    private final T body;
    private final Throwable exception;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    private Response(boolean fromCache, T body, Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        this.fromCache = fromCache;
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(boolean isFromCache, T body, Call rawCall, okhttp3.Response rawResponse) {
        return new Response<>(isFromCache, body, null, rawCall, rawResponse);
    }

    public static <T> Response<T> error(boolean isFromCache, Call rawCall, okhttp3.Response rawResponse, Throwable exception) {
        return new Response<>(isFromCache, null, exception, rawCall, rawResponse);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    /** The HTTP status, -1 when there was no response. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** The HTTP status message, null when there was no response. */
    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public Call getRawCall() {
        return rawCall;
    }
}
