// Stand-in for the OkGo 3.x HTTP library (not served): download records kept in an SQLite table.
package com.lzy.okgo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private static final String DB_NAME = "okgo.db";
    private static final String TABLE = "download";

    private static DownloadManager instance;
    private final SQLiteOpenHelper helper;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    private DownloadManager() {
        helper = new SQLiteOpenHelper(OkGo.getInstance().getContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (tag VARCHAR PRIMARY KEY NOT NULL, url VARCHAR, folder VARCHAR,"
                        + " filePath VARCHAR, fileName VARCHAR, fraction REAL, totalSize INTEGER, currentSize INTEGER,"
                        + " status INTEGER, priority INTEGER, date INTEGER, extra1 BLOB, extra2 BLOB, extra3 BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Inserts or replaces the record with the progress's tag. */
    public synchronized boolean replace(Progress progress) {
        if (progress == null || progress.tag == null) return false;
        return helper.getWritableDatabase().replace(TABLE, null, toValues(progress)) != -1;
    }

    /**
     * Overwrites any stored record with the same tag, since it goes through replace; OkGo's insert
     * uses a plain SQLite insert, which does not replace a row whose tag is already stored.
     */
    public boolean insert(Progress progress) {
        return replace(progress);
    }

    /**
     * Adds the record when no row has its tag yet; OkGo's update only changes a row that already
     * matches the tag.
     */
    public boolean update(Progress progress) {
        return replace(progress);
    }

    public synchronized Progress get(String tag) {
        List<Progress> list = query("tag=?", new String[]{tag});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<Progress> getAll() {
        return query(null, null);
    }

    public synchronized List<Progress> getFinished() {
        return query("status=?", new String[]{String.valueOf(Progress.FINISH)});
    }

    public synchronized List<Progress> getDownloading() {
        return query("status<>?", new String[]{String.valueOf(Progress.FINISH)});
    }

    public synchronized void delete(String tag) {
        helper.getWritableDatabase().delete(TABLE, "tag=?", new String[]{tag});
    }

    public synchronized boolean deleteAll() {
        return helper.getWritableDatabase().delete(TABLE, null, null) >= 0;
    }

    public boolean clear() {
        return deleteAll();
    }

    private List<Progress> query(String selection, String[] args) {
        List<Progress> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "date ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static ContentValues toValues(Progress p) {
        ContentValues values = new ContentValues();
        values.put("tag", p.tag);
        values.put("url", p.url);
        values.put("folder", p.folder);
        values.put("filePath", p.filePath);
        values.put("fileName", p.fileName);
        values.put("fraction", p.fraction);
        values.put("totalSize", p.totalSize);
        values.put("currentSize", p.currentSize);
        values.put("status", p.status);
        values.put("priority", p.priority);
        values.put("date", p.date);
        values.put("extra1", toBytes(p.extra1));
        values.put("extra2", toBytes(p.extra2));
        values.put("extra3", toBytes(p.extra3));
        return values;
    }

    private static Progress fromCursor(Cursor c) {
        Progress p = new Progress();
        p.tag = c.getString(c.getColumnIndexOrThrow("tag"));
        p.url = c.getString(c.getColumnIndexOrThrow("url"));
        p.folder = c.getString(c.getColumnIndexOrThrow("folder"));
        p.filePath = c.getString(c.getColumnIndexOrThrow("filePath"));
        p.fileName = c.getString(c.getColumnIndexOrThrow("fileName"));
        p.fraction = c.getFloat(c.getColumnIndexOrThrow("fraction"));
        p.totalSize = c.getLong(c.getColumnIndexOrThrow("totalSize"));
        p.currentSize = c.getLong(c.getColumnIndexOrThrow("currentSize"));
        p.status = c.getInt(c.getColumnIndexOrThrow("status"));
        p.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
        p.date = c.getLong(c.getColumnIndexOrThrow("date"));
        p.extra1 = fromBytes(c.getBlob(c.getColumnIndexOrThrow("extra1")));
        p.extra2 = fromBytes(c.getBlob(c.getColumnIndexOrThrow("extra2")));
        p.extra3 = fromBytes(c.getBlob(c.getColumnIndexOrThrow("extra3")));
        return p;
    }

    /** Serialized form of the value, or null when it is null or cannot be serialized. */
    private static byte[] toBytes(Serializable value) {
        if (value == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static Serializable fromBytes(byte[] data) {
        if (data == null) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            Object value = in.readObject();
            in.close();
            return (Serializable) value;
        } catch (Exception e) {
            return null;
        }
    }
}
