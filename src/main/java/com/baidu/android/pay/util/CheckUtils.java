package com.baidu.android.pay.util;

import com.baidu.android.pay.cache.exception.CacheException;

/**
 * Checks on the errors of the pay SDK.
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    /**
     * If the error should show the exit dialog: the account and session errors, codes 5000 to 5999.
     * @param cce the error
     * @return true to show the exit dialog
     */
    public static boolean isShowExitDialog(final CacheException cce) {
        int code = cce.getErrorCode();
        // Half-open range: 5000 and 5999 show the dialog, 4999 and 6000 do not.
        return code >= 5000 && code < 6000;
    }
}
