package com.baidu.android.pay.cache;

/**
 * A request for a cached resource.
 */
public class CacheRequest {
    /** The type of the requested resource. */
    public ResType resType;
}
