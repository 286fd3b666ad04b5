/*
 * Small UI helpers: the class name of the current activity, taken from MainApplication, and toasts
 * shown in the centre of the screen.
 */
package com.privavan.tm.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.privavan.tm.MainApplication;

public class ActivityUtils {

    /**
     * Class name of the activity resumed last, "" when there is none.
     */
    public static String getCurrentActivityName(Context context) {
        Activity activity = MainApplication.getCurrentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    public static void showCenterLongToast(Context context, int resId) {
        // resId is a string resource; the toast stays up for the long duration.
        showCenter(Toast.makeText(context, resId, Toast.LENGTH_LONG));
    }

    public static void showMiddleShortToast(Context context, String text) {
        showCenter(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    private static void showCenter(Toast toast) {
        // Zero offsets put the toast exactly in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
