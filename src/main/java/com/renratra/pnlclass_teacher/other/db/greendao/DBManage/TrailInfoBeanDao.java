/*
 * Maps TrailInfoBean objects to rows of TRAIL_INFO_BEAN for greenDAO: a nullable autoincrement id,
 * a nullable text classId and a boolean canLoad. The boolean is kept in a NOT NULL integer column
 * as 1 or 0 and becomes a boolean again by comparison with zero when read. Bind index is Property
 * ordinal plus one and cursor column is offset plus ordinal. The schema, both bindValues overloads
 * and both readEntity methods must therefore change together.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.DBManage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.TrailInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIL_INFO_BEAN".
 */
public class TrailInfoBeanDao extends AbstractDao<TrailInfoBean, Long> {

    public static final String TABLENAME = "TRAIL_INFO_BEAN";

    /**
     * Properties of entity TrailInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassId = new Property(1, String.class, "classId", false, "CLASS_ID");
        /**
         * Primitive boolean, so it is never null and its column is declared NOT NULL.
         */
        public final static Property CanLoad = new Property(2, boolean.class, "canLoad", false, "CAN_LOAD");
    }


    public TrailInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public TrailInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIL_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLASS_ID\" TEXT," + // 1: classId
                "\"CAN_LOAD\" INTEGER NOT NULL);"); // 2: canLoad
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIL_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrailInfoBean entity) {
        // Clearing first means a null id or classId is bound as NULL instead of keeping an earlier
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
        // true is stored as 1 and false as 0; this parameter is always bound.
        stmt.bindLong(3, entity.getCanLoad() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrailInfoBean entity) {
        // Same bindings as the DatabaseStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(2, classId);
        }
        stmt.bindLong(3, entity.getCanLoad() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrailInfoBean readEntity(Cursor cursor, int offset) {
        // Worked example: with offset 0, a stored CAN_LOAD of 1 gives true and 0 gives false. Any
        // other non-zero number would also read as true.
        TrailInfoBean entity = new TrailInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getShort(offset + 2) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrailInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Same decoding as above, applied to an existing entity.
        entity.setCanLoad(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TrailInfoBean entity, long rowId) {
        // Stores the new row id, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrailInfoBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrailInfoBean entity) {
        // Reads the id directly, so unlike getKey this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
