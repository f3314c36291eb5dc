/*
 * Reads and rewrites the "hosts" table through the given SQLiteOpenHelper. Every read goes through
 * query, which maps each row to a Host in _id order, so the three public readers differ only in
 * their WHERE clause. replaceAll swaps the whole table inside one transaction. If an exception is
 * thrown part-way, the delete is rolled back with the inserts, and the old rows stay.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

/** The hosts table. */
public class HostsDBAdapter {

    private final SQLiteOpenHelper helper;

    public HostsDBAdapter(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<Host> getItemList() {
        return query(null, null);
    }

    /** The hosts directly in the group, or at the top level when groupId is null. */
    public List<Host> getItemsByGroupId(Long groupId) {
        // SQL "= NULL" matches no row, so the top level needs its own IS NULL clause rather than a
        // bound argument.
        return groupId == null ? query("group_id IS NULL", null)
                : query("group_id = ?", new String[]{String.valueOf(groupId)});
    }

    public Host getItemByLocalId(long id) {
        List<Host> hosts = query("_id = ?", new String[]{String.valueOf(id)});
        // The rows come sorted by _id, so this returns the first match, or null when no row has
        // that id.
        return hosts.isEmpty() ? null : hosts.get(0);
    }

    private List<Host> query(String selection, String[] selectionArgs) {
        List<Host> hosts = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("hosts",
                new String[]{"_id", "label", "address", "group_id", "shared", "updated_at"},
                selection, selectionArgs, null, null, "_id")) {
            while (c.moveToNext()) {
                // Indices follow the projection order above. group_id is checked with isNull so
                // that a NULL group stays null instead of becoming a number. shared is stored as
                // an integer, and any non-zero value reads as true.
                hosts.add(new Host(c.getLong(0), c.getString(1), c.getString(2),
                        c.isNull(3) ? null : c.getLong(3), c.getInt(4) != 0, c.getString(5)));
            }
        }
        return hosts;
    }

    /** Replaces every host with the given ones, in one transaction. */
    public void replaceAll(List<Host> hosts) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("hosts", null, null);
            for (Host host : hosts) {
                ContentValues values = new ContentValues();
                values.put("_id", host.getId());
                values.put("label", host.getLabel());
                values.put("address", host.getAddress());
                values.put("group_id", host.getGroupId());
                values.put("shared", host.isShared() ? 1 : 0);
                values.put("updated_at", host.getUpdatedAt());
                db.insert("hosts", null, values);
            }
            // Without this mark, endTransaction rolls back the delete and every insert.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
