/*
 * Maps BatchBean to the BATCH_BEAN table. Properties names its three columns, createTable and
 * dropTable manage the table, bindValues writes an entity into a statement, and the two readEntity
 * methods build or refill a bean from a cursor row. The column order _id, ID, BATCH must match in
 * all of these, with each bind slot one higher than its column index.
 */
package com.velnomex.gaokao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.velnomex.gaokao.model.bean.BatchBean;

/**
 * DAO for table "BATCH_BEAN" (written in greenDAO 3.3.0's generated form).
 */
public class BatchBeanDao extends AbstractDao<BatchBean, Long> {

    public static final String TABLENAME = "BATCH_BEAN";

    /**
     * Properties of entity BatchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals give the column position; _id is the only primary key and maps to the
         * key type Long.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Batch = new Property(2, String.class, "batch", false, "BATCH");
    }

    public BatchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an autoincrementing integer key, so an insert that leaves it unbound gets a fresh
        // row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"BATCH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"BATCH\" TEXT);"); // 2: batch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BATCH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BatchBean entity) {
        // Clearing first matters because a null field is skipped below and must not keep the
        // previous entity's value. For _id null, id "5" and batch null, only slot 2 is bound, and
        // slots 1 and 3 go in as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String batch = entity.getBatch();
        if (batch != null) {
            stmt.bindString(3, batch);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BatchBean entity) {
        // Same bindings as the overload above, for the platform SQLiteStatement; keep the two in
        // step.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String batch = entity.getBatch();
        if (batch != null) {
            stmt.bindString(3, batch);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start later in the cursor row than column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BatchBean readEntity(Cursor cursor, int offset) {
        BatchBean entity = new BatchBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // batch
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BatchBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBatch(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(BatchBean entity, long rowId) {
        // Writes the new row id back so the bean has its key for later updates and deletes.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BatchBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BatchBean entity) {
        // A bean with a null _id has no key yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
