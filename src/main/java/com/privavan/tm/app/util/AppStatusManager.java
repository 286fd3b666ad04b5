/*
 * Lazily created, process-wide holder of a single app status flag.
 */
package com.privavan.tm.app.util;

public class AppStatusManager {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;

    /**
     * Starts at STATUS_FORCE_KILLED, so a freshly created process reports -1 until something sets
     * STATUS_NORMAL.
     */
    public int appStatus = STATUS_FORCE_KILLED;

    public static AppStatusManager sAppStatusManager;

    private AppStatusManager() {}

    public static AppStatusManager getInstance(){
        if (sAppStatusManager == null){
            sAppStatusManager = new AppStatusManager();
        }
        return sAppStatusManager;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
