/*
 * Returns a DAO from the shared session after first clearing its cached entities; T is an
 * unchecked cast.
 */
package com.privavan.tm.app.core.db;

public class DaoUtil {

    public static <T> T getDao(Class<?> entryClass) {
        DaoSession daoSession = DaoSessionUtil.getDaoSession();
        //防止缓存
        daoSession.clear();
        return (T) daoSession.getDao(entryClass);
    }

}
