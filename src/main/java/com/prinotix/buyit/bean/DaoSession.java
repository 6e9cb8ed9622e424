/*
 * Per-session DAO container: it copies the master's config for OutSelBeanDao, gives that copy its
 * own identity scope, and builds and registers the DAO so entity operations on OutSelBean go
 * through it.
 */
package com.prinotix.buyit.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see AbstractDaoSession
 */    
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig outSelBeanDaoConfig;

    public final OutSelBeanDao outSelBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                    daoConfigMap) {
        super(db);

        // The config is cloned so each session keeps a separate identity cache instead of sharing
        // the master's.
        outSelBeanDaoConfig = daoConfigMap.get(OutSelBeanDao.class).clone();
        outSelBeanDaoConfig.initIdentityScope(type);

        outSelBeanDao = new OutSelBeanDao(outSelBeanDaoConfig, this);

        registerDao(OutSelBean.class, outSelBeanDao);
    }
    
    public void clear() {
        // Drops the cached entities, so later reads load fresh objects from the database.
        outSelBeanDaoConfig.clearIdentityScope();
    }

    public OutSelBeanDao getOutSelBeanDao() {
        return outSelBeanDao;
    }

}
