/*
 * Holds one province row for PROVINCE_BEAN, which ProvinceBeanDao reads and writes through the
 * getters and setters below.
 */
package com.velnomex.gaokao.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A province from config/province, cached in the local database.
 */
@Entity
public class ProvinceBean {

    /**
     * _id is the local row key, null until insert. The String id is a separate value that
     * ProvinceBeanDao stores in column ID.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String id;
    private String name;

    public ProvinceBean(Long _id, String id, String name) {
        this._id = _id;
        this.id = id;
        this.name = name;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
