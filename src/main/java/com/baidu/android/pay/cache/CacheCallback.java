package com.baidu.android.pay.cache;

/**
 * Marks a receiver of the cache manager's results.
 */
public interface CacheCallback {
}
