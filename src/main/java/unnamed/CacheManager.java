package unnamed;

import com.lzy.okgo.cache.CacheEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The response cache, kept in memory for the life of the process, by cache key. */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public CacheEntity<?> get(String key) {
        return entries.get(key);
    }

    public <T> CacheEntity<T> replace(String key, CacheEntity<T> entity) {
        entries.put(key, entity);
        return entity;
    }

    public boolean remove(String key) {
        return entries.remove(key) != null;
    }
}
