package com.baidu.android.pay.cache;

import android.content.Context;
import android.net.Uri;

/**
 * Loads the resource a request names from its URI.
 */
public interface ResourceLoader {

    /**
     * Load the resource.
     * @param context the context
     * @param req the request
     * @param uri the resource URI
     * @return the loaded resource
     */
    Object load(Context context, CacheRequest req, Uri uri);
}
