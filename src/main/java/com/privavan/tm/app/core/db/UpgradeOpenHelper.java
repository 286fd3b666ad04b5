package com.privavan.tm.app.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Upgrades keep the stored data and only add the tables of newly registered DAOs.
 */
public class UpgradeOpenHelper extends DaoMaster.OpenHelper {

    public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
