/*
 * Wraps an OkGo request so that subclasses can run it through OkHttp with a cache lookup, retries
 * on timeout and a single result dispatch. prepareCacheEntity fills in a default cache key and
 * mode, then loads a cached entry and keeps it only if it is usable. executeCall creates the raw
 * Call once, and enqueueCall sends it and routes the outcome to onError or onSuccess, saving the
 * converted body to the cache first. The canceled flag is checked each time a new Call is built,
 * so a cancel that arrives before the first call or between retries stops the request.
 * postToMainThread hands work to OkGo's delivery.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/** 描述:请求的回调封装 */
public abstract class AbstractRequestCallback<T> implements CachePolicy<T> {

    /**
     * Set by the first executeCall, so any later executeCall throws instead of building a second
     * call.
     */
    protected boolean executed;
    /**
     * Volatile because OkHttp callback threads read it when they decide whether to start a retry.
     */
    protected volatile boolean canceled;

    protected Request<T, ? extends Request> request;
    protected ResultCallback<T> callback;
    protected Call call;
    protected CacheEntity<T> cacheEntity;

    /**
     * Counts the timeout retries made so far, and is compared against request.getRetryCount() in
     * onFailure.
     */
    protected volatile int retryCount = 0;

    public AbstractRequestCallback(Request<T, ? extends Request> request) {
        this.request = request;
    }

    /**
     * Returning true ends onResponse right after the status check, so no conversion, caching or
     * success or error callback runs, and the subclass must handle the response itself.
     */
    public boolean interceptResponse(Call call, Response response) {
        return false;
    } // 请求完成后，回调给用户之前，拦截处理

    /** 缓存相关的回调 */
    @Override
    public CacheEntity<T> prepareCacheEntity() {
        // The default key is the base URL joined with the URL params, so requests with the same
        // URL and params share one cache entry.
        if (request.getCacheKey() == null) {
            request.cacheKey(HttpUtils.createUrlFromParams(request.getBaseUrl(), request.getParams().urlParamsMap));
        }
        // A request with no mode set is treated as having caching turned off.
        if (request.getCacheMode() == null) {
            request.cacheMode(CacheMode.NO_CACHE);
        }
        CacheMode cacheMode = request.getCacheMode();
        if (cacheMode != CacheMode.NO_CACHE) {
            CacheManager cache = CacheManager.getInstance();
            cacheEntity = (CacheEntity<T>) cache.get(request.getCacheKey());
            HeaderParser.addCacheHeaders(request, cacheEntity, cacheMode);
            // HeaderParser receives the entry before this expiry check, so it may see an entry
            // that is about to be discarded.
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis())) {
                cacheEntity.setExpire(true);
            }
        }
        // Null means there is no usable cache: the entry is dropped unless it is unexpired and has
        // both data and response headers.
        if (cacheEntity == null || cacheEntity.isExpire() || cacheEntity.getData() == null || cacheEntity.getResponseHeaders() == null) {
            cacheEntity = null;
        }
        return cacheEntity;
    }

    private void saveCache(Headers headers, T t) {
        if (request.getCacheMode() == CacheMode.NO_CACHE) return;
        // Bitmap对象不进行缓存
        if (t instanceof Bitmap) return;
        // When createCacheEntity yields null, the key's old entry is removed instead of being left
        // in place.
        CacheEntity<T> cache = HeaderParser.createCacheEntity(headers, t, request.getCacheMode(), request.getCacheKey());
        if (cache == null) {
            CacheManager.getInstance().remove(request.getCacheKey());
        } else {
            CacheManager.getInstance().replace(request.getCacheKey(), cache);
        }
    }

    /** 创建原始请求，只能执行一次 */
    public synchronized Call executeCall() throws Throwable {
        if (executed) throw HttpException.COMMON("Already executed!");
        executed = true;

        call = request.getRawCall();
        // Applies a cancel that was requested before any Call existed.
        if (canceled) call.cancel();
        return call;
    }

    /** 加入队列，开始异步请求 */
    protected void enqueueCall() {
        call.enqueue(
                new Callback() {

                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // 超时异常时重试
                        if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                            retryCount++;
                            // A fresh raw call is built because an OkHttp Call cannot be enqueued
                            // twice, and the field is replaced so that a later cancel reaches the
                            // live call.
                            AbstractRequestCallback.this.call = request.getRawCall();
                            if (canceled) {
                                AbstractRequestCallback.this.call.cancel();
                            } else {
                                // Re-enqueues the same Callback, so each retry goes through this
                                // same failure and response handling.
                                AbstractRequestCallback.this.call.enqueue(this);
                            }
                        } else if (!call.isCanceled()) {
                            // 错误回调
                            com.lzy.okgo.model.Response<T> error = com.lzy.okgo.model.Response.error(false, call, null, e);
                            // Reached only for calls that were not canceled, so cancelling never
                            // produces an error callback.
                            onError(error);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // 404或服务器错误按网络错误处理
                        int code = response.code();
                        // A 404 or any 5xx status is reported as NET_ERROR before conversion,
                        // while other codes such as 401 still reach the converter.
                        if (code == 404 || code >= 500) {
                            com.lzy.okgo.model.Response<T> error = com.lzy.okgo.model.Response.error(false, call, response, HttpException.NET_ERROR());
                            onError(error);
                            return;
                        }

                        // 子类可拦截响应
                        if (interceptResponse(call, response)) return;

                        // A failure in conversion or in saving the cache becomes onError with the
                        // response attached, and the cache is written before onSuccess runs.
                        try {
                            // 解析服务器返回的数据
                            T body = request.getConverter().convertResponse(response);
                            // 缓存处理
                            saveCache(response.headers(), body);
                            // 成功回调
                            com.lzy.okgo.model.Response<T> success = com.lzy.okgo.model.Response.success(false, body, call, response);
                            onSuccess(success);
                        } catch (Throwable e) {
                            com.lzy.okgo.model.Response<T> error = com.lzy.okgo.model.Response.error(false, call, response, e);
                            onError(error);
                        }
                    }
                });
    }

    /**
     * Delivery goes through OkGo's delivery handler, which the comment below describes as the main
     * thread.
     */
    protected void postToMainThread(Runnable runnable) {
        // 传递到主线程
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
