package com.velnomex.gaokao.model.bean.main;

import java.util.ArrayList;

/**
 * Home page data: banners and the poster picture (poster/init), and hot schools or majors.
 */
public class FirstBean {

    /**
     * FirstBean has no fields of its own; replies use these nested types.
     */
    public static class FirstDataBean {
        private ArrayList<BannerBean> banner;
        private PictureBean picture;

        public ArrayList<BannerBean> getBanner() {
            return banner;
        }

        public PictureBean getPicture() {
            return picture;
        }
    }

    public static class BannerBean {
        private String pic;
        private String id;
        private String url;

        public String getPic() {
            return pic;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * The poster picture; same fields as a banner.
     */
    public static class PictureBean extends BannerBean {
    }

    /**
     * A hot school (name, logo, school_id) or a hot major (name only).
     */
    public static class FirstHotBean {
        private String name;
        /**
         * Null for a hot major, as is school_id; check before loading the logo or opening a
         * school.
         */
        private String logo;
        private String school_id;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSchool_id() {
            return school_id;
        }
    }
}
