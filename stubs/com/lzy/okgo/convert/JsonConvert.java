/*
 * Stand-in for a Gson converter of OkGo (com.lzy.okgo.convert, not served here): the whole JSON body parsed with
 * Gson into the given type.
 */
package com.lzy.okgo.convert;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

import okhttp3.Response;

public class JsonConvert<T> implements Converter<T> {

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        try (Reader reader = response.body().charStream()) {
            return new Gson().fromJson(reader, type);
        }
    }
}
