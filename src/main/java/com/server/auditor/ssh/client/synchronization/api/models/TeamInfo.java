package com.server.auditor.ssh.client.synchronization.api.models;

/** The account's team as the account sync stores it. */
public class TeamInfo {

    private final long id;
    private final String name;

    public TeamInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
