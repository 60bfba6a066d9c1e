/*
 * Holds one group of a filter list: a group value of type G and its options of type S, plus
 * display state. minCount starts at 6 and has no setter, so it is 6 for every instance.
 */
package com.velnomex.gaokao.model.bean.filter;

import java.io.Serializable;
import java.util.List;

/**
 * One filter group: its title (G) and options (S). A collapsed group shows minCount options;
 * enableExpand offers the expand toggle.
 */
public class FilterListBean<G, S> implements Serializable {

    /**
     * The list is stored as passed in, so later changes to that list show up here.
     */
    private G groupDao;
    private List<S> subList;
    /**
     * For example, a group with 10 options shows 6 while collapsed.
     */
    private int minCount = 6;
    /**
     * expand and enableExpand both default to false, so groups start collapsed with no toggle
     * until the setters change that.
     */
    private boolean expand;
    private boolean enableExpand;

    public G getGroupDao() {
        return groupDao;
    }

    public void setGroupDao(G groupDao) {
        this.groupDao = groupDao;
    }

    public List<S> getSubList() {
        return subList;
    }

    public void setSubList(List<S> subList) {
        this.subList = subList;
    }

    public int getMinCount() {
        return minCount;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isEnableExpand() {
        return enableExpand;
    }

    public void setEnableExpand(boolean enableExpand) {
        this.enableExpand = enableExpand;
    }
}
