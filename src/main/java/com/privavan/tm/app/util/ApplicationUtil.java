package com.privavan.tm.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.core.engine.engine.ServiceGenerator;
import com.privavan.tm.app.service.MaintainSessionService;
import com.privavan.tm.login.api.LoginService;
import com.privavan.tm.login.ui.LoginActivity;

import java.io.File;

import io.reactivex.schedulers.Schedulers;

public class ApplicationUtil {

    private static final String FILE_PROVIDER_AUTHORITY = "com.privavan.tm.fileprovider";

    /**
     * Closes every activity, then ends the process.
     */
    public static void exitApp(Activity activity) {
        ActivityLifecycleManager.exitApp();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Ends the session on the server (errors ignored), forgets the user, stops the session
     * keep-alive, closes every activity and opens the login screen as a new task.
     */
    public static void logoutApp(Context context) {
        // The request carries the token (RequestBodyInterceptor reads it when sending), so it is
        // cleared only once the request is over.
        ServiceGenerator.createService(LoginService.class).logout()
                .subscribeOn(Schedulers.io())
                .doFinally(() -> LoginLocalDataSource.updateTokenSp(""))
                .subscribe(response -> { }, error -> { });
        MainApplication.setUserInfo(null);
        context.stopService(new Intent(context, MaintainSessionService.class));
        ActivityLifecycleManager.closeAllActivitys();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * True while an activity of the app is alive (the one resumed last is not finishing).
     */
    public static boolean isCurrentAppRunning(Context context) {
        Activity activity = MainApplication.getCurrentActivity();
        return activity != null && !activity.isFinishing();
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
