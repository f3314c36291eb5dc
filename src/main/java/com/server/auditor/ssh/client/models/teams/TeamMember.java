package com.server.auditor.ssh.client.models.teams;

import android.net.Uri;

/** A member of the account's team as the server lists it. */
public class TeamMember {

    private final long id;
    private final String name;
    private final boolean online;
    private final Uri avatar;

    public TeamMember(long id, String name, boolean online, Uri avatar) {
        this.id = id;
        this.name = name;
        this.online = online;
        this.avatar = avatar;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public Uri getAvatar() {
        return avatar;
    }
}
