/*
 * Stand-in for OkGo's CacheMode (com.lzy.okgo.cache, not served here): how a request uses the response cache.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Nothing is cached. */
    NO_CACHE,
    /** HTTP caching: the response's own headers (Cache-Control, Expires) say how long it stays usable. */
    DEFAULT,
    /** The request's cache time says how long a cached answer stays usable; read when the request fails. */
    REQUEST_FAILED_READ_CACHE,
    /** The request's cache time says how long a cached answer stays usable; the request only runs without one. */
    IF_NONE_CACHE_REQUEST,
    /** The request's cache time says how long a cached answer stays usable; it is shown first, then the request runs. */
    FIRST_CACHE_THEN_REQUEST
}
