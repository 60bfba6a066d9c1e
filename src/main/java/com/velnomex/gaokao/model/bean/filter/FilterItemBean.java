/*
 * Holds one filter option as a greenDAO entity that can also be serialized. The three shorter
 * constructors delegate to the full one with _id null, so new items get their key when inserted.
 * The constructors differ only in which tree-position fields they fill in; any field a constructor
 * omits is left null. isOnClick and isCheck carry per-option selection state alongside the stored
 * data.
 */
package com.velnomex.gaokao.model.bean.filter;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * One filter option. name is the cache bucket ("third", "address", "school", "profess", or the
 * unstored "send"/"select"); pid, pid2 and level place it in its tree.
 */
@Entity
public class FilterItemBean implements Serializable {

    /**
     * _id is null until insert, when SQLite assigns it. The String id is the option's own
     * identifier and has no key role.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String name;
    private String id;
    private String title;
    private String desc;
    private String pid;
    private String pid2;
    /**
     * level is a String, not a number, so compare it as text.
     */
    private String level;
    private boolean isOnClick;
    private boolean isCheck;

    /**
     * For flat options: pid, pid2 and level stay null.
     */
    public FilterItemBean(String name, String id, String title, String desc, boolean isOnClick, boolean isCheck) {
        this(null, name, id, title, desc, null, null, null, isOnClick, isCheck);
    }

    /**
     * For options with one parent: pid2 stays null.
     */
    public FilterItemBean(String name, String id, String title, String desc, String pid, String level, boolean isOnClick, boolean isCheck) {
        this(null, name, id, title, desc, pid, null, level, isOnClick, isCheck);
    }

    /**
     * For options with two ancestors: only _id is left null.
     */
    public FilterItemBean(String name, String id, String title, String desc, String pid, String pid2, String level, boolean isOnClick, boolean isCheck) {
        this(null, name, id, title, desc, pid, pid2, level, isOnClick, isCheck);
    }

    /**
     * Sets every field, including _id; use it when rebuilding an entity from a stored row.
     */
    public FilterItemBean(Long _id, String name, String id, String title, String desc, String pid, String pid2, String level, boolean isOnClick, boolean isCheck) {
        this._id = _id;
        this.name = name;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.pid = pid;
        this.pid2 = pid2;
        this.level = level;
        this.isOnClick = isOnClick;
        this.isCheck = isCheck;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPid2() {
        return pid2;
    }

    public void setPid2(String pid2) {
        this.pid2 = pid2;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * The get/set pairs keep the field name isOnClick and isCheck after the get prefix. Renaming
     * them may break code that relies on these property names.
     */
    public boolean getIsOnClick() {
        return isOnClick;
    }

    public void setIsOnClick(boolean isOnClick) {
        this.isOnClick = isOnClick;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
