package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

import java.util.Date;

import okhttp3.Headers;

/** Reads and writes the HTTP caching headers of requests and cached responses. */
public class HeaderParser {

    /** Makes the request conditional on the cached response (If-None-Match / If-Modified-Since). */
    public static <T> void addCacheHeaders(Request<T, ? extends Request> request, CacheEntity<T> cacheEntity, CacheMode cacheMode) {
        if (cacheEntity == null || cacheMode == CacheMode.NO_CACHE) return;
        Headers headers = cacheEntity.getResponseHeaders();
        if (headers == null) return;
        String eTag = headers.get("ETag");
        if (eTag != null) request.headers("If-None-Match", eTag);
        String lastModified = headers.get("Last-Modified");
        if (lastModified != null) request.headers("If-Modified-Since", lastModified);
    }

    /**
     * The cache entry for a response, or null when it must not be cached. DEFAULT mode follows
     * the response's Cache-Control (no-cache/no-store: null; max-age) or Expires, and the entry
     * expires at that time; the other modes cache every response, stamped with the time it was
     * saved (their expiry is the request's cache time).
     */
    public static <T> CacheEntity<T> createCacheEntity(Headers headers, T data, CacheMode cacheMode, String cacheKey) {
        long localExpire;
        if (cacheMode == CacheMode.DEFAULT) {
            String cacheControl = headers.get("Cache-Control");
            Date expires = headers.getDate("Expires");
            if (cacheControl == null && expires == null) return null;
            long maxAge = 0;
            if (cacheControl != null) {
                for (String token : cacheControl.split(",")) {
                    token = token.trim().toLowerCase();
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        return null;
                    } else if (token.startsWith("max-age=")) {
                        try {
                            maxAge = Long.parseLong(token.substring("max-age=".length()).trim());
                        } catch (NumberFormatException e) {
                            maxAge = 0;
                        }
                    }
                }
            }
            Date date = headers.getDate("Date");
            long now = date != null ? date.getTime() : System.currentTimeMillis();
            if (maxAge > 0) {
                localExpire = now + maxAge * 1000;
            } else if (expires != null) {
                localExpire = expires.getTime();
            } else {
                return null;
            }
        } else {
            localExpire = System.currentTimeMillis();
        }
        CacheEntity<T> cacheEntity = new CacheEntity<>();
        cacheEntity.setKey(cacheKey);
        cacheEntity.setData(data);
        cacheEntity.setLocalExpire(localExpire);
        cacheEntity.setResponseHeaders(headers);
        return cacheEntity;
    }
}
