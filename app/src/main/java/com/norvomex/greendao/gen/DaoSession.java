/*
 * Creates and holds one DAO for each of three entity types, each backed by its own copy of a
 * shared DaoConfig. The constructor clones each config from the map passed in, sets up its
 * identity scope from the given type, builds the DAO over it and registers the DAO under its
 * entity class so the base session can route generic calls by class. clear() empties those
 * per-session caches.
 */
package com.norvomex.greendao.gen;

import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final BabyInfoEntityDao babyInfoEntityDao;
    private final ProgramEntityDao programEntityDao;
    private final RecordEntityDao recordEntityDao;

    private final DaoConfig babyInfoEntityDaoConfig;
    private final DaoConfig programEntityDaoConfig;
    private final DaoConfig recordEntityDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up below private to this session rather than on the
        // map's shared config. The map must hold an entry for each of the three DAO classes, or
        // get returns null here.
        babyInfoEntityDaoConfig = daoConfigMap.get(BabyInfoEntityDao.class).clone();
        babyInfoEntityDaoConfig.initIdentityScope(type);

        programEntityDaoConfig = daoConfigMap.get(ProgramEntityDao.class).clone();
        programEntityDaoConfig.initIdentityScope(type);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.initIdentityScope(type);

        // Each DAO receives its config only after initIdentityScope has run, so the scope is in
        // place before the DAO is used.
        babyInfoEntityDao = new BabyInfoEntityDao(babyInfoEntityDaoConfig, this);
        programEntityDao = new ProgramEntityDao(programEntityDaoConfig, this);
        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);

        registerDao(BabyInfoEntity.class, babyInfoEntityDao);
        registerDao(ProgramEntity.class, programEntityDao);
        registerDao(RecordEntity.class, recordEntityDao);
    }
    
    /**
     * Empties the cached entities in all three identity scopes, so later loads read from the
     * database again instead of returning previously cached objects.
     */
    public void clear() {
        babyInfoEntityDaoConfig.clearIdentityScope();
        programEntityDaoConfig.clearIdentityScope();
        recordEntityDaoConfig.clearIdentityScope();
    }

    public BabyInfoEntityDao getBabyInfoEntityDao() {
        return babyInfoEntityDao;
    }

    public ProgramEntityDao getProgramEntityDao() {
        return programEntityDao;
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }

}
