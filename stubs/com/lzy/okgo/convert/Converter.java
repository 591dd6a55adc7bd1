/*
 * Stand-in for OkGo's Converter (com.lzy.okgo.convert, not served here): turns an HTTP response into the
 * request's result type.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
