/*
 * Holds one page of score rows; each row gives a year's maximum, average, minimum and province
 * score for one batch.
 */
package com.velnomex.gaokao.model.bean.detail.school;

import java.util.List;

/**
 * One page of a school's admission scores in a province.
 */
public class ScoreBean {

    /**
     * The list may be null when the reply omits it; check before iterating.
     */
    private List<ScoreItemBean> list;
    private int pageid;

    public List<ScoreItemBean> getList() {
        return list;
    }

    public int getPageid() {
        return pageid;
    }

    public static class ScoreItemBean {
        private String year;
        /**
         * All score fields are Strings, so they must be parsed before comparing or averaging. Note
         * that numeric strings do not sort numerically: "95" sorts above "100".
         */
        private String max;
        private String average;
        private String min;
        private String proscore;
        private String batch_name;

        public String getYear() {
            return year;
        }

        public String getMax() {
            return max;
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

        public String getBatch_name() {
            return batch_name;
        }
    }
}
