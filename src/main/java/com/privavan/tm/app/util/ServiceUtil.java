/*
 * Starts a service by class through an explicit Intent that carries no extras.
 */
package com.privavan.tm.app.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class ServiceUtil {

    public static void startService(Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }
}
