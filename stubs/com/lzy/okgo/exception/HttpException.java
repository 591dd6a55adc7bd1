/*
 * Stand-in for OkGo's HttpException (com.lzy.okgo.exception, not served here): a request that failed for a
 * reason other than an I/O error.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }

    public static HttpException COMMON(String message) {
        return new HttpException(message);
    }

    /** The server answered with 404 or a 5xx status. */
    public static HttpException NET_ERROR() {
        return new HttpException("network error: the server answered 404 or 5xx");
    }
}
