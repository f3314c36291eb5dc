/*
 * An immutable group record: id, label, a parent id that may be null, and the shared flag, all
 * fixed by the constructor and returned unchanged by the getters.
 */
package com.server.auditor.ssh.client.models;

/** A group of hosts as the app's database keeps it. */
public class Group {

    private final long id;
    private final String label;
    private final Long parentId;
    private final boolean shared;

    public Group(long id, String label, Long parentId, boolean shared) {
        this.id = id;
        this.label = label;
        this.parentId = parentId;
        this.shared = shared;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Long getParentId() {
        return parentId;
    }

    public boolean isShared() {
        return shared;
    }
}
