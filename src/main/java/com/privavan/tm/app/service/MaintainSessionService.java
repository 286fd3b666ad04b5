/*
 * Runs a self-rescheduling check on a main-thread Handler: each run sends one userInfo request on
 * the io scheduler and handles the reply on the main thread. The next check is posted only once a
 * reply or an error has arrived, so at most one request is in flight. Both stop paths end in
 * onDestroy, which removes the pending check and disposes of the last request.
 */
package com.privavan.tm.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.util.LoginLocalDataSource;
import com.privavan.tm.index.api.IndexService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks the session every minute while logged in. When the server no longer knows the token (the
 * account logged in elsewhere, or the session ended) it sends the forced-logout broadcast and
 * stops; a network failure just waits for the next check.
 */
public class MaintainSessionService extends Service {

    /**
     * The first check runs one interval after the service starts, not at once.
     */
    private static final long CHECK_INTERVAL_MS = 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mCheck = this::checkSession;

    private Disposable mRequest;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first means a repeated startService restarts the countdown instead of adding a
        // second chain of checks.
        mHandler.removeCallbacks(mCheck);
        mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
        // If the system kills the service it recreates it and calls this again, which restarts the
        // chain.
        return START_STICKY;
    }

    private void checkSession() {
        // No saved token means the user is already logged out, so the service stops without asking
        // the server.
        if (TextUtils.isEmpty(LoginLocalDataSource.getTokenSp())) {
            stopSelf();
            return;
        }
        // Holds only the latest subscription; onDestroy needs it to cancel a reply that could
        // otherwise arrive after the service stops.
        mRequest = ServiceGenerator.createService(IndexService.class).userInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null success counts as failure, so it also triggers the forced logout.
                    if (Boolean.TRUE.equals(response.getSuccess())) {
                        mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
                    } else {
                        // setPackage keeps the broadcast inside this app's own receivers.
                        sendBroadcast(new Intent("jyot_teacher_broadcast_logout").setPackage(getPackageName()));
                        stopSelf();
                    }
                }, error -> mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS));
    }

    @Override
    public void onDestroy() {
        // Without this a queued check would still run after destruction and send a request for a
        // stopped service.
        mHandler.removeCallbacks(mCheck);
        if (mRequest != null) {
            mRequest.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
