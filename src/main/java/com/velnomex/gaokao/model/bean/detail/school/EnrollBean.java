/*
 * Holds one page of enrolment rows, each carrying a major name, two level names and a number.
 */
package com.velnomex.gaokao.model.bean.detail.school;

import java.util.List;

/**
 * One page of a school's enrolment plan.
 */
public class EnrollBean {

    private List<EnrollItem> list;
    /**
     * Page cursor from the reply.
     */
    private int pageid;

    public List<EnrollItem> getList() {
        return list;
    }

    public int getPageid() {
        return pageid;
    }

    public static class EnrollItem {
        private String spname;
        private String level2_name;
        private String level3_name;
        /**
         * num is kept as a String, so it must be parsed before any arithmetic.
         */
        private String num;

        public String getSpname() {
            return spname;
        }

        public String getLevel2_name() {
            return level2_name;
        }

        public String getLevel3_name() {
            return level3_name;
        }

        public String getNum() {
            return num;
        }
    }
}
