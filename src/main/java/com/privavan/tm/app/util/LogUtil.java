/*
 * Gates Android logging behind one switch, sending each message to a tag the caller gives or to
 * the package name as the default tag.
 */
package com.privavan.tm.app.util;

import android.util.Log;

import com.privavan.tm.MainApplication;

public class LogUtil {

    /**
     * logging tag / target
     */
    private static String commonTarget = MainApplication.getInstance().getPackageName();

    /**
     * TODO: 线上时设为false
     */
    public static boolean showLog = true;

    public static void debug(String target, String msg) {
        // showLog is public and mutable, and when it is false every method here returns without
        // logging.
        if (showLog) {
            Log.d(target, msg);
        }
    }

    /**
     * commonTarget is read once at class load, so MainApplication.getInstance() must already be
     * set the first time LogUtil is touched.
     */
    public static void debug(String msg) {
        if (showLog) {
            Log.d(commonTarget, msg);
        }
    }

    public static void warn(String target, String msg) {
        if (showLog) {
            Log.w(target, msg);
        }
    }

    public static void warn(String msg) {
        if (showLog) {
            Log.w(commonTarget, msg);
        }
    }

    public static void error(String target, String msg, Throwable throwable){
        if (showLog) {
            Log.e(target, msg, throwable);
        }
    }

    public static void error(String target, Throwable throwable) {
        if (showLog) {
            Log.e(target, "", throwable);
        }
    }

    public static void error(Throwable throwable) {
        if (showLog) {
            Log.e(commonTarget, "", throwable);
        }
    }
}
