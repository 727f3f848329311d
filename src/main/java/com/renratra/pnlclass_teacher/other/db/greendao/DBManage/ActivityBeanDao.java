/*
 * Maps ActivityBean objects to rows of ACTIVITY_BEAN for greenDAO, which calls these overrides
 * during inserts, updates and queries. Each of the six columns has a fixed position. Property
 * ordinal 0 to 5, SQL bind index 1 to 6 and cursor column offset plus 0 to 5 all name the same
 * field, so the schema, Properties, both bindValues overloads and both readEntity methods must
 * change together. The id is an autoincrement key that stays null on a new entity until
 * updateKeyAfterInsert writes back the row id. The other five columns are nullable text.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.DBManage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTIVITY_BEAN".
 */
public class ActivityBeanDao extends AbstractDao<ActivityBean, Long> {

    public static final String TABLENAME = "ACTIVITY_BEAN";

    /**
     * Properties of entity ActivityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key; its column is named _id, not ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, String.class, "activityId", false, "ACTIVITY_ID");
        public final static Property ActivityImg = new Property(2, String.class, "activityImg", false, "ACTIVITY_IMG");
        public final static Property DisplayTime = new Property(3, String.class, "displayTime", false, "DISPLAY_TIME");
        public final static Property ReferType = new Property(4, String.class, "referType", false, "REFER_TYPE");
        public final static Property ReferUrl = new Property(5, String.class, "referUrl", false, "REFER_URL");
    }


    public ActivityBeanDao(DaoConfig config) {
        super(config);
    }

    public ActivityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing if the table already exists; with false
        // it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACTIVITY_ID\" TEXT," + // 1: activityId
                "\"ACTIVITY_IMG\" TEXT," + // 2: activityImg
                "\"DISPLAY_TIME\" TEXT," + // 3: displayTime
                "\"REFER_TYPE\" TEXT," + // 4: referType
                "\"REFER_URL\" TEXT);"); // 5: referUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ActivityBean entity) {
        // Clearing first means a parameter skipped below is bound as NULL, not left with a value
        // from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key unbound, so SQLite picks the next autoincrement value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String activityId = entity.getActivityId();
        // Null strings are skipped and so stored as NULL, which readEntity turns back into null.
        if (activityId != null) {
            stmt.bindString(2, activityId);
        }

        String activityImg = entity.getActivityImg();
        if (activityImg != null) {
            stmt.bindString(3, activityImg);
        }

        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(4, displayTime);
        }

        String referType = entity.getReferType();
        if (referType != null) {
            stmt.bindString(5, referType);
        }

        String referUrl = entity.getReferUrl();
        if (referUrl != null) {
            stmt.bindString(6, referUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ActivityBean entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type; the
        // two must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindString(2, activityId);
        }

        String activityImg = entity.getActivityImg();
        if (activityImg != null) {
            stmt.bindString(3, activityImg);
        }

        String displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindString(4, displayTime);
        }

        String referType = entity.getReferType();
        if (referType != null) {
            stmt.bindString(5, referType);
        }

        String referUrl = entity.getReferUrl();
        if (referUrl != null) {
            stmt.bindString(6, referUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ActivityBean readEntity(Cursor cursor, int offset) {
        // Worked example: with offset 3, id is read from column 3 and referUrl from column 8. A
        // NULL column gives a null field.
        ActivityBean entity = new ActivityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityBean entity, int offset) {
        // Refills an existing entity in place, using the same column order as the readEntity that
        // builds a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDisplayTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReferType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReferUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ActivityBean entity, long rowId) {
        // Stores the row id SQLite assigned into the entity, so getKey and hasKey see it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ActivityBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityBean entity) {
        // Unlike getKey, this reads the id directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run updates on these entities.
        return true;
    }

}
