package com.baidu.android.pay.res;

import android.content.Context;

/**
 * Looks up the pay SDK's resources by name.
 */
public final class PayResources {

    private PayResources() {
    }

    /**
     * Get a string resource by its name.
     * @param context the context
     * @param name the resource name
     * @return the string
     */
    public static String getString(final Context context, final String name) {
        // An unknown name gives id 0, and getString(0) throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string",
                context.getPackageName()));
    }
}
