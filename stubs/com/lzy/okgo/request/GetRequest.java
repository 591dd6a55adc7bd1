/*
 * Stand-in for OkGo's GetRequest (com.lzy.okgo, not served here): a GET with the parameters in the query.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                url.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.url(url.build()).get().build();
    }
}
