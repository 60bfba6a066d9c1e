package com.velnomex.gaokao.model.bean.detail.school;

import java.util.List;

/**
 * A year of a school's enrolment plan, with the provinces it enrols from.
 */
public class EnrollFilterBean {

    private String year;
    private List<ProvinceBean> province;

    public String getYear() {
        return year;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    /**
     * type and batch are comma-separated batch ids.
     */
    public static class ProvinceBean {
        private String province_id;
        private String year;
        /**
         * For example, "1,3" holds two batch ids once split on commas.
         */
        private String type;
        private String batch;

        public String getProvince_id() {
            return province_id;
        }

        public String getYear() {
            return year;
        }

        public String getType() {
            return type;
        }

        public String getBatch() {
            return batch;
        }
    }
}
