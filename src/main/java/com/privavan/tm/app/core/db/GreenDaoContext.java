/*
 * Wraps the application context so that database path lookups and opens resolve names inside
 * AppPathUtil's database cache directory, not the default database folder. Passed to an open
 * helper, it moves where greenDAO's database file lives.
 */
package com.privavan.tm.app.core.db;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.privavan.tm.MainApplication;
import com.privavan.tm.app.util.AppPathUtil;

import java.io.File;

/**
 * Application context that keeps greenDAO's database files in AppPathUtil's database directory.
 */
public class GreenDaoContext extends ContextWrapper {

    public GreenDaoContext() {
        super(MainApplication.getInstance());
    }

    @Override
    public File getDatabasePath(String name) {
        return new File(AppPathUtil.getDbCacheDir(getBaseContext()), name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not used; the file is opened directly at the redirected path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
