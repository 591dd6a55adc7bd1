package unnamed;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.JsonConvert;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * The app's backend requests: each goes to the backend base address (setting KEY_BACKEND_URL)
 * plus its path; the whole JSON answer is parsed into the given type and handed to the callback
 * on the main thread.
 */
public class Api {

    public static String baseUrl() {
        return SpHelper.getString("KEY_BACKEND_URL", "http://127.0.0.1:8080/");
    }

    /** Params go in the query. */
    public static <T> JsonRequestCallback<T> get(String path, Map<String, String> params, Type type, ResultCallback<T> callback) {
        return start(OkGo.<T>get(baseUrl() + path), params, type, callback);
    }

    /** Params go in a form body. */
    public static <T> JsonRequestCallback<T> post(String path, Map<String, String> params, Type type, ResultCallback<T> callback) {
        return start(OkGo.<T>post(baseUrl() + path), params, type, callback);
    }

    private static <T> JsonRequestCallback<T> start(Request<T, ? extends Request> request, Map<String, String> params, Type type, ResultCallback<T> callback) {
        if (params != null) request.params(params);
        request.converter(new JsonConvert<T>(type));
        JsonRequestCallback<T> requestCallback = new JsonRequestCallback<>(request, callback);
        requestCallback.start();
        return requestCallback;
    }
}
