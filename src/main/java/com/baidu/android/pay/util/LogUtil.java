package com.baidu.android.pay.util;

import android.util.Log;

/**
 * Log helper of the pay SDK.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void e(final String tag, final String msg, final Throwable e) {
        Log.e(tag, msg, e);
    }
}
