/*
 * Reads strings and dimensions through the application instance, so callers need no Context.
 */
package com.privavan.tm.app.util;

import com.privavan.tm.MainApplication;

/**
 * Resource look-ups on the application context.
 */
public class ResourcesUtils {

    public static String getString(int resId, Object... args) {
        MainApplication app = MainApplication.getInstance();
        // Without args the raw string is returned, so a literal '%' is not read as a format sign.
        return args.length == 0 ? app.getString(resId) : app.getString(resId, args);
    }

    /**
     * A dimension in pixels.
     */
    public static int getDimen(int resId) {
        return MainApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }
}
