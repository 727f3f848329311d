// Stand-in for GreenDaoUpgradeHelper (not served): recreates greenDAO tables on upgrade and copies the old rows back.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Copies each listed DAO's table to a temporary table, lets the listener drop and create all
     * tables, then copies back the columns the new tables still have. A new NOT NULL column
     * without a default gets 0 (or '' for text).
     */
    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(database, daoClass).tablename);
        }
        List<String> copied = new ArrayList<>();
        for (String table : tables) {
            if (!tableExists(database, table)) continue;
            String temp = table + TEMP_SUFFIX;
            database.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            database.execSQL("CREATE TEMPORARY TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            copied.add(table);
        }
        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);
        for (String table : copied) {
            String temp = table + TEMP_SUFFIX;
            Map<String, String[]> newColumns = columns(database, table);
            Map<String, String[]> oldColumns = columns(database, temp);
            List<String> into = new ArrayList<>();
            List<String> select = new ArrayList<>();
            for (Map.Entry<String, String[]> column : newColumns.entrySet()) {
                String name = column.getKey();
                if (oldColumns.containsKey(name)) {
                    into.add("\"" + name + "\"");
                    select.add("\"" + name + "\"");
                } else if ("1".equals(column.getValue()[1]) && column.getValue()[2] == null) {
                    into.add("\"" + name + "\"");
                    select.add(column.getValue()[0].toUpperCase().contains("TEXT") ? "''" : "0");
                }
            }
            if (!into.isEmpty()) {
                database.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", into) + ") SELECT "
                        + TextUtils.join(",", select) + " FROM \"" + temp + "\"");
            }
            database.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Column name to {type, notnull, default}, in table order. */
    private static Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> result = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                String notNull = cursor.getString(cursor.getColumnIndex("notnull"));
                int dflt = cursor.getColumnIndex("dflt_value");
                String def = cursor.isNull(dflt) ? null : cursor.getString(dflt);
                result.put(name, new String[]{type == null ? "" : type, notNull, def});
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
