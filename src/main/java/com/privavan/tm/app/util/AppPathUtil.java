/*
 * Resolves per-feature cache directories, preferring the app's external files area and falling
 * back to the internal cache, and creates each directory on request so callers can write into it
 * at once.
 */
package com.privavan.tm.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppPathUtil {

    private static final String IMAGE    = "image";
    private static final String DOWNLOAD = "download";
    private static final String COURSE   = "course";
    private static final String OBJECT   = "object";
    private static final String DOCUMENT = "document";
    private static final String ARFILE   = "arfile";
    private static final String DB = "databases";


    public static File getImageDiskCacheDir(Context context) {
        return getDiskCacheDir(context, IMAGE);
    }

    public static File getObjectDiskCacheDir(Context context) {
        return getDiskCacheDir(context, OBJECT);
    }

    public static File getDbCacheDir(Context context) {
        return getInternalCacheDir(context, DB);
    }

    public static File getCourseCacheDir(Context context, String courseId) {
        // For example, courseId 42 resolves to <base>/download/course/42, one directory per
        // course.
        return getDiskCacheDir(context, DOWNLOAD + File.separator + COURSE + File.separator + courseId);
    }

    public static File getDocumentCacheDir(Context context) {
        return getDiskCacheDir(context, DOWNLOAD + File.separator + DOCUMENT);
    }

    public static File getARFileCacheDir(Context context) {
        return getDiskCacheDir(context, ARFILE);
    }

    private AppPathUtil() {
    }

    /**
     * Falls back to the internal cache dir when external storage is unmounted and removable, or
     * when getExternalFilesDir returns null; otherwise the external files dir is the base.
     */
    private static File getDiskCacheDir(Context context, String path) {
        File appCacheDir = context.getExternalFilesDir("");
        String cachePath;
        if ((!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable())
                || appCacheDir == null) {
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = appCacheDir.getPath();
        }
        File returnFile = new File(cachePath + File.separator + path);
        if (!returnFile.exists()) {
            // mkdirs also creates missing parents, and the File is returned whether or not
            // creation succeeds.
            returnFile.mkdirs();
        }
        return returnFile;
    }

    private static File getInternalCacheDir(Context context, String path) {
        // Swaps files for the requested name in the app's files path, so /data/user/0/<pkg>/files
        // becomes /data/user/0/<pkg>/databases, a sibling of the files dir.
        String appCacheDir = context.getFilesDir().getAbsolutePath().replace("files", path);
        File returnFile = new File(appCacheDir);
        if (!returnFile.exists()) {
            returnFile.mkdirs();
        }
        return returnFile;
    }

}
