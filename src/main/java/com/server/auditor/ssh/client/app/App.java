package com.server.auditor.ssh.client.app;

import android.content.Context;

/** The app-wide object graph, set up by {@link TermiusApplication#onCreate()}. */
public class App {

    public static App instance;

    private final Context context;

    public App(Context context) {
        this.context = context;
    }
}
