/*
 * Maps DBMarkingBean objects to rows of DBMARKING_BEAN for greenDAO. tagCode and tagCount are Java
 * ints stored in NOT NULL integer columns, so they are always bound and are read without a null
 * check. The id and the two text columns follow the nullable pattern. Bind index is Property
 * ordinal plus one, and cursor column is offset plus ordinal: tag_name has ordinal 3, bind index 4
 * and cursor column offset plus 3. The schema, both bindValues overloads and both readEntity
 * methods must be edited together.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.DBManage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBMARKING_BEAN".
 */
public class DBMarkingBeanDao extends AbstractDao<DBMarkingBean, Long> {

    public static final String TABLENAME = "DBMARKING_BEAN";

    /**
     * Properties of entity DBMarkingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as int, so its column is NOT NULL and the stored value can never be NULL.
         */
        public final static Property TagCode = new Property(1, int.class, "tagCode", false, "TAG_CODE");
        public final static Property TagCount = new Property(2, int.class, "tagCount", false, "TAG_COUNT");
        public final static Property Tag_name = new Property(3, String.class, "tag_name", false, "TAG_NAME");
        public final static Property ClassId = new Property(4, String.class, "classId", false, "CLASS_ID");
    }


    public DBMarkingBeanDao(DaoConfig config) {
        super(config);
    }

    public DBMarkingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the ordinals in Properties and the offsets read below.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMARKING_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG_CODE\" INTEGER NOT NULL," + // 1: tagCode
                "\"TAG_COUNT\" INTEGER NOT NULL," + // 2: tagCount
                "\"TAG_NAME\" TEXT," + // 3: tag_name
                "\"CLASS_ID\" TEXT);"); // 4: classId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMARKING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBMarkingBean entity) {
        // Clearing first means a skipped nullable parameter is bound as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are bound unconditionally; a value of 0 is stored as 0, not as NULL.
        stmt.bindLong(2, entity.getTagCode());
        stmt.bindLong(3, entity.getTagCount());

        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(4, tag_name);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(5, classId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBMarkingBean entity) {
        // Same bindings as the DatabaseStatement overload above, for the Android statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTagCode());
        stmt.bindLong(3, entity.getTagCount());

        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(4, tag_name);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(5, classId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBMarkingBean readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 1 and 2 are read with getInt and no null check, which relies on
        // the NOT NULL constraint. The text columns 3 and 4 become null when they hold NULL.
        DBMarkingBean entity = new DBMarkingBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.getInt(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBMarkingBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, including the id, in the same
        // order as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTagCode(cursor.getInt(offset + 1));
        entity.setTagCount(cursor.getInt(offset + 2));
        entity.setTag_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBMarkingBean entity, long rowId) {
        // Writes the generated row id back, so hasKey becomes true for this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBMarkingBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBMarkingBean entity) {
        // Reads the id directly, so entity must not be null, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
