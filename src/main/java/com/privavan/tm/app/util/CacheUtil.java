/*
 * Reports and clears the same list of cache folders, so the size shown matches what clearing
 * removes. The total is summed recursively and formatted into KB, MB or GB. Clearing empties each
 * folder but keeps the folders themselves.
 */
package com.privavan.tm.app.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders: internal and external cache and the image cache.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = 0;
        for (File dir : getCacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        for (File dir : getCacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static List<File> getCacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        // Null when external storage is unavailable, and then the folder is left out.
        if (context.getExternalCacheDir() != null) {
            dirs.add(context.getExternalCacheDir());
        }
        // Without external storage the image cache lies inside getCacheDir(): counted there already.
        File imageDir = AppPathUtil.getImageDiskCacheDir(context);
        // Only a direct child of getCacheDir() is recognised as already counted.
        if (!context.getCacheDir().equals(imageDir.getParentFile())) {
            dirs.add(imageDir);
        }
        return dirs;
    }

    private static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            // Also reached for a plain file; a missing path has length 0.
            return file.length();
        }
        long size = 0;
        // Null on an I/O error or an unreadable folder, which then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory can only be deleted once it is empty, so children go first; failed
                // deletions are ignored.
                deleteContents(child);
                child.delete();
            }
        }
    }

    /**
     * e.g. "0.0KB", "512.0KB", "1.2MB", "2.0GB".
     */
    private static String getFormatSize(long size) {
        // 1,572,864 bytes gives 1536.0 KB, then 1.5 MB, so "1.5MB"; Locale.US keeps "." as the
        // decimal separator.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
