package com.privavan.tm.app.core.db;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session holding one DAO per registered DAO class, each with its own copy of the config and
 * identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        try {
            for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : daoConfigMap.entrySet()) {
                DaoConfig config = entry.getValue().clone();
                config.initIdentityScope(type);
                daoConfigs.add(config);
                AbstractDao dao = entry.getKey().getConstructor(DaoConfig.class, DaoSession.class).newInstance(config, this);
                // The entity class is the DAO's first type argument (AbstractDao<Entity, Key>).
                Class entityClass = (Class) ((ParameterizedType) entry.getKey().getGenericSuperclass()).getActualTypeArguments()[0];
                registerDao(entityClass, dao);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empties the identity scopes, so later reads come from the database. */
    public void clear() {
        for (DaoConfig config : daoConfigs) {
            if (config.getIdentityScope() != null) {
                config.getIdentityScope().clear();
            }
        }
    }
}
