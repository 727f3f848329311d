/*
 * Maps VideoInfoBean objects to rows of VIDEO_INFO_BEAN for greenDAO. musicID and musicType are
 * Java ints in NOT NULL integer columns, always bound and read with getInt. videoAddress and
 * oldUrl are nullable text, and the id is an autoincrement key filled in after insert. Positions
 * line up across the code: musicType has Property ordinal 4, bind index 5 and cursor column offset
 * plus 4. Adding or reordering a column therefore means editing the schema, Properties, both
 * bindValues overloads and both readEntity methods together.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.DBManage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.VideoInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_INFO_BEAN".
 */
public class VideoInfoBeanDao extends AbstractDao<VideoInfoBean, Long> {

    public static final String TABLENAME = "VIDEO_INFO_BEAN";

    /**
     * Properties of entity VideoInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int, hence the NOT NULL column; its bind index is 2.
         */
        public final static Property MusicID = new Property(1, int.class, "musicID", false, "MUSIC_ID");
        public final static Property VideoAddress = new Property(2, String.class, "videoAddress", false, "VIDEO_ADDRESS");
        public final static Property OldUrl = new Property(3, String.class, "oldUrl", false, "OLD_URL");
        public final static Property MusicType = new Property(4, int.class, "musicType", false, "MUSIC_TYPE");
    }


    public VideoInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Without IF NOT EXISTS, creating this table over an existing one fails.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MUSIC_ID\" INTEGER NOT NULL," + // 1: musicID
                "\"VIDEO_ADDRESS\" TEXT," + // 2: videoAddress
                "\"OLD_URL\" TEXT," + // 3: oldUrl
                "\"MUSIC_TYPE\" INTEGER NOT NULL);"); // 4: musicType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoInfoBean entity) {
        // Clearing first leaves any skipped nullable parameter as NULL for this entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // An int cannot be null, so this is bound every time; 0 is stored as 0.
        stmt.bindLong(2, entity.getMusicID());

        String videoAddress = entity.getVideoAddress();
        if (videoAddress != null) {
            // A null address is left unbound and stored as NULL.
            stmt.bindString(3, videoAddress);
        }

        String oldUrl = entity.getOldUrl();
        if (oldUrl != null) {
            stmt.bindString(4, oldUrl);
        }
        // musicType goes to the last parameter, 5, matching the fifth column in createTable.
        stmt.bindLong(5, entity.getMusicType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoInfoBean entity) {
        // Mirror of the DatabaseStatement overload for the Android statement type; the two must
        // stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMusicID());

        String videoAddress = entity.getVideoAddress();
        if (videoAddress != null) {
            stmt.bindString(3, videoAddress);
        }

        String oldUrl = entity.getOldUrl();
        if (oldUrl != null) {
            stmt.bindString(4, oldUrl);
        }
        stmt.bindLong(5, entity.getMusicType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoInfoBean readEntity(Cursor cursor, int offset) {
        // Worked example: with offset 2, musicID is read from column 3 and musicType from column
        // 6. Both use getInt with no null check, relying on NOT NULL.
        VideoInfoBean entity = new VideoInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoInfoBean entity, int offset) {
        // Overwrites every field of the given entity, in the same column order as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusicID(cursor.getInt(offset + 1));
        entity.setVideoAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOldUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMusicType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoInfoBean entity, long rowId) {
        // Writes the row id assigned on insert back to the entity, so getKey returns it from then
        // on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoInfoBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoInfoBean entity) {
        // entity must not be null here, since the id is read without a check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
