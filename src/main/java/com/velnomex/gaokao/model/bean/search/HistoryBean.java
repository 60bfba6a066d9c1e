/*
 * A greenDAO entity for one search history entry: the searched name, a long time value and an int
 * type, with the database id generated on insert.
 */
package com.velnomex.gaokao.model.bean.search;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search history entry; type 1 is a school search, 2 a major search.
 */
@Entity
public class HistoryBean {

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private long time;
    private int type;

    /**
     * Leaves id null so that the autoincrement id is assigned when the entity is inserted.
     */
    public HistoryBean(String name, long time, int type) {
        this(null, name, time, type);
    }

    /**
     * Takes every column, including an existing id, as when an entity is built from a stored row.
     */
    public HistoryBean(Long id, String name, long time, int type) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
