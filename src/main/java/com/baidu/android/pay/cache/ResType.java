package com.baidu.android.pay.cache;

/**
 * The type of a cached resource.
 */
public enum ResType {
    /** API data, loaded as text. */
    api,
    /** An image, loaded as a drawable. */
    image
}
