/*
 * Holds one batch row in the BATCH_BEAN cache, keyed by an auto-incremented local _id separate
 * from the string id.
 */
package com.velnomex.gaokao.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A batch (or subject type) from config/batch, cached in the local database.
 */
@Entity
public class BatchBean {

    /**
     * _id is null until the row is inserted, and then SQLite assigns it. The string id is a
     * separate field with no key role.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String id;
    private String batch;

    public BatchBean(Long _id, String id, String batch) {
        this._id = _id;
        this.id = id;
        this.batch = batch;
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

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }
}
