/*
 * Maps HistoryBean objects to rows of the HISTORY_BEAN table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The bindValues methods copy an entity's fields into
 * an insert or update statement, and readKey and readEntity turn a cursor row back into an entity.
 * Four orders must match: the Properties ordinals 0–3, the CREATE TABLE column order, the 1-based
 * bind indexes 1–4, and the cursor offsets +0 to +3. The key is the nullable Long id, which
 * updateKeyAfterInsert fills in once SQLite has assigned it.
 */
package com.velnomex.gaokao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.velnomex.gaokao.model.bean.search.HistoryBean;

/**
 * DAO for table "HISTORY_BEAN" (written in greenDAO 3.3.0's generated form).
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Properties of entity HistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key and mapped to column "_id". The boxed Long lets a new, unsaved
         * entity carry null until AUTOINCREMENT assigns a value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Time and Type use primitive types, which matches their NOT NULL columns, so these fields
         * never hold null.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call can run on a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // The statement is reused across entities. A null id or name is skipped rather than bound,
        // so clearing first makes those parameters NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so property ordinal 0 binds at index 1.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Time and type are always bound because their getters return primitives.
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor. A NULL _id yields null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        // A NULL name becomes null. time and type are read with getLong and getInt, which return
        // values rather than null.
        HistoryBean entity = new HistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // time
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructing
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // The rowId returned by the insert is the _id, because an INTEGER PRIMARY KEY column is
        // SQLite's rowid. For example, the first insert into an empty table gives rowId 1, and the
        // entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryBean entity) {
        // Unlike getKey, this reads entity without a null check, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh operations for this entity.
        return true;
    }

}
