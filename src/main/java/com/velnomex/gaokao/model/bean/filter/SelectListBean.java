/*
 * Pairs one filter item with a boolean flag that callers can read and change after construction;
 * the constructor sets both, so neither has a hidden default.
 */
package com.velnomex.gaokao.model.bean.filter;

public class SelectListBean {
    private boolean deful;
    private FilterItemBean item;


    public SelectListBean(boolean deful, FilterItemBean item) {
        this.deful = deful;
        this.item = item;
    }

    public boolean isDeful() {
        return deful;
    }

    public void setDeful(boolean deful) {
        this.deful = deful;
    }

    public FilterItemBean getItem() {
        return item;
    }

    public void setItem(FilterItemBean item) {
        this.item = item;
    }
}
