package com.dorronex.xbldhw_tv.db;

import com.dorronex.xbldhw_tv.bean.RecordEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Owns one DAO for each entity type; they share this session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig recordEntityDaoConfig;

    private final RecordEntityDao recordEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.initIdentityScope(type);

        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);

        registerDao(RecordEntity.class, recordEntityDao);
    }
    
    public void clear() {
        recordEntityDaoConfig.clearIdentityScope();
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }

}
