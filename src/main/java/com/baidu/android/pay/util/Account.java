package com.baidu.android.pay.util;

import android.content.Context;

/**
 * The account info shared by the pay SDK.
 */
public final class Account {

    /** The shared instance. */
    private static Account instance;

    private Account() {
    }

    /**
     * Get the shared account.
     * @param context the context
     * @param token the account token, null when none is given
     * @return the account
     */
    public static synchronized Account getInstance(final Context context, final String token) {
        if (null == instance) {
            instance = new Account();
        }
        return instance;
    }
}
