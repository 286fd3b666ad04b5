/*
 * Keeps one shared greenDAO session over a writable SQLite database. getDaoSession opens both on
 * first use, and releaseDaoSession tears them down, after which the next get reopens both.
 */
package com.privavan.tm.app.core.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.QueryBuilder;

public class DaoSessionUtil {

    private static SQLiteDatabase db;
    private static DaoSession sDaoSession;

    private DaoSessionUtil(){}

    public static DaoSession getDaoSession(){
        if(sDaoSession == null){
            UpgradeOpenHelper helper = new UpgradeOpenHelper(new GreenDaoContext(), "qgu.db", null);
            db = helper.getWritableDatabase();
            //注意该处的变量名和自己工程名有关
            sDaoSession =new DaoMaster(db).newSession();
            // Turns on greenDAO logging of the generated SQL and its bound values for every query
            // built from now on.
            QueryBuilder.LOG_SQL = true;
            QueryBuilder.LOG_VALUES = true;
        }
        return sDaoSession;
    }

    public static void releaseDaoSession(){
        if(sDaoSession != null){
            // Clearing empties the session's entity cache before the database handle beneath it is
            // closed.
            sDaoSession.clear();
            sDaoSession = null;
        }
        if(db != null && db.isOpen()){
            db.close();
            db = null;
        }
    }
}
