/*
 * Reads and writes the local greenDAO tables for provinces, admission batches, filter items and
 * search history, all through the one session held by BaseDBUtils. Bulk inserts for provinces and
 * batches replace the table's contents. Several lookups by id accept a comma-separated list but
 * use only its first id through splitWhere. Filter lists are built with a leading "不限" entry, and
 * their check flags are reset so that entries without an id start selected; iterator then reads
 * the chosen id back. History rows are upserted by text and type and listed newest first.
 */
package com.velnomex.gaokao.utils;

import com.velnomex.gaokao.greendao.BatchBeanDao;
import com.velnomex.gaokao.greendao.FilterItemBeanDao;
import com.velnomex.gaokao.greendao.HistoryBeanDao;
import com.velnomex.gaokao.greendao.ProvinceBeanDao;
import com.velnomex.gaokao.model.bean.BatchBean;
import com.velnomex.gaokao.model.bean.ProvinceBean;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;
import com.velnomex.gaokao.model.bean.search.HistoryBean;
import com.quarevex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseDBUtils to reach its shared SingletonHandler session.
 */
public class DBUtils extends BaseDBUtils {

    /***
     * 省份
     */
    private static ProvinceBeanDao getAddress() {
        return SingletonHandler.mDaoSession.getProvinceBeanDao();
    }

    /**
     * Replaces the whole province table: existing rows are deleted, then the list is inserted in
     * one transaction.
     */
    public static void insertAddress(List<ProvinceBean> list) {
        if (queryAddress().size() > 0) {
            getAddress().deleteAll();
        }
        getAddress().insertInTx(list);
    }

    public static void deleteAddress() {
        getAddress().deleteAll();
    }

    public static List<ProvinceBean> queryAddress() {
        return getAddress().loadAll();
    }

    /**
     * Returns true when the province table is empty, for example before the first insertAddress.
     */
    public static boolean queryAddres() {
        return getAddress().loadAll().size() == 0;
    }

    /**
     * Only the first id of a comma list is looked up, so "11,12" names province 11; an empty pid
     * or no match gives "". unique() throws if several rows share the id.
     */
    public static String queryProvinceName(String pid) {
        if (StringUtils.isEmpty(pid)) {
            return "";
        }
        ProvinceBean provinceBean = getAddress().queryBuilder()
                .where(ProvinceBeanDao.Properties.Id.eq(splitWhere(pid)))
                .unique();
        if (provinceBean == null) {
            return "";
        } else {
            return provinceBean.getName();
        }
    }

    /***
     * 批次
     */
    private static BatchBeanDao getBatch() {
        return SingletonHandler.mDaoSession.getBatchBeanDao();
    }

    public static void insertBatch(List<BatchBean> list) {
        if (queryBatch().size() > 0) {
            getBatch().deleteAll();
        }
        getBatch().insertInTx(list);
    }

    public static void deletBatch() {
        getBatch().deleteAll();
    }

    public static List<BatchBean> queryBatch() {
        return getBatch().loadAll();
    }

