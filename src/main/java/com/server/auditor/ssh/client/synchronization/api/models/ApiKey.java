package com.server.auditor.ssh.client.synchronization.api.models;

/** The signed-in account's key; its username is the account e-mail. */
public class ApiKey {

    private final String username;

    public ApiKey(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
