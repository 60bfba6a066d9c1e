/*
 * Lazily opens the writable "gaokao" greenDAO database once and hands out its session, from which
 * the filter-item DAO is taken.
 */
package com.velnomex.gaokao.utils;

import android.database.sqlite.SQLiteDatabase;

import com.velnomex.gaokao.MyApplication;
import com.velnomex.gaokao.greendao.DaoMaster;
import com.velnomex.gaokao.greendao.DaoSession;
import com.velnomex.gaokao.greendao.FilterItemBeanDao;

class BaseDBUtils {

    /**
     * These static fields initialize on first access to this holder, which the JVM does once and
     * thread-safely.
     */
    static class SingletonHandler {
        static DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getContext(), "gaokao");
        static SQLiteDatabase db = helper.getWritableDatabase();
        static DaoMaster daoMaster = new DaoMaster(db);
        static DaoSession mDaoSession = daoMaster.newSession();
    }

    static FilterItemBeanDao getDBDao() {
        return SingletonHandler.mDaoSession.getFilterItemBeanDao();
    }
}
