/*
 * Maps FilterItemBean to the FILTER_ITEM_BEAN table with ten columns: an autoincrement key, seven
 * text fields and two flags. Properties, the table SQL, both bindValues overloads and both
 * readEntity methods must list the columns in the same order. The property ordinal is the cursor
 * column and the ordinal plus one is the bind slot. The flags are stored as 1 or 0 in NOT NULL
 * columns, while the text fields may be NULL.
 */
package com.velnomex.gaokao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.velnomex.gaokao.model.bean.filter.FilterItemBean;

/**
 * DAO for table "FILTER_ITEM_BEAN" (written in greenDAO 3.3.0's generated form).
 */
public class FilterItemBeanDao extends AbstractDao<FilterItemBean, Long> {

    public static final String TABLENAME = "FILTER_ITEM_BEAN";

    /**
     * Properties of entity FilterItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 are cursor positions relative to offset; _id is the single primary key
         * column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property Pid = new Property(5, String.class, "pid", false, "PID");
        public final static Property Pid2 = new Property(6, String.class, "pid2", false, "PID2");
        public final static Property Level = new Property(7, String.class, "level", false, "LEVEL");
        /**
         * Primitive boolean, so these two columns can never be null, unlike the String ones.
         */
        public final static Property IsOnClick = new Property(8, boolean.class, "isOnClick", false, "IS_ON_CLICK");
        public final static Property IsCheck = new Property(9, boolean.class, "isCheck", false, "IS_CHECK");
    }

    public FilterItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns carry no constraint and accept NULL; IS_ON_CLICK and IS_CHECK are NOT NULL
        // because the flags are primitives and always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"FILTER_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"ID\" TEXT," + // 2: id
                "\"TITLE\" TEXT," + // 3: title
                "\"DESC\" TEXT," + // 4: desc
                "\"PID\" TEXT," + // 5: pid
                "\"PID2\" TEXT," + // 6: pid2
                "\"LEVEL\" TEXT," + // 7: level
                "\"IS_ON_CLICK\" INTEGER NOT NULL ," + // 8: isOnClick
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 9: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILTER_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FilterItemBean entity) {
        // Clears the last entity's values, since null strings below are skipped and would
        // otherwise leave an old value in the slot.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Left unbound when null, so an insert gets a new row id from AUTOINCREMENT.
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(6, pid);
        }
 
        String pid2 = entity.getPid2();
        if (pid2 != null) {
            stmt.bindString(7, pid2);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(8, level);
        }
        // The flags are always bound, true as 1 and false as 0, so slots 9 and 10 never stay NULL.
        // Example: a bean with name "Art", isOnClick false and isCheck true binds "Art" in slot 2,
        // 0 in slot 9 and 1 in slot 10.
        stmt.bindLong(9, entity.getIsOnClick() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FilterItemBean entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; keep
        // the two in step.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(5, desc);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(6, pid);
        }
 
        String pid2 = entity.getPid2();
        if (pid2 != null) {
            stmt.bindString(7, pid2);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(8, level);
        }
        stmt.bindLong(9, entity.getIsOnClick() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset, without building the bean.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FilterItemBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; a NULL text column becomes a null field.
        FilterItemBean entity = new FilterItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pid2
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // level
            cursor.getShort(offset + 8) != 0, // isOnClick
            cursor.getShort(offset + 9) != 0 // isCheck
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FilterItemBean entity, int offset) {
        // Refills an existing bean in place, field by field, in the same column order, so a cached
        // object can be refreshed.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPid2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value reads as true. With the example above, column offset+8 holding
        // 0 gives false and column offset+9 holding 1 gives true.
        entity.setIsOnClick(cursor.getShort(offset + 8) != 0);
        entity.setIsCheck(cursor.getShort(offset + 9) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(FilterItemBean entity, long rowId) {
        // Copies the row id SQLite assigned into the bean, so a later update or delete finds the
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FilterItemBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilterItemBean entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
