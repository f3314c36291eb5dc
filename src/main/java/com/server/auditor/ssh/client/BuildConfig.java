package com.server.auditor.ssh.client;

/** The build's settings that the app's code reads. */
public final class BuildConfig {

    /** The account site's base URL (purchase and billing pages), on the app's default server. */
    public static final String ACCOUNT_MANAGEMENT = "http://127.0.0.1:8080/";

    private BuildConfig() {
    }
}
