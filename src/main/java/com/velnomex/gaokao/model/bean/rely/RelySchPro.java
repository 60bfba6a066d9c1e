/*
 * Data shapes for scores by school or by major. FilterBean gives the type and batch lists to
 * choose from for one year, each entry an id with a display name. UIListBean gives one page of
 * RelySchProItemBean rows and its page id. A row names a school and its province, and in the major
 * view the major in spname, with average, minimum and proscore values as text. RelyAddress reuses
 * TypeBean and BatchBean for its own filter.
 */
package com.velnomex.gaokao.model.bean.rely;

import java.util.List;

/**
 * Scores by school or by major: the filter per year (score/select) and a page of results.
 */
public class RelySchPro {

    public static class FilterBean {
        private String year;
        private List<TypeBean> type;
        private List<BatchBean> batch;

        public String getYear() {
            return year;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public List<BatchBean> getBatch() {
            return batch;
        }
    }

    public static class TypeBean {
        private String id;
        private String type_name;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }

    public static class BatchBean {
        private String id;
        private String batch_name;

        public String getId() {
            return id;
        }

        public String getBatch_name() {
            return batch_name;
        }
    }

    public static class UIListBean {
        private List<RelySchProItemBean> list;
        /**
         * pageid is carried back as given with the page; nothing here derives it.
         */
        private int pageid;

        public List<RelySchProItemBean> getList() {
            return list;
        }

        public int getPageid() {
            return pageid;
        }
    }

    /**
     * A school's (or a school's major's, spname) scores in the chosen year, type and batch.
     */
    public static class RelySchProItemBean {
        private String school_id;
        private String school_name;
        private String local_province_name;
        private String spname;
        /**
         * All three score fields are strings, so numeric comparison or sorting needs them parsed
         * first.
         */
        private String average;
        private String min;
        private String proscore;

        public String getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getLocal_province_name() {
            return local_province_name;
        }

        public String getSpname() {
            return spname;
        }

        public String getAverage() {
            return average;
        }

        public String getMin() {
            return min;
        }

        public String getProscore() {
            return proscore;
        }
    }
}
