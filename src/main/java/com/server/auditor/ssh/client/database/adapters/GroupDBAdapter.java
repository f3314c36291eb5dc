package com.server.auditor.ssh.client.database.adapters;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.models.Group;

import java.util.ArrayList;
import java.util.List;

/** The groups table. */
public class GroupDBAdapter {

    private final SQLiteOpenHelper helper;

    public GroupDBAdapter(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<Group> getItemList() {
        List<Group> groups = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query("groups",
                new String[]{"_id", "label", "parent_id", "shared"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                groups.add(new Group(c.getLong(0), c.getString(1),
                        c.isNull(2) ? null : c.getLong(2), c.getInt(3) != 0));
            }
        }
        return groups;
    }

    /** Replaces every group with the given ones, in one transaction. */
    public void replaceAll(List<Group> groups) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("groups", null, null);
            for (Group group : groups) {
                ContentValues values = new ContentValues();
                values.put("_id", group.getId());
                values.put("label", group.getLabel());
                values.put("parent_id", group.getParentId());
                values.put("shared", group.isShared() ? 1 : 0);
                db.insert("groups", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
