/*
 * Reads and rewrites the groups table through the SQLiteOpenHelper it is given, turning each row
 * into a Group. The three readers each build a WHERE clause and share one private query that
 * returns rows ordered by _id. replaceAll swaps the whole table for a new list.
 */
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
        return query(null, null);
    }

    /** The groups directly in the parent group, or at the top level when parentId is null. */
    public List<Group> getItemsByParentId(Long parentId) {
        // A separate IS NULL branch is needed because parent_id = ? never matches a NULL column in
        // SQL.
        return parentId == null ? query("parent_id IS NULL", null)
                : query("parent_id = ?", new String[]{String.valueOf(parentId)});
    }

    public Group getItemByLocalId(long id) {
        List<Group> groups = query("_id = ?", new String[]{String.valueOf(id)});
        // _id is the primary key, so at most one row matches; when none does, the result is null.
        return groups.isEmpty() ? null : groups.get(0);
    }

    private List<Group> query(String selection, String[] selectionArgs) {
        List<Group> groups = new ArrayList<>();
        // try-with-resources closes the cursor even if building a Group throws; the database
        // object comes from the helper and is not closed here.
        try (Cursor c = helper.getReadableDatabase().query("groups",
                new String[]{"_id", "label", "parent_id", "shared"}, selection, selectionArgs,
                null, null, "_id")) {
            while (c.moveToNext()) {
                // Column indexes follow the projection order; a NULL parent_id becomes a null
                // Long, and any nonzero shared value becomes true.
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
            // Deleting first removes groups that are missing from the list; an empty list leaves
            // the table empty.
            db.delete("groups", null, null);
            for (Group group : groups) {
                ContentValues values = new ContentValues();
                values.put("_id", group.getId());
                values.put("label", group.getLabel());
                // A null parent id is stored as NULL, which getItemsByParentId(null) then finds at
                // the top level.
                values.put("parent_id", group.getParentId());
                values.put("shared", group.isShared() ? 1 : 0);
                // On a duplicate _id, SQLiteDatabase.insert returns -1 instead of throwing, so the
                // later group is skipped and the transaction continues.
                db.insert("groups", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached, endTransaction rolls back, so an
            // exception in the loop keeps the old groups.
            db.endTransaction();
        }
    }
}
