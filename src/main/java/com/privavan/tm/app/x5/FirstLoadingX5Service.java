package com.privavan.tm.app.x5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

import timber.log.Timber;

/**
 * Loads the X5 core in the background and stops itself once the web view side is initialised.
 */
public class FirstLoadingX5Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // false means the system WebView is used instead of the X5 core.
                Timber.d("X5 view init finished, x5 core: %s", isX5Core);
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
