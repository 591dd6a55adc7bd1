package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;

/** How a request uses the cache and hands its result on. */
public interface CachePolicy<T> {

    /** Finds the usable cache entry for the request, or null. */
    CacheEntity<T> prepareCacheEntity();

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
