/*
 * Models a school's subjects for a two-level expandable list: a top-discipline text plus groups
 * that each carry a list of subject entries. GroupBean and ChildBean report item types 0 and 1
 * through MultiItemEntity, so a multi-type adapter can tell group rows from child rows.
 */
package com.velnomex.gaokao.model.bean.detail.school;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarevex.sdk.utils.StringUtils;

import java.util.List;

public class SpeciBean {

    private String topDiscipline;
    private List<GroupBean> splist;

    public String getTopDiscipline() {
        // Null or empty returns a placeholder text instead of a blank.
        return StringUtils.isEmpty(topDiscipline) ? "暂无数据" : topDiscipline;
    }

    public void setTopDiscipline(String topDiscipline) {
        this.topDiscipline = topDiscipline;
    }

    public List<GroupBean> getSplist() {
        return splist;
    }

    public void setSplist(List<GroupBean> splist) {
        this.splist = splist;
    }

    /**
     * Group row of the expandable list; the expandable base class types its children as ChildBean.
     */
    public static class GroupBean extends AbstractExpandableItem<ChildBean> implements MultiItemEntity {

        private String name;
        private List<ChildBean> special;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getSpecial() {
            return special;
        }

        public void setSpecial(List<ChildBean> special) {
            this.special = special;
        }

        /**
         * Item type 0 marks group rows and ChildBean returns 1; the two values must differ for an
         * adapter to choose different layouts.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 places groups at the top of the expansion hierarchy.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * Child row that holds one subject's identifiers and names; it does not expand.
     */
    public static class ChildBean implements MultiItemEntity {

        private String school_sp_id;
        private String school_id;
        private String special_id;
        private String spname;
        private String level3_id;
        private String name;

        public String getSchool_sp_id() {
            return school_sp_id;
        }

        public void setSchool_sp_id(String school_sp_id) {
            this.school_sp_id = school_sp_id;
        }

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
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

        public String getLevel3_id() {
            return level3_id;
        }

        public void setLevel3_id(String level3_id) {
            this.level3_id = level3_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Type 1 sets child rows apart from the groups' type 0.
         */
        @Override
        public int getItemType() {
            return 1;
        }
    }
}
