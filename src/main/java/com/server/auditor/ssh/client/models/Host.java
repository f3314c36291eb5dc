/*
 * An immutable host record whose id, label, address, nullable group id, shared flag and updatedAt
 * string are fixed by the constructor. SharedHostsInteractor keeps the hosts with the shared flag
 * set, and HomeActivity looks a host up by id to show its label as the toolbar subtitle.
 */
package com.server.auditor.ssh.client.models;

/** A host as the app's database keeps it. */
public class Host {

    private final long id;
    private final String label;
    private final String address;
    private final Long groupId;
    private final boolean shared;
    private final String updatedAt;

    public Host(long id, String label, String address, Long groupId, boolean shared, String updatedAt) {
        this.id = id;
        this.label = label;
        this.address = address;
        this.groupId = groupId;
        this.shared = shared;
        this.updatedAt = updatedAt;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getAddress() {
        return address;
    }

    public Long getGroupId() {
        return groupId;
    }

    public boolean isShared() {
        return shared;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
