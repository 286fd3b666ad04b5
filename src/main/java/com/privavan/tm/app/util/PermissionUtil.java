package com.privavan.tm.app.util;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Runtime permission requests through RxPermissions.
 */
public class PermissionUtil {

    private static final int REQUEST_CODE_STORAGE = 1;

    public interface RequestPermission {

        void onRequestPermissionSuccess(int code);

        /** Denied this time; asking again is possible. */
        void onRequestPermissionFailed(int code);

        /** Denied with "don't ask again": only the system settings can grant it now. */
        void onRequestRationaleDenied(int code);
    }

    public static void requestStorage(RequestPermission callback, RxPermissions rxPermissions) {
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (permission.granted) {
                callback.onRequestPermissionSuccess(REQUEST_CODE_STORAGE);
            } else if (permission.shouldShowRequestPermissionRationale) {
                callback.onRequestPermissionFailed(REQUEST_CODE_STORAGE);
            } else {
                callback.onRequestRationaleDenied(REQUEST_CODE_STORAGE);
            }
        });
    }
}