    /**
     * Returns true when no batch matches the first id. It also returns true when the query throws,
     * for example when unique() finds several rows or a null id makes splitWhere fail.
     */
    public static boolean queryBatchId(String id) {
        try {
            BatchBean batchBean = getBatch().queryBuilder()
                    .where(BatchBeanDao.Properties.Id.eq(splitWhere(id)))
                    .unique();
            return batchBean == null;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Unlike the other lookups this uses every id: "3,5" returns the rows with id 3 followed by
     * the rows with id 5, keeping duplicates. Empty input gives null, not an empty list, so
     * callers must null-check.
     */
    public static List<BatchBean> queryBatch(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        if (id.contains(",")) {
            List<BatchBean> list = new ArrayList<>();
            String[] split = id.split(",");
            for (String str : split) {
                list.addAll(getBatch().queryBuilder()
                        .where(BatchBeanDao.Properties.Id.eq(str))
                        .list());
            }
            return list;
        } else {
            return getBatch().queryBuilder()
                    .where(BatchBeanDao.Properties.Id.eq(id))
                    .list();
        }
    }

    /**
     * Returns "" for an empty id and the batch text for the first id; when nothing matches it
     * returns a fixed message saying the batch table is empty, even if the table has other rows.
     */
    public static String queryBatchName(String id) {
        if (StringUtils.isEmpty(id)) {
            return "";
        }
        BatchBean batchBean = getBatch().queryBuilder()
                .where(BatchBeanDao.Properties.Id.eq(splitWhere(id)))
                .unique();
        if (batchBean == null) {
            return "批次数据表为空";
        } else {
            return batchBean.getBatch();
        }
    }

    /***
     * 筛选项
     */
    public static void insertFilterItem(List<FilterItemBean> list) {
        if (queryFilterList().size() > 0) {
            RelyDBUtils.deleteRelySchPro("third");
        }
        getDBDao().insertInTx(list);
    }

    public static List<FilterItemBean> queryFilterList() {
        return getDBDao().loadAll();
    }

    /***
     * 学历层次（level = 1） 、专业门类(pid,level = 2)、专业类别(pid,pid2,level = 3)
     * @param pid   学历层次 ：无   专业门类 ： id   专业类别：id
     * @param pid2  学历层次 ：无   专业门类 ：无    专业类别：id
     * @param level 层级
     * @return 首项为“不限”的筛选列表，只有“不限”被选中
     */
    public static List<FilterItemBean> queryProsOrBatchList(String pid, String pid2, String level) {
        // An unrecognised level returns an empty list with no 不限 entry, and level 3 with both pid
        // and pid2 empty returns only that entry. The level-3 branch that matches both pids does
        // not filter on level.
        List<FilterItemBean> list = new ArrayList<>();
        if ("1".equals(level)) { //level = 1
            list.add(new FilterItemBean("third", "", "不限", "学历层次", "", "1", true, true));
            list.addAll(getDBDao().queryBuilder()
                    .where(FilterItemBeanDao.Properties.Name.eq("third"),
                            FilterItemBeanDao.Properties.Level.eq(level))
                    .list());
        } else if ("2".equals(level)) { //level = 2
            list.add(new FilterItemBean("third", "", "不限", "专业门类", "", "2", true, true));
            if (StringUtils.isEmpty(pid)) { //pid为空：查询全部level = 2的数据
                list.addAll(getDBDao().queryBuilder()
                        .where(FilterItemBeanDao.Properties.Name.eq("third"),
                                FilterItemBeanDao.Properties.Level.eq(level))
                        .list());
            } else { //按pid查询level = 2的数据
                list.addAll(getDBDao().queryBuilder()
                        .where(FilterItemBeanDao.Properties.Name.eq("third"),
                                FilterItemBeanDao.Properties.Pid.eq(pid),
                                FilterItemBeanDao.Properties.Level.eq(level))
                        .list());
            }
        } else if ("3".equals(level)) { //level = 3
            list.add(new FilterItemBean("third", "", "不限", "专业类别", "", "3", false, true));
            if (!StringUtils.isEmpty(pid) && !StringUtils.isEmpty(pid2)) {
                //同时按pid和pid2查询
                list.addAll(getDBDao().queryBuilder()
                        .where(FilterItemBeanDao.Properties.Name.eq("third"),
                                FilterItemBeanDao.Properties.Pid.eq(pid),
                                FilterItemBeanDao.Properties.Pid2.eq(pid2))
                        .list());
            } else if (!StringUtils.isEmpty(pid)) {
                //pid2为空时只按pid查询
                list.addAll(getDBDao().queryBuilder()
                        .where(FilterItemBeanDao.Properties.Name.eq("third"),
                                FilterItemBeanDao.Properties.Pid.eq(pid),
                                FilterItemBeanDao.Properties.Level.eq(level))
                        .list());
            } else if (!StringUtils.isEmpty(pid2)) {
                //pid为空时只按pid2查询
                list.addAll(getDBDao().queryBuilder()
                        .where(FilterItemBeanDao.Properties.Name.eq("third"),
                                FilterItemBeanDao.Properties.Pid2.eq(pid2))
                        .list());
            }
        }

        // Overrides the stored check flags: an item ends up checked exactly when its id is empty,
        // so any stored row with an empty id is selected as well.
        for (FilterItemBean itemBean : list) {
            if (StringUtils.isEmpty(itemBean.getId())) {
                itemBean.setIsCheck(true);
            } else {
                itemBean.setIsCheck(false);
            }
        }
        return list;
    }

    /**
     * Returns "" for an empty id and "无" when no "third" row has that id; unlike the batch and
     * province lookups, the id is not split.
     */
    public static String queryFilterName(String id) {
        if (StringUtils.isEmpty(id)) {
            return "";
        }
        FilterItemBean filterItemBean = getDBDao().queryBuilder()
                .where(FilterItemBeanDao.Properties.Name.eq("third"), FilterItemBeanDao.Properties.Id.eq(id))
                .unique();
        if (filterItemBean == null) {
            return "无";
        } else {
            return filterItemBean.getTitle();
        }
    }

    /**
     * Returns the id of the last checked item, or the first item's id if none is checked or that
     * id is empty. For example, ids "", "12", "15" with 15 checked give "15", and with none
     * checked they give "". An empty list throws IndexOutOfBoundsException.
     */
    public static String iterator(List<FilterItemBean> list) {
        String str = "";
        for (FilterItemBean itemBean : list) {
            if (itemBean.getIsCheck()) {
                str = itemBean.getId();
            }
        }
        return StringUtils.isEmpty(str) ? list.get(0).getId() : str;
    }

    /**
     * "7,9" gives "7", ",7" gives "", and null throws NullPointerException.
     */
    public static String splitWhere(String id) {
        return id.contains(",") ? id.split(",")[0] : id;
    }

    /***
     * 历史记录
     */
    private static HistoryBeanDao getHistory() {
        return SingletonHandler.mDaoSession.getHistoryBeanDao();
    }

    /**
     * Upsert keyed on text and type: a new pair is inserted, while an existing pair is rewritten
     * under its id with the current time, which moves it to the top of queryHistory.
     */
    public static void insertHistory(String text, int type) {
        HistoryBean query = queryHistoryName(text, type);
        if (query == null) {
            HistoryBean historyBean = new HistoryBean(text, System.currentTimeMillis(), type);
            getHistory().insert(historyBean);
        } else {
            long id = query.getId();
            HistoryBean historyBean = new HistoryBean(id, text, System.currentTimeMillis(), type);
            getHistory().update(historyBean);
        }
    }

    /**
     * unique() throws if several rows share text and type; insertHistory avoids creating such
     * duplicates.
     */
    private static HistoryBean queryHistoryName(String text, int type) {
        return getHistory().queryBuilder()
                .where(HistoryBeanDao.Properties.Name.eq(text), HistoryBeanDao.Properties.Type.eq(type))
                .unique();
    }

    /**
     * Lists newest first, ordered by the time stamp that insertHistory sets.
     */
    public static List<HistoryBean> queryHistory(int type) {
        return getHistory().queryBuilder()
                .where(HistoryBeanDao.Properties.Type.eq(type))
                .orderDesc(HistoryBeanDao.Properties.Time)
                .list();
    }

    /**
     * Finds the row by text and type the same way insertHistory does, then deletes it in a
     * transaction.
     */
    public static void delHistory(String text, int type) {
        HistoryBean query = queryHistoryName(text, type);
        getHistory().deleteInTx(query);
    }
}
