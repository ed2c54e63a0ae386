package com.baidu.android.pay.cache;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared cache manager, holding the registered resource loaders.
 */
public final class CacheManager {

    /** The shared instance. */
    private static CacheManager instance;

    /** The registered loaders, one of each class. */
    private final Map<Class<?>, ResourceLoader> loaders = new LinkedHashMap<Class<?>, ResourceLoader>();

    private CacheManager() {
    }

    /**
     * Get the shared manager.
     * @param context the context
     * @return the cache manager
     */
    public static synchronized CacheManager getInstance(final Context context) {
        if (null == instance) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Register a loader; it takes the place of a loader of the same class.
     * @param loader the loader
     */
    public synchronized void registerLoader(final ResourceLoader loader) {
        // The key is the loader's runtime class. A new loader of a class already registered
        // replaces the old one but keeps its place in the registration order.
        loaders.put(loader.getClass(), loader);
    }
}
