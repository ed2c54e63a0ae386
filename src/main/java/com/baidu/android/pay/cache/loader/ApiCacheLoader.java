/*
 * Loads API data for the cache. For an api request it reads the whole body at the URI as UTF-8
 * text. Any other request gets the URI back unchanged, and a failed read is logged and gives null.
 */
package com.baidu.android.pay.cache.loader;

import android.content.Context;
import android.net.Uri;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.ResType;
import com.baidu.android.pay.cache.ResourceLoader;
import com.baidu.android.pay.util.LogUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * This Kind loader load the api data from the network URI as text.
 */
public class ApiCacheLoader implements ResourceLoader {

    /** TAG for log. */
    private static final String TAG = ApiCacheLoader.class.getSimpleName();

    @Override
    public Object load(final Context context, final CacheRequest req, final Uri uri) {
        // A request that is not for api data, or has no URI, is not loaded; the URI itself is
        // returned.
        if (null == req || ResType.api != req.resType || null == uri) {
            return uri;
        }
        try {
            InputStream is = new URL(uri.toString()).openStream();
            try {
                // The \A delimiter (start of input) makes the whole stream one token, so an empty
                // body has no token and yields the empty string.
                Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            } finally {
                // Closed in finally so the stream is released even when reading throws.
                is.close();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "load api data failed from URI=" + uri, e);
            return null;
        }
    }
}
