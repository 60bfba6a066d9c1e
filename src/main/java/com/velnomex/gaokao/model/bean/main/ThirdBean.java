/*
 * Groups the major-related replies into nested types: ThirdListBean holds a page of ThirdItem rows
 * with a total count, and ThirdFilterBean is the root of a three-level tree. In the tree, each
 * ThirdFilterBean holds ChildBeanX nodes and each ChildBeanX holds ChildBean leaves. Every node
 * carries id, name, pid and level as Strings. ThirdItem resolves level1_id through DBUtils when
 * read, so that getter depends on the local filter cache.
 */
package com.velnomex.gaokao.model.bean.main;

import com.velnomex.gaokao.utils.DBUtils;

import java.util.List;

/**
 * Major data: a page of majors (special/init) and the three-level major filter tree
 * (special/select).
 */
public class ThirdBean {

    /**
     * count is the number of matches and pageid the page value from the reply; both are 0 if
     * absent.
     */
    public static class ThirdListBean {
        private List<ThirdItem> list;
        private int pageid;
        private int count;

        public List<ThirdItem> getList() {
            return list;
        }

        public int getPageid() {
            return pageid;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The fields are filled from the reply; none has a setter.
     */
    public static class ThirdItem {
        private String id;
        /**
         * id and special_id are separate fields; use the one the target request expects.
         */
        private String special_id;
        private String name;
        private String code;
        private String degree;
        /**
         * limit_year is text, so parse it before doing arithmetic.
         */
        private String limit_year;
        private String level1_id;
        private String level2_name;
        private String level3_name;

        public String getId() {
            return id;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getDegree() {
            return degree;
        }

        public String getLimit_year() {
            return limit_year;
        }

        /**
         * Returns DBUtils.queryFilterName(level1_id) rather than the raw id, and runs that lookup
         * on every call. If the cache lacks the id, the result is whatever queryFilterName returns
         * for it.
         */
        public String getLevel1_id() {
            return DBUtils.queryFilterName(level1_id);
        }

        public String getLevel2_name() {
            return level2_name;
        }

        public String getLevel3_name() {
            return level3_name;
        }
    }

    /**
     * Level 1 (education level) of the filter tree.
     */
    public static class ThirdFilterBean {
        private String id;
        private String name;
        private String pid;
        private String level;
        /**
         * A node whose reply omits child gets null here, not an empty list; check before
         * iterating.
         */
        private List<ChildBeanX> child;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPid() {
            return pid;
        }

        public String getLevel() {
            return level;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        /**
         * Level 2 (category).
         */
        public static class ChildBeanX {
            private String id;
            private String name;
            private String pid;
            private String level;
            /**
             * This node's leaves; may be null like the list above.
             */
            private List<ChildBean> child;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPid() {
                return pid;
            }

            public String getLevel() {
                return level;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            /**
             * Level 3 (class).
             */
            public static class ChildBean {
                private String id;
                private String name;
                private String pid;
                /**
                 * Leaves have no child field, so the tree stops at this third level.
                 */
                private String level;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPid() {
                    return pid;
                }

                public String getLevel() {
                    return level;
                }
            }
        }
    }
}
