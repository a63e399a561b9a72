/*
 * Keeps one lazily built handle to a SQLite file at a fixed path. Building it makes the parent
 * folder, opens or creates the file and then tries to create the lamp_info table. A failure at any
 * step is swallowed, which can leave m_db null.
 */
package com.teltatia.BLE;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SqliteDB {
    private static final String TAG = SqliteDB.class.getSimpleName();
    /**
     * There is no leading slash, so File resolves this path against the working directory.
     */
    private static final String db_path = "sdcard/ACX_BLE_READER/data/lamp_info.db";
    private static SqliteDB uniqueInstance = null;
    private SQLiteDatabase m_db = null;

    private SqliteDB() {
        try {
            File parent = new File(db_path).getParentFile();
            if (parent != null && !parent.exists()) {
                if (!parent.mkdirs()) {
                    // m_db stays null here, and getInstance still caches this instance.
                    return;
                }
            }
            this.m_db = SQLiteDatabase.openOrCreateDatabase(db_path, null);
            CreateTable();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * The first call does the disk work. Later calls return the same object even if opening
     * failed.
     */
    public static SqliteDB getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SqliteDB();
        }
        return uniqueInstance;
    }

    @Override
    protected void finalize() {
        try {
            this.m_db.close();
        } catch (Exception e) {
        }
    }

    protected void CreateTable() {
        CreateDeviceInfoTable();
    }

    protected void CreateDeviceInfoTable() {
        try {
            String str_query = "CREATE TABLE [lamp_info] ([bt_addr] char(50),[lamp_name] CHAR(30),";
            String str_query2 = str_query + "[open_time] DATETIME, [close_time] DATETIME)";
            // With no IF NOT EXISTS this throws once the table already exists, and the catch below
            // absorbs it.
            this.m_db.execSQL(str_query2);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
