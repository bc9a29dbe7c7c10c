package com.keyvalue.core;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Puts the context's resources back on the default locale, so later lookups use it.
     */
    public static void updateLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(Locale.getDefault());
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
