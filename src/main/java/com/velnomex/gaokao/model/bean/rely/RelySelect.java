/*
 * Data shapes for finding schools that fit a score. FilterBean lists the batches and types to
 * choose from, each an id with a name; DataBean returns one year's page of ItemBean schools and a
 * page id. Each school carries its id, logo, name, three boolean flags, batch name, minimum score
 * as text and a probability label. Unlike RelySchPro, the type entries here keep their label in
 * name rather than type_name, so the two type shapes are not interchangeable.
 */
package com.velnomex.gaokao.model.bean.rely;

import java.util.List;

/**
 * Schools to apply to for a score: the filter (score/chooseSelect) and a page of schools
 * (score/chooseUni).
 */
public class RelySelect {

    public static class FilterBean {
        private List<BatchListBean> batchList;
        private List<TypeListBean> typeList;

        public List<BatchListBean> getBatchList() {
            return batchList;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }
    }

    public static class BatchListBean {
        private String id;
        private String batch_name;

        public String getId() {
            return id;
        }

        public String getBatch_name() {
            return batch_name;
        }
    }

    public static class TypeListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class DataBean {
        private String year;
        private List<ItemBean> list;
        private int pageid;

        public String getYear() {
            return year;
        }

        public List<ItemBean> getList() {
            return list;
        }

        public int getPageid() {
            return pageid;
        }
    }

    /**
     * probability is "冲刺" (a reach), "稳妥" (safe) or another value.
     */
    public static class ItemBean {
        private String school_id;
        private String logo;
        private String name;
        /**
         * dual_class, f985 and f211 are primitive booleans, so a value that is never set reads as
         * false, not null.
         */
        private boolean dual_class;
        private boolean f985;
        private boolean f211;
        private String batch_name;
        /**
         * min is text like the other score fields, so it must be parsed before any numeric use.
         */
        private String min;
        private String probability;

        public String getSchool_id() {
            return school_id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public boolean getDual_class() {
            return dual_class;
        }

        public boolean getF985() {
            return f985;
        }

        public boolean getF211() {
            return f211;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public String getMin() {
            return min;
        }

        public String getProbability() {
            return probability;
        }
    }
}
