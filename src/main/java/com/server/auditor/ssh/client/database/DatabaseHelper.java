/*
 * Opens the app's SQLite file and, when it is first created, builds the hosts and groups tables,
 * each keyed by _id with a shared flag stored as an integer that defaults to 0.
 */
package com.server.auditor.ssh.client.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database: the hosts and groups that the account sync brings. */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "app.db";
    /**
     * onCreate runs only for a new file, so schema changes reach existing databases only by
     * raising VERSION, which makes SQLiteOpenHelper call onUpgrade.
     */
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hosts (_id INTEGER PRIMARY KEY, label TEXT NOT NULL, address TEXT,"
                + " group_id INTEGER, shared INTEGER NOT NULL DEFAULT 0, updated_at TEXT)");
        // parent_id may be NULL; GroupDBAdapter reads a NULL parent as a top-level group.
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, label TEXT NOT NULL,"
                + " parent_id INTEGER, shared INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
