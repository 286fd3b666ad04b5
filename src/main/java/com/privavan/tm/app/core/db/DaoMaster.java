/*
 * Sets up greenDAO from the single list of DAO classes in RegisterDomainDao. The constructor
 * registers each class for sessions, createAllTables builds their tables, and newSession hands the
 * collected configs to a DaoSession. OpenHelper creates all tables on a fresh database at
 * SCHEMA_VERSION and leaves upgrade handling to subclasses.
 */
package com.privavan.tm.app.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the app's database: registers the DAO classes listed by RegisterDomainDao and
 * creates their tables through each DAO's static createTable(SQLiteDatabase, boolean).
 */
public class DaoMaster extends de.greenrobot.dao.AbstractDaoMaster {

    /**
     * Passed to both the master and SQLiteOpenHelper; raising it makes existing databases go
     * through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        for (Class<? extends AbstractDao<?, ?>> daoClass : RegisterDomainDao.getRegisterDomainDaoList()) {
            registerDaoClass(daoClass);
        }
    }

    /** Creates the tables of all registered DAOs; ifNotExists keeps existing tables. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        try {
            for (Class<? extends AbstractDao<?, ?>> daoClass : RegisterDomainDao.getRegisterDomainDaoList()) {
                // Each DAO class must declare a public static createTable(SQLiteDatabase,
                // boolean); a null receiver invokes it statically.
                daoClass.getMethod("createTable", SQLiteDatabase.class, boolean.class).invoke(null, db, ifNotExists);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or failing createTable aborts table setup with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }
}
