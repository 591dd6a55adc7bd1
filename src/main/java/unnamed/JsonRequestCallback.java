package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Runs one request (Api) and hands its converted result, or the error's message, to the
 * ResultCallback on the main thread; nothing is handed on after cancel().
 */
public class JsonRequestCallback<T> extends AbstractRequestCallback<T> {

    public JsonRequestCallback(Request<T, ? extends Request> request, ResultCallback<T> callback) {
        super(request);
        this.callback = callback;
    }

    /** Prepares the cache entry (and its conditional headers), then sends the request. */
    public void start() {
        prepareCacheEntity();
        try {
            executeCall();
        } catch (Throwable e) {
            onError(com.lzy.okgo.model.Response.<T>error(false, call, null, e));
            return;
        }
        enqueueCall();
    }

    public void cancel() {
        canceled = true;
        if (call != null) call.cancel();
    }

    /** A 304 answer to a conditional request is the cached response, still valid (even where it had expired here). */
    @Override
    public boolean interceptResponse(Call call, Response response) {
        if (response.code() != HttpURLConnection.HTTP_NOT_MODIFIED) return false;
        CacheEntity<T> cached = cacheEntity != null ? cacheEntity : (CacheEntity<T>) CacheManager.getInstance().get(request.getCacheKey());
        if (cached == null) return false;
        onSuccess(com.lzy.okgo.model.Response.success(true, cached.getData(), call, response));
        return true;
    }

    @Override
    public void onSuccess(final com.lzy.okgo.model.Response<T> response) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!canceled && callback != null) callback.onSuccess(response.body(), response.message());
            }
        });
    }

    @Override
    public void onError(final com.lzy.okgo.model.Response<T> response) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                Throwable e = response.getException();
                if (!canceled && callback != null) callback.onFail(e == null ? response.message() : e.getMessage());
            }
        });
    }
}
