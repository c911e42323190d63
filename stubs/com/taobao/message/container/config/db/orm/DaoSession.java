// Stand-in for the messaging SDK's config store session (com.taobao.message.container.config.db.orm): holds the greenDAO DAOs of one database.
package com.taobao.message.container.config.db.orm;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final ResourceModelPODao resourceModelPODao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig config = daoConfigMap.get(ResourceModelPODao.class).clone();
        config.initIdentityScope(type);
        resourceModelPODao = new ResourceModelPODao(config, this);
        registerDao(ResourceModelPO.class, resourceModelPODao);
    }

    public ResourceModelPODao getResourceModelPODao() {
        return resourceModelPODao;
    }
}
