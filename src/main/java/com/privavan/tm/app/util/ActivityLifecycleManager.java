/*
 * Keeps a process-wide list of weak references to open activities so they can all be finished at
 * once, without the list itself holding them in memory.
 */
package com.privavan.tm.app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * activity生命周期管理
 */
public class ActivityLifecycleManager {

    private static List<WeakReference<Activity>> activitys = new ArrayList<>();

    /**
     * 向Activity管理集合中添加Activity
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        // Inserted at index 0, so the list runs from newest to oldest.
        activitys.add(0, new WeakReference<>(activity));
    }

    /**
     * remove assin activity
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        // WeakReference比较的是引用本身，需按所指对象查找
        for (int i = activitys.size() - 1; i >= 0; i--) {
            // Matched by identity of the referent, and every matching entry is removed.
            if (activitys.get(i).get() == activity) {
                activitys.remove(i);
            }
        }
    }

    public static void closeAllActivitys() {
        // Walks from the end, oldest first, so removing index i leaves the unvisited lower indices
        // in place; cleared references are pruned along the way.
        for (int i = activitys.size() - 1; i >= 0; i-- ) {
            Activity activity = activitys.get(i).get();
            if (activity == null) {
                activitys.remove(i);
                continue;
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void exitApp(){
        closeAllActivitys();
    }
}
