/*
 * Opens a URI through the context's content resolver and returns what it holds as a bitmap
 * drawable or as text, chosen by the request's resource type. load is the only public entry point.
 * It sends image requests to the decode path, which retries once after unexpected errors, and api
 * requests to the text path, which reads the stream line by line. Exceptions while reading give
 * null, while missing arguments or any other type return the URI itself.
 */
package com.baidu.android.pay.cache.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.baidu.android.pay.cache.CacheRequest;
import com.baidu.android.pay.cache.ResType;
import com.baidu.android.pay.cache.ResourceLoader;
import com.baidu.android.pay.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This Kind loader load the uri type data as drawable or text.
 */
public class UriResourceLoader implements ResourceLoader {

    /** TAG for log. */
    private static final String TAG = UriResourceLoader.class.getSimpleName();

    /**
     * Load drawable resource from URI.
     * 
     * @param uri the drawable URI
     * @return the drawable resource
     */
    private Drawable loadDrawable(final Context context, final Uri uri) {
        BitmapDrawable drawable = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel with no alpha, half the memory of ARGB_8888, so
        // transparency is lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            drawable = new BitmapDrawable(BitmapFactory.decodeStream(is, null, options));
        } catch (FileNotFoundException e) {
            // A missing resource is not retried; the method returns null.
            drawable = null;
            LogUtil.e(TAG, "file not found error when create Drawable from URI=" + uri, e);
        } catch (Exception e) {
            // The retry opens the URI again: the failed attempt may have consumed the stream, or
            // never opened it.
            LogUtil.e(TAG, "Do retry, after unknow error when create Drawable from URI=" + uri, e);
            try {
                // The first stream is closed before the variable is reassigned, or it would never
                // be closed.
                if (null != is) {
                    is.close();
                }
                is = context.getContentResolver().openInputStream(uri);
                drawable = new BitmapDrawable(BitmapFactory.decodeStream(is, null, options));
            } catch (Exception e1) {
                drawable = null;
                LogUtil.e(TAG, "Failed. Unknow error when create Drawable from URI=" + uri, e1);
            }
        } finally {
            // This closes whichever stream is current, which is the retry's stream when a retry
            // ran.
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return drawable;
    }

    /**
     * Load api data from uri.
     * 
     * @param uri the api uri
     * @return API data
     */
    private String loadText(final Context context, final Uri uri) {
        String ret = null;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            StringBuffer sb = new StringBuffer();
            is = context.getContentResolver().openInputStream(uri);
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine strips line endings and nothing is appended between lines, so content
            // "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            ret = sb.toString();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "file not found error when get api data from URI=" + uri, e);
        } catch (Exception e) {
            // Any other read error also leaves ret null.
            Log.e(TAG, "Translate to JSONObject failed.", e);
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            // Closing the reader closes its wrapped stream too, which was already closed above.
            if (null != reader) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }

    @Override
    public Object load(final Context context, final CacheRequest req, final Uri uri) {
        // The URI is returned unchanged when the context, request type or URI is null, or the type
        // is neither api nor image.
        Object obj = uri;
        ResType type = null;
        if (null != req) {
            // A null request leaves type null, which skips loading.
            type = req.resType;
        }
        if (null != context && null != type && null != uri) {
            switch (type) {
                case api:
                    obj = loadText(context, uri);
                    break;
                case image:
                    obj = loadDrawable(context, uri);
                    break;
            }
        }
        return obj;
    }

}
