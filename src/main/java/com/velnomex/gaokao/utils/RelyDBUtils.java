package com.velnomex.gaokao.utils;

import com.velnomex.gaokao.greendao.FilterItemBeanDao;
import com.velnomex.gaokao.model.bean.filter.FilterItemBean;

import java.util.List;

/**
 * Caches the filter trees of the rely screens in the FilterItemBean table: rows named "address"
 * (scores by province) and "school" or "profess" (scores by school or major).
 */
public class RelyDBUtils extends BaseDBUtils {

    private static final String ADDRESS = "address";

    /**
     * True while nothing is cached for the province filter, so it must be fetched.
     */
    public static boolean isRelyAddres(String pid) {
        return isRelySchPro(pid, ADDRESS);
    }

    /**
     * True while nothing is cached under name, so it must be fetched.
     */
    public static boolean isRelySchPro(String pid, String name) {
        // Any row under name counts as cached, whatever its pid.
        return getDBDao().queryBuilder()
                .where(FilterItemBeanDao.Properties.Name.eq(name))
                .count() == 0;
    }

    public static void insertRelyAddres(List<FilterItemBean> list) {
        insertRelySchPro(list, ADDRESS);
    }

    public static void insertRelySchPro(List<FilterItemBean> list, String name) {
        // Deleting first makes the insert replace the whole tree for name, not add to it.
        // insertInTx writes all rows of list in one transaction.
        deleteRelySchPro(name);
        getDBDao().insertInTx(list);
    }

    public static void deleteRelyAddres() {
        deleteRelySchPro(ADDRESS);
    }

    public static void deleteRelySchPro(String name) {
        // Rows go in SQL only; entities already loaded stay in the DAO's identity scope.
        getDBDao().queryBuilder()
                .where(FilterItemBeanDao.Properties.Name.eq(name))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Level 1 holds the years (pid "0,"), level 2 a year's provinces (pid "year,"), levels 3 and 4
     * the types and batches of a year and province (pid "year,provinceId").
     */
    public static List<FilterItemBean> getRelyAddres_type(String year, String provinceId, String level) {
        // Example: year "2019", provinceId "42" gives pid "2019,42"; provinceId "" gives "2019,",
        // the level 2 form, and year "0" with "" gives "0,".
        return getRelySchPro(year + "," + provinceId, level, ADDRESS);
    }

    /**
     * The options of one level under pid, the first one checked. For "school" and "profess",
     * level 1 holds the years (pid "0"), levels 2 and 3 a year's types and batches (pid year).
     */
    public static List<FilterItemBean> getRelySchPro(String pid, String level, String name) {
        // pid and level must match exactly as strings.
        List<FilterItemBean> list = getDBDao().queryBuilder()
                .where(FilterItemBeanDao.Properties.Name.eq(name),
                        FilterItemBeanDao.Properties.Pid.eq(pid),
                        FilterItemBeanDao.Properties.Level.eq(level))
                .list();
        // Only the first row is checked, so the filter opens on it; on an empty result nothing is
        // checked. The flags are set on the returned objects only, not written to the table.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsCheck(i == 0);
        }
        return list;
    }
}
