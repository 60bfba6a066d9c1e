/*
 * Holds the config/version reply: an app version block and a data block of per-dataset marker
 * Strings.
 */
package com.velnomex.gaokao.model.bean.main;

/**
 * config/version: the latest app version, and a marker per cached data set that changes when the
 * set does.
 */
public class UpdateConfigBean {

    private AppversionBean appversion;
    private AppdataBean appdata;

    public AppversionBean getAppversion() {
        return appversion;
    }

    public AppdataBean getAppdata() {
        return appdata;
    }

    public static class AppversionBean {
        /**
         * isupdate is an int flag taken as given by the server; version is a String, so compare
         * versions as text or parse them first.
         */
        private int isupdate;
        private String version;

        public int getIsupdate() {
            return isupdate;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class AppdataBean {
        /**
         * Each marker is an opaque String; compare it for equality rather than ordering.
         */
        private String province_score;
        private String special_score;
        private String university_score;
        /**
         * batch is the marker for the cached batch list.
         */
        private String batch;

        public String getProvince_score() {
            return province_score;
        }

        public String getSpecial_score() {
            return special_score;
        }

        public String getUniversity_score() {
            return university_score;
        }

        public String getBatch() {
            return batch;
        }
    }
}
