/*
 * Supplies the DAO classes to register, as an array with no entries.
 */
package com.privavan.tm.app.core.db;

import de.greenrobot.dao.AbstractDao;

class RegisterDomainDao {

    public static Class<? extends AbstractDao<?, ?>>[] getRegisterDomainDaoList() {

        return new Class[]{
                //暂无创建的DAO类
        };
    }
}
