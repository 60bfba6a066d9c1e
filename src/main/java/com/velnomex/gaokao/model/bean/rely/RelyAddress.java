/*
 * Data shapes for scores by province. FilterBean carries one year and, for each province id, the
 * types and batches that can be chosen there; ListBean carries one page of ItemBean rows with a
 * page id. Each ItemBean names its province, year, type and batch, and gives the average score as
 * text. The classes only hold values read through getters, with no setters or checks.
 */
package com.velnomex.gaokao.model.bean.rely;

import java.util.List;

/**
 * Scores by province: the filter tree (score/proSelect) and a page of results (score/province).
 */
public class RelyAddress {

    public static class FilterBean {
        private String year;
        private List<ProvinceBean> province;

        public String getYear() {
            return year;
        }

        public List<ProvinceBean> getProvince() {
            return province;
        }

        /**
         * One province's choices. Its TypeBean and BatchBean add no members, so each can be passed
         * wherever a RelySchPro.TypeBean or RelySchPro.BatchBean is expected.
         */
        public static class ProvinceBean {
            private String province_id;
            private List<TypeBean> type;
            private List<BatchBean> batch;

            public String getProvince_id() {
                return province_id;
            }

            public List<TypeBean> getType() {
                return type;
            }

            public List<BatchBean> getBatch() {
                return batch;
            }

            /** The same shape as score/select's types and batches. */
            public static class TypeBean extends RelySchPro.TypeBean {
            }

            public static class BatchBean extends RelySchPro.BatchBean {
            }
        }
    }

    public static class ListBean {
        private List<ItemBean> list;
        private int pageid;

        public List<ItemBean> getList() {
            return list;
        }

        public int getPageid() {
            return pageid;
        }
    }

    public static class ItemBean {
        private String province_name;
        private String year;
        private String type_name;
        private String batch_name;
        /**
         * Kept as text, so a caller must parse it before comparing or sorting scores.
         */
        private String average;

        public String getProvince_name() {
            return province_name;
        }

        public String getYear() {
            return year;
        }

        public String getType_name() {
            return type_name;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public String getAverage() {
            return average;
        }
    }
}
