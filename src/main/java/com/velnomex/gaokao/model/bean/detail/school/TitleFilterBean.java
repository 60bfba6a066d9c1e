/*
 * Holds the filter options for the school list: three id/name option lists plus a list of grades.
 */
package com.velnomex.gaokao.model.bean.detail.school;

import java.util.List;

/**
 * university/select: the options of the school list filter.
 */
public class TitleFilterBean {

    /**
     * province, type and school_type share one item type, so one adapter can show any of them.
     */
    private List<ItemFilterBean> province;
    private List<ItemFilterBean> type;
    private List<ItemFilterBean> school_type;
    private List<GradeBean> grade;

    public List<ItemFilterBean> getProvince() {
        return province;
    }

    public List<ItemFilterBean> getType() {
        return type;
    }

    public List<ItemFilterBean> getSchool_type() {
        return school_type;
    }

    public List<GradeBean> getGrade() {
        return grade;
    }

    /**
     * Pairs a request id with its display name.
     */
    public static class ItemFilterBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A school grade: en is the request key, ch the text shown.
     */
    public static class GradeBean {
        /**
         * en is the value to send and ch the label to show; keep them paired.
         */
        private String en;
        private String ch;

        public String getEn() {
            return en;
        }

        public String getCh() {
            return ch;
        }
    }
}
