package com.privavan.tm.app.util;

import android.widget.Toast;

import com.privavan.tm.MainApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    /**
     * Formats only when args are given, so a plain message may hold '%'.
     */
    public static void show(String fmt, Object... args) {
        String text = args.length == 0 ? fmt : String.format(fmt, args);
        Toast.makeText(MainApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
