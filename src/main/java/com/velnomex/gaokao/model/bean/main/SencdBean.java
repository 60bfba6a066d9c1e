package com.velnomex.gaokao.model.bean.main;

import com.velnomex.gaokao.model.bean.detail.school.SchoolBean;

import java.util.List;

/**
 * One page of schools: count is the number of matches, pageid the next page to ask for.
 */
public class SencdBean {

    /**
     * There are no setters, so callers can only read a page once it has been filled.
     */
    private List<SchoolBean> list;
    private int pageid;
    private int count;

    public List<SchoolBean> getList() {
        return list;
    }

    public int getPageid() {
        return pageid;
    }

    public int getCount() {
        return count;
    }
}
