/*
 * Builds one DAO per entity from the configs DaoMaster registered, giving each its own copy of the
 * config with the requested identity scope. Each DAO is registered under its entity class so the
 * session's generic calls find it. The getters return these same instances for the session's life.
 */
package com.velnomex.gaokao.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velnomex.gaokao.model.bean.BatchBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.search.HistoryBean;

/**
 * Holds one DAO per entity (written in greenDAO 3.3.0's generated form).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies, so one session's identity cache is not shared with another session's.
     */
    private final DaoConfig batchBeanDaoConfig;
    private final DaoConfig provinceBeanDaoConfig;
    private final DaoConfig filterItemBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;

    private final BatchBeanDao batchBeanDao;
    private final ProvinceBeanDao provinceBeanDao;
    private final FilterItemBeanDao filterItemBeanDao;
    private final HistoryBeanDao historyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster did not register, and clone would then throw,
        // so all four must be registered there.
        batchBeanDaoConfig = daoConfigMap.get(BatchBeanDao.class).clone();
        // Sets the cache kind on this copy; the type comes from newSession, which uses Session
        // when none is given.
        batchBeanDaoConfig.initIdentityScope(type);

        provinceBeanDaoConfig = daoConfigMap.get(ProvinceBeanDao.class).clone();
        provinceBeanDaoConfig.initIdentityScope(type);

        filterItemBeanDaoConfig = daoConfigMap.get(FilterItemBeanDao.class).clone();
        filterItemBeanDaoConfig.initIdentityScope(type);

        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        batchBeanDao = new BatchBeanDao(batchBeanDaoConfig, this);
        provinceBeanDao = new ProvinceBeanDao(provinceBeanDaoConfig, this);
        filterItemBeanDao = new FilterItemBeanDao(filterItemBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);

        // Keyed by entity class, so session calls such as insert(entity) reach the matching DAO.
        registerDao(BatchBean.class, batchBeanDao);
        registerDao(ProvinceBean.class, provinceBeanDao);
        registerDao(FilterItemBean.class, filterItemBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
    }

    public BatchBeanDao getBatchBeanDao() {
        return batchBeanDao;
    }

    public ProvinceBeanDao getProvinceBeanDao() {
        return provinceBeanDao;
    }

    public FilterItemBeanDao getFilterItemBeanDao() {
        return filterItemBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

}
