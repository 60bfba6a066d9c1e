/*
 * Holds one page of schools offering a specialty, as returned by special_university. It keeps
 * paging counters plus a list of CollegeItem. The item getters turn raw string codes into display
 * values: "1" flags become booleans, and the dual-class, level and nature codes become Chinese
 * labels that getType joins together. The code-to-label getters dereference their fields directly,
 * so those fields must be non-null when the getters are called.
 */
package com.velnomex.gaokao.model.bean.detail.profession;

import java.util.List;

public class CollegeBean {

    /**
     * total : 1082
     * pageid : 3
     * list : [{"id":"27","school_sp_id":"29344","special_id":"155","spname":"安全工程","school_id":"84","name":"西安工业大学","dual_class":"38001","f985":"0","f211":"0","logo":"upload/image/20180115/1516007944618433.png","level":"2","school_nature":"36000","type_name":"工学","province_name":"陕西"}]
     */

    private int count;
    private int total;
    private int pageid;
    /**
     * Items in server order; the list stays null if the response omits it.
     */
    private List<CollegeItem> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageid() {
        return pageid;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public List<CollegeItem> getList() {
        return list;
    }

    public void setList(List<CollegeItem> list) {
        this.list = list;
    }

    /**
     * One school/specialty row. Its fields stay raw strings, and the getters derive the display
     * values.
     */
    public static class CollegeItem {

        /**
         * id : 27
         * school_sp_id : 29344
         * special_id : 155
         * spname : 安全工程
         * school_id : 84
         * name : 西安工业大学
         * dual_class : 38001
         * f985 : 0
         * f211 : 0
         * logo : upload/image/20180115/1516007944618433.png
         * level : 2
         * school_nature : 36000
         * type_name : 工学
         * province_name : 陕西
         */

        private String school_sp_id;
        private String special_id;
        private String spname;
        private String school_id;
        private String name;
        private String dual_class;
        private String f985;
        private String f211;
        private String logo;
        private String level;
        private String school_nature;
        private String type_name;
        private String province_name;
        private String is_important;

        /**
         * Returns true only for exactly "1". Any other value, including "0", gives false.
         */
        public boolean getIs_important() {
            return is_important.equals("1");
        }

        public void setIs_important(String is_important) {
            this.is_important = is_important;
        }

        public String getSchool_sp_id() {
            return school_sp_id;
        }

        public void setSchool_sp_id(String school_sp_id) {
            this.school_sp_id = school_sp_id;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getSpname() {
            return spname;
        }

        public void setSpname(String spname) {
            this.spname = spname;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Maps the code to a label. For example, "38001" gives 一流大学建设高校, "38000" gives 一流学科建设高校,
         * and any other code gives an empty string.
         */
        public String getDual_class() {

            if (dual_class.equals("38000")) { //////一流学科建设高校
                return "一流学科建设高校";
            } else if (dual_class.equals("38001")) { // 一流大学建设高校
                return "一流大学建设高校";
            } else {
                return "";
            }
        }

        public void setDual_class(String dual_class) {
            this.dual_class = dual_class;
        }

        /**
         * "1" means true; the sample value "0" yields false.
         */
        public boolean getF985() {
            return f985.equals("1");
        }

        public void setF985(String f985) {
            this.f985 = f985;
        }

        public boolean getF211() {
            return f211.equals("1");
        }

        public void setF211(String f211) {
            this.f211 = f211;
        }

        /**
         * Each label ends with one backslash character ("\\" in source), which separates it from
         * the nature label in getType. An unknown level adds nothing.
         */
        private String getLevel() {
            if (level.equals("2")) {
                return "专科（高职)\\";   //////专科
            } else if (level.equals("1")) {
                return "本科\\";   ///// 普通
            } else {
                return "";
            }
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * Only "36000" and "36001" have labels. Other codes contribute an empty string to getType.
         */
        private String getSchool_nature() {
            if (school_nature.equals("36000")) { /////公办
                return "公办";
            } else if (school_nature.equals("36001")) { ///////民办
                return "民办";
            } else {
                return "";
            }
        }

        public void setSchool_nature(String school_nature) {
            this.school_nature = school_nature;
        }

        /**
         * Joins type name, level and nature. For example, type_name "工学", level "2" and nature
         * "36000" give 工学专科（高职)\公办. A null type_name appears as the text "null".
         */
        public String getType() {
            return getType_name() + getLevel() + getSchool_nature();
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }
    }
}
